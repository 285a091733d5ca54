// Stand-in for the company's backend (app-server, product server and netcall), which cannot be had:
// a real HTTP server on 127.0.0.1 that computes each answer from its request against in-memory data
// seeded from ../stubs/server/seed.json. Test code only.
//
// Addresses it hands out (all on this one server):
//   app-server (APP_SERVER_BASE_URL stand-in)  baseUrl (the app reaches it with -Dnova.server=<baseUrl>)
//   product address P (productAdr)             productAddress(company) = baseUrl + "/product/<companyId>"
//   netcall N (uiAuthenticationBaseUrl)        netcallAddress          = baseUrl   (url "http://127.0.0.1", pluginport = port)
//   socket (socketBaseUrl)                     socketAddress           = "ws://127.0.0.1:<port>" (loginport = port)
// Answers are JSON (kotlinx-serialization-json), sent as "application/json; charset=UTF-8".
// Authenticated calls carry the access token as "Authorization: Bearer <token>" (a bare token is accepted too).
package com.talvoria.stub.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import io.ktor.http.withCharset
import io.ktor.server.application.ApplicationCall
import io.ktor.server.cio.CIO
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.contentType
import io.ktor.server.request.receiveParameters
import io.ktor.server.response.respondText
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.application.install
import io.ktor.server.request.receiveText
import io.ktor.server.request.receive
import io.ktor.server.response.respondBytes
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.CopyOnWriteArrayList
import java.io.File
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.SecretKeySpec

// ---- seed data (seed.json) ----

@Serializable
data class Seed(val companies: List<Company>, val appVersions: List<AppVersion> = emptyList())

/** A native app release (version check) */
@Serializable
data class AppVersion(val product: String, val version: String, val describe: String = "")

@Serializable
data class Company(
    val companyId: String,
    val name: String,
    val product: String = "mc",
    val appKey: String,
    val appSecret: String,
    val contactEmail: String = "",
    val contactPhone: String = "",
    /** unknown devices are authorized (authStat "01") on their first validateUser; else they stay unauthorized */
    val autoAuth: Boolean = true,
    val validateInPrivate: Boolean = true,
    /** product server version (ProductInfoResponse.onlyVersion) and patch */
    val onlyVersion: String = "6.5SP1",
    val patchName: String = "",
    /** watermark setting (JSON text) and the app's language dictionary and language list */
    val waterMark: String = "",
    val dictionary: Map<String, String> = emptyMap(),
    val languages: Map<String, String> = emptyMap(),
    val accounts: List<AccountSet>,
    val clients: List<ClientIdEntry> = emptyList(),
    val orgs: List<Org> = emptyList(),
    val projectUnits: List<ProjectUnit> = emptyList(),
    val users: List<User> = emptyList(),
    val devices: List<Device> = emptyList(),
    /** workbench: module categories with their modules (ModuleRoutes) */
    val categories: List<Category> = emptyList(),
    /** informs (type = ctype), wikis (type = category), reports, alerts (user = userCode) (ContentRoutes) */
    val informs: List<Article> = emptyList(),
    val wikis: List<Article> = emptyList(),
    val reports: List<Article> = emptyList(),
    val alerts: List<Article> = emptyList(),
    /** clock-in site and the workers known to face sign-in (ContentRoutes) */
    val clock: ClockSite? = null,
    val workers: List<Worker> = emptyList(),
)

@Serializable
data class Category(val id: String, val name: String, val type: String = "category_native", val modules: List<Module> = emptyList())

/** type: native / custom / URL ...; rightKeys: comma-separated right keys; unread: the user's unread items (badge) */
@Serializable
data class Module(val id: String, val name: String, val type: String = "native", val url: String = "", val rightKeys: String = "", val unread: Int = 0)

@Serializable
data class Article(
    val id: String, val title: String, val type: String = "", val summary: String = "",
    val date: String = "", val user: String = "",
)

/** work/rest: "HH:mm:ss" of today, or a full "yyyy-MM-dd HH:mm:ss" */
@Serializable
data class ClockSite(
    val address: String, val lat: Double, val lng: Double, val distance: Long = 300,
    val wifi: String = "", val mac: String = "", val work: String = "09:00:00", val rest: String = "18:00:00",
)

@Serializable
data class Worker(val certId: String, val name: String, val craftNo: String, val craft: String, val team: String, val pcId: String)

/** 帐套; chkCode: login needs a captcha; smsLogin: login by SMS code is open */
@Serializable
data class AccountSet(
    val ucode: String, val uname: String, val enabled: Boolean = true,
    val chkCode: Boolean = false, val smsLogin: Boolean = false,
)

@Serializable
data class ClientIdEntry(val clientId: String, val ucode: String)

@Serializable
data class Org(val orgId: String, val ocode: String, val oname: String)

@Serializable
data class ProjectUnit(val phId: String, val oName: String, val oCode: String = "", val relProject: String = "")

@Serializable
data class User(
    val userCode: String, val password: String, val name: String, val phone: String = "",
    val userId: String, val hrId: String = "", val cNo: String = "", val dept: String = "",
    val orgId: String, val accounts: List<String>, val projectUnits: List<String> = emptyList(),
    val email: String = "", val station: String = "",
    /** menu right keys granted (HasMenuRights) and the initial often-used module ids */
    val rights: List<Long> = emptyList(), val oftenUse: List<String> = emptyList(),
    /** right codes on this staff's file (GetEmpInfo KeyCodes): with any, the person card offers the file */
    val keyCodes: List<String> = emptyList(),
) {
    /** numeric staff PhId (StaffInfoData.PhId): the digits of hrId */
    val phId: Long get() = hrId.filter(Char::isDigit).toLongOrNull() ?: 0
}

/** authStat "01" authorized, "00" authorizing */
@Serializable
data class Device(
    val deviceCode: String, val authStat: String, val username: String = "",
    val phone: String = "", val deviceName: String = "",
)

/** One login: its current tokens and login-history code (hiscode). */
class Session(val company: Company, val account: AccountSet, val user: User, val hiscode: String) {
    @Volatile var accessToken: String = ""
    @Volatile var refreshToken: String = ""
    /** current organization (ChangeAppOrg) */
    @Volatile var orgId: String = user.orgId
}

/** An uploaded file kept in memory; served at [url] */
class StoredFile(val id: String, val name: String, val contentType: String, val bytes: ByteArray) {
    val url: String get() = "/files/$id?name=" + java.net.URLEncoder.encode(name, "UTF-8")
}

/** A chat group (chinagroup): jid, name, subject, owner jid and member jids to nicknames */
class ChatGroup(val jid: String, @Volatile var name: String, val owner: String) {
    @Volatile var subject: String = ""
    val members = ConcurrentHashMap<String, String>()
    val files = CopyOnWriteArrayList<JsonObject>()
}

/** What the service routes keep between calls (keys use "$ucode/$userCode" unless noted); public for tests. */
class ServerState {
    val oftenUse = ConcurrentHashMap<String, List<String>>()
    val instantSettings = ConcurrentHashMap<String, MutableMap<Long, String>>()
    val passwords = ConcurrentHashMap<String, String>()                       // "$companyId/$userCode" -> new password
    val resetAllowed: MutableSet<String> = ConcurrentHashMap.newKeySet()     // "$companyId/$userCode" after GetCheckCode
    val hideMobile = ConcurrentHashMap<String, String>()                      // "$companyId/$hrId" -> "0"/"1"
    val readAlerts: MutableSet<String> = ConcurrentHashMap.newKeySet()        // "$companyId/$alertId"
    val bookmarks = ConcurrentHashMap<String, Int>()                          // "$ucode/$userCode/$id" -> flag
    val clockRecords = CopyOnWriteArrayList<JsonObject>()
    val pcLogins = ConcurrentHashMap<String, String>()                        // QR clientKey -> userCode
    val events = ConcurrentHashMap<String, Int>()                             // event kind -> count
    val feedback = CopyOnWriteArrayList<JsonObject>()
    val pushDevices = ConcurrentHashMap<String, JsonObject>()                 // deviceId -> registration (+ last status)
    val meetings = ConcurrentHashMap<String, Int>()                           // "$conferenceId/$phidUser" -> status
    val cameraCommands = CopyOnWriteArrayList<String>()
    val videoPics = CopyOnWriteArrayList<Triple<String, StoredFile, java.time.LocalDateTime>>() // videoId, picture, upload time
    val faces = CopyOnWriteArrayList<StoredFile>()
    val files = ConcurrentHashMap<String, StoredFile>()
    val parts = ConcurrentHashMap<String, MutableMap<Int, ByteArray>>()       // chunked chat upload key -> parts
    val groups = ConcurrentHashMap<String, ChatGroup>()
    val offline = ConcurrentHashMap<String, CopyOnWriteArrayList<JsonObject>>() // IM local part -> held messages
    val sockets = ConcurrentHashMap<String, MutableSet<DefaultWebSocketServerSession>>() // IM local part -> sessions
    /** the stored file named by [id], else null */
    fun file(id: String?): StoredFile? = id?.let { files[it] }
    fun store(name: String, contentType: String, bytes: ByteArray): StoredFile =
        StoredFile(NovaServer.randomId(9), name, contentType, bytes).also { files[it.id] = it }
}

class NovaServer private constructor(
    val seed: Seed,
    private val accessTtlSeconds: Long,
    private val refreshTtlSeconds: Long,
) {
    private lateinit var engine: ApplicationEngine
    var port: Int = 0
        private set
    val baseUrl: String get() = "http://$HOST:$port"
    val netcallAddress: String get() = baseUrl
    val socketAddress: String get() = "ws://$HOST:$port"
    fun productAddress(companyId: String): String = "$baseUrl/product/$companyId"

    // ---- in-memory state ----
    private val accessTokens = ConcurrentHashMap<String, Session>()
    private val refreshTokens = ConcurrentHashMap<String, Session>()
    private val smsCodes = ConcurrentHashMap<String, Pair<String, Long>>()     // "$ucode/$phone" -> code, expiry
    private val lastSms = ConcurrentHashMap<String, String>()                  // phone -> last code sent
    private val captchas = ConcurrentHashMap<String, String>()                 // sid -> code ("" until generated)
    internal val devices = ConcurrentHashMap<String, Device>()                 // "$companyId/$deviceCode"
    private val deviceTokens = ConcurrentHashMap<String, String>()             // "$ucode/$userId" -> device token
    val state = ServerState()

    init {
        val ucodes = seed.companies.flatMap { c -> c.accounts.map { it.ucode } }
        require(ucodes.size == ucodes.toSet().size) { "seed: account-set ucodes must be unique" }
        seed.companies.forEach { c ->
            // 6 characters, as the app's six-box company field takes: no valid AES key, appKey/appSecret are sent empty
            require(("SECRET_KEY_PREFIX" + c.companyId).length in setOf(23, 24, 32)) {
                "seed: companyId ${c.companyId} must be 6, 7 or 15 characters (AES key of appKey/appSecret)"
            }
            c.devices.forEach { devices["${c.companyId}/${it.deviceCode}"] = it }
        }
    }

    /** the user's password: as changed through AppSavePwd, else the seed's */
    fun passwordOf(c: Company, u: User): String = state.passwords["${c.companyId}/${u.userCode}"] ?: u.password

    fun company(companyId: String?): Company? = seed.companies.find { it.companyId == companyId }
    fun accountOwner(ucode: String?): Pair<Company, AccountSet>? =
        seed.companies.firstNotNullOfOrNull { c -> c.accounts.find { it.ucode == ucode }?.let { c to it } }

    // ---- tokens ("<random>$<userCode>$<expiry epoch seconds>", as Headers.kt reads them) ----

    internal fun newSession(company: Company, account: AccountSet, user: User): Session =
        Session(company, account, user, randomId(12)).also { issueTokens(it) }

    /** Gives the session a new token pair; its previous tokens stop working. */
    internal fun issueTokens(s: Session) {
        accessTokens.remove(s.accessToken); refreshTokens.remove(s.refreshToken)
        s.accessToken = token(s.user, accessTtlSeconds)
        s.refreshToken = token(s.user, refreshTtlSeconds)
        accessTokens[s.accessToken] = s; refreshTokens[s.refreshToken] = s
    }

    internal fun endSession(s: Session) {
        accessTokens.remove(s.accessToken); refreshTokens.remove(s.refreshToken)
    }

    internal fun sessionByAccess(token: String?): Session? = token?.let { t -> accessTokens[t]?.takeIf { alive(t) } }
    internal fun sessionByRefresh(token: String?): Session? = token?.let { t -> refreshTokens[t]?.takeIf { alive(t) } }

    private fun token(user: User, ttl: Long) = "${randomId(24)}\$${user.userCode}\$${nowSeconds() + ttl}"
    private fun alive(token: String) = (token.split("$").getOrNull(2)?.toLongOrNull() ?: 0) > nowSeconds()

    // ---- codes ----

    internal fun sendSms(ucode: String, phone: String): String {
        val code = (100000 + random.nextInt(900000)).toString()
        smsCodes["$ucode/$phone"] = code to nowSeconds() + 300
        lastSms[phone] = code
        return code
    }

    /** true when [code] is the live SMS code for this phone and account set; it is used up. */
    internal fun consumeSms(ucode: String, phone: String, code: String?): Boolean {
        val (expected, expiry) = smsCodes["$ucode/$phone"] ?: return false
        if (code != expected || expiry < nowSeconds()) return false
        smsCodes.remove("$ucode/$phone")
        return true
    }

    internal fun newCaptchaSid(): String = randomId(16).also { captchas[it] = "" }
    internal fun newCaptcha(sid: String): String? {
        if (!captchas.containsKey(sid)) return null
        val code = (1..4).map { CAPTCHA_CHARS[random.nextInt(CAPTCHA_CHARS.length)] }.joinToString("")
        captchas[sid] = code
        return code
    }

    /** true when [code] matches the captcha of [sid] (case-insensitive); the sid is used up either way. */
    internal fun consumeCaptcha(sid: String?, code: String?): Boolean {
        val expected = sid?.let { captchas.remove(it) } ?: return false
        return expected.isNotEmpty() && expected.equals(code, ignoreCase = true)
    }

    internal fun setDeviceToken(ucode: String, userId: String, token: String?) {
        if (token == null) deviceTokens.remove("$ucode/$userId") else deviceTokens["$ucode/$userId"] = token
    }

    // ---- for tests ----

    /** The last SMS login code sent to [phone], or null. */
    fun lastSmsCode(phone: String): String? = lastSms[phone]

    /** The captcha text last generated for [sid] (null if none). */
    fun lastCaptcha(sid: String): String? = captchas[sid]?.takeIf { it.isNotEmpty() }

    /** The device token registered for account set [ucode] and user [userId] (staff cNo or user code). */
    fun deviceToken(ucode: String, userId: String): String? = deviceTokens["$ucode/$userId"]

    fun isAccessTokenValid(token: String): Boolean = sessionByAccess(token) != null

    fun stop() = engine.stop(100, 1000)

    companion object {
        const val HOST = "127.0.0.1"
        private const val CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        private val random = SecureRandom()
        internal val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

        /**
         * Starts the server on [port] (0: a free port) and returns once it listens.
         * Token lifetimes are in seconds.
         */
        fun start(
            port: Int = 0,
            seed: Seed = loadSeed(),
            accessTtlSeconds: Long = 2 * 3600,
            refreshTtlSeconds: Long = 7 * 24 * 3600,
        ): NovaServer {
            val server = NovaServer(seed, accessTtlSeconds, refreshTtlSeconds)
            server.engine = embeddedServer(CIO, host = HOST, port = port) {
                install(WebSockets)
                routing {
                    appServerRoutes(server)
                    authRoutes(server)
                    codeRoutes(server)
                    moduleRoutes(server)
                    contentRoutes(server)
                    serviceRoutes(server)
                    chatRoutes(server)
                }
            }.start(wait = false)
            server.port = runBlocking { server.engine.resolvedConnectors().first().port }
            return server
        }

        /** seed.json from the test classpath, else stubs/server/seed.json found from the working directory up. */
        fun loadSeed(): Seed {
            val text = NovaServer::class.java.getResource("seed.json")?.readText()
                ?: generateSequence(File("").absoluteFile) { it.parentFile }
                    .map { File(it, "stubs/server/seed.json") }.firstOrNull { it.isFile }?.readText()
                ?: error("seed.json not found")
            return json.decodeFromString(Seed.serializer(), text)
        }

        /** The password as the app sends it in "pwd" (LoginService: DES, key "ZCgzRDA7SWE=" base64, hex output). */
        fun encryptPassword(plain: String): String =
            desCipher(Cipher.ENCRYPT_MODE).doFinal(plain.toByteArray()).joinToString("") { "%02x".format(it) }

        internal fun decryptPassword(hex: String?): String? = try {
            String(desCipher(Cipher.DECRYPT_MODE).doFinal(hex!!.chunked(2).map { it.toInt(16).toByte() }.toByteArray()))
        } catch (e: Exception) {
            null
        }

        private fun desCipher(mode: Int): Cipher = Cipher.getInstance("DES").apply {
            val key = Base64.getDecoder().decode("ZCgzRDA7SWE=")
            init(mode, SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(key)))
        }

        /** As the app's Aes.aesDecrypt expects: AES (ECB/PKCS5) with the key's UTF-8 bytes, base64 output. */
        internal fun aesEncrypt(plain: String, key: String): String = if (key.length == 23) "" else Base64.getEncoder().encodeToString(
            Cipher.getInstance("AES").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES")) }
                .doFinal(plain.toByteArray())
        )

        internal fun randomId(bytes: Int): String {
            val b = ByteArray(bytes).also { random.nextBytes(it) }
            return Base64.getUrlEncoder().withoutPadding().encodeToString(b)
        }

        internal fun nowSeconds() = System.currentTimeMillis() / 1000
    }
}

// ---- helpers shared by the routing files ----

internal suspend fun ApplicationCall.respondJson(body: JsonElement, status: HttpStatusCode = HttpStatusCode.OK) =
    respondText(body.toString(), ContentType.Application.Json.withCharset(Charsets.UTF_8), status)

/** Query parameters, plus the form fields of a form-urlencoded body. */
internal suspend fun ApplicationCall.params(): Parameters {
    val all = ParametersBuilder().apply { appendAll(request.queryParameters) }
    if (request.contentType().match(ContentType.Application.FormUrlEncoded)) all.appendAll(receiveParameters())
    return all.build()
}

internal fun ApplicationCall.bearerToken(): String? =
    request.headers["Authorization"]?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

/** ResponseData: {"Msg","Status","Data"} */
internal fun responseData(data: JsonElement?, ok: Boolean = true, msg: String = "") = buildJsonObject {
    put("Msg", msg); put("Status", if (ok) "success" else "error"); put("Data", data ?: JsonNull)
}

/** The caller's session (by its access token; of the product address's company when the path names one), or answers 401. */
internal suspend fun ApplicationCall.session(server: NovaServer): Session? =
    server.sessionByAccess(bearerToken())?.takeIf { s -> parameters["companyId"].let { it == null || it == s.company.companyId } }
        ?: run { respondJson(buildJsonObject { put("status", "error"); put("msg", "未登录") }, HttpStatusCode.Unauthorized); null }

/** Query parameters plus form fields, or plus the members of a JSON object body (nested values as JSON text). */
internal suspend fun ApplicationCall.fields(): Map<String, String> {
    if (!request.contentType().match(ContentType.Application.Json)) return params().entries().associate { it.key to it.value.first() }
    val body = runCatching { NovaServer.json.parseToJsonElement(receiveText()).jsonObject }.getOrElse { JsonObject(emptyMap()) }
    return request.queryParameters.entries().associate { it.key to it.value.first() } +
        body.mapValues { (_, v) -> if (v is JsonPrimitive) v.content else v.toString() }
}

/** A multipart body: text fields, and files by field name (file name, bytes). */
internal class Multipart(val fields: Map<String, String>, val files: Map<String, Pair<String, ByteArray>>)

/** Parsed here, binary-safe: Client.upload sends the file name in a second Content-Disposition header. */
internal suspend fun ApplicationCall.multipart(): Multipart {
    val fields = mutableMapOf<String, String>()
    val files = mutableMapOf<String, Pair<String, ByteArray>>()
    val boundary = request.contentType().parameter("boundary") ?: return Multipart(fields, files)
    val iso = Charsets.ISO_8859_1
    String(receive<ByteArray>(), iso).split("--$boundary").drop(1).forEach { part ->
        val head = String(part.substringBefore("\r\n\r\n", "").toByteArray(iso), Charsets.UTF_8)
        val body = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(iso)
        val name = Regex("\\bname=\"?([^\";\r\n]*)").find(head)?.groupValues?.get(1) ?: return@forEach
        val fileName = Regex("filename=\"?([^\";\r\n]*)").find(head)?.groupValues?.get(1)
        if (fileName == null) fields[name] = String(body, Charsets.UTF_8) else files[name] = fileName to body
    }
    return Multipart(fields, files)
}

internal suspend fun ApplicationCall.respondFile(f: StoredFile) =
    respondBytes(f.bytes, runCatching { ContentType.parse(f.contentType) }.getOrDefault(ContentType.Application.OctetStream))

internal fun now(pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern(pattern))
