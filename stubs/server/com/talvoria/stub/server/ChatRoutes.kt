// Stand-in for the netcall IM server: chat groups over HTTP (N = netcallAddress = baseUrl; token needed, else 401)
// and the IM WebSocket. Users are known by the local part of their jid, "<userCode>_<ucode>" (lower case), whatever domain
// follows "@"; a group by its jid or its short id (the part before "@", as the app sends for share files). Messages to users
// who are not connected are held until fetched with getappmsg.
//
//  POST N/netcall/plugins/chinagroup/create   JSON {userjid,username,chinagroupjid,chinagroupname}  -> ChatCommonResp
//       {"status":"1"|"0","result"} (the creator owns the group)
//  POST .../invite  JSON {userjid,chinagroupjid,chinagroupname,invite:[{id,isgroup}]} -> ChatCommonResp; each invitee joins and gets
//       an IM message typeofmessage "invited" from the group
//  POST .../setname JSON {userJid,chinaGroupJid,chinaGroupName};  .../setsubject JSON {userjid,chinagroupjid,subject} -> ChatCommonResp
//       (members only; members get a presence "mucupdate")
//  GET  .../getinfo?chinagroupid -> ChatGroupInfoResp {"status","result","data":{"chinagroupname","subject","id",
//       "list":[{"affiliation":"owner"|"member","jid","nick"}]}}
//  GET  .../getupdateinfo?userjid&timestamp -> ChatGroupUpdateResp {"timestamp","list":[{"chinagroupname"}]} (the user's groups)
//  GET  .../leavechinagroup?userjid&chinagroupjid -> ChatCommonResp;  POST .../moveoutchinagroup JSON {userJid,chinaGroupJid,
//       param:[{jid,nick}]} -> ChatCommonResp (owner only)
//  POST .../sendallread JSON {roomjid,from,tolist:[{jid,ids}]} -> ChatCommonResp; each jid gets a "read" message (body: the ids)
//  GET  .../getfilerecord?chinagroupid&filter -> {"data":[{"fileid","chinagroupid","sender","sendername","filename","filesize",
//       "path","uploadtime"}]};  POST .../addfilerecord JSON ShareFileBeanRequest;  GET .../delfilerecord?chinagroupid&fileid
//       -> ChatCommonResp
//  GET  .../getappmsg?username -> ChatRecordResponse {"status":"1","result","msg":[held MessageData]}; with &receipt the held
//       messages are dropped -> ChatCommonResp
//  POST .../withdrawmessage JSON {id,from,to,type,body,msgid} -> ChatCommonResp; the receiver(s) get a "withdraw" message (id = msgid)
//
//  WebSocket /ngwebsocket/ (socketAddress + "/ngwebsocket/"), text frames of JSON:
//   server first sends IQ {"id":"","from":<domain>,"to":"","packettype":"iq","action":"domain","value":{"domain"}}
//   IQ login  value {user:"<userCode>_<ucode>",pwd:MD5(password),deviceid,domain} -> IQ "login" {"value":{"result":{}}}, or "error"
//   IQ ping -> IQ pong;  IQ logout -> IQ logout (connection forgotten);  IQ grouplist -> value {"list":[{jid,name}]};
//   IQ groupmember (from = group jid) -> GroupMemberListResp {"value":[{affiliation,jid,nick}]};  other IQ -> "error"
//   message (MessageData) from a logged-in user: "reply" receipts are dropped; else the sender gets {"typeofmessage":"sendreply"}
//     with the same id, and the message goes to "to" ("chat") or to every other member of group "to" ("groupchat", then
//     from = "<group>/<sender local>", roomid = group, jidaccount = sender); jidnickname is filled with the sender's name
//   presence joingroup / leavegroup (to = group jid, name = nick) update the members; other members get the presence
package com.talvoria.stub.server

import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

/** "<userCode>_<ucode>@domain/resource" -> "<usercode>_<ucode>" */
private fun local(jid: String?) = jid.orEmpty().substringBefore('/').substringBefore('@').lowercase()

private fun common(ok: Boolean, result: String = "") = buildJsonObject { put("status", if (ok) "1" else "0"); put("result", result) }

internal fun Route.chatRoutes(server: NovaServer) {
    val st = server.state
    fun groupOf(id: String?) = st.groups[id] ?: st.groups.values.find { it.jid.substringBefore('@') == id }

    /** Sends [msg] to every connection of [to]'s user; when none, holds it (if [hold]) for getappmsg. */
    suspend fun deliver(to: String, msg: JsonObject, hold: Boolean = true) {
        val socks = st.sockets[local(to)].orEmpty()
        if (socks.isEmpty() && hold) st.offline.getOrPut(local(to)) { CopyOnWriteArrayList() } += msg
        socks.forEach { runCatching { it.outgoing.send(Frame.Text(msg.toString())) } }
    }
    fun message(id: String, from: String, to: String, type: String, kind: String, extra: Map<String, JsonElement> = emptyMap()) =
        JsonObject(mapOf("id" to id, "from" to from, "to" to to, "packettype" to "message", "type" to type,
            "typeofmessage" to kind, "date" to now()).mapValues { JsonPrimitive(it.value) } + extra)
    fun name(jid: String) = server.seed.companies.flatMap { c -> c.users.flatMap { u -> u.accounts.map { "${u.userCode}_$it".lowercase() to u.name } } }
        .find { it.first == local(jid) }?.second ?: local(jid)
    suspend fun toMembers(g: ChatGroup, except: String, msg: (String) -> JsonObject) =
        g.members.keys.filter { local(it) != local(except) }.forEach { deliver(it, msg(it)) }

    route("/netcall/plugins/chinagroup") {
        suspend fun ApplicationCall.group(f: Map<String, String>, vararg keys: String): ChatGroup? =
            keys.firstNotNullOfOrNull { f[it] }?.let { groupOf(it) }.also { if (it == null) respondJson(common(false, "群组不存在")) }
        fun ChatGroup.has(jid: String?) = members.keys.any { local(it) == local(jid) }

        post("/create") {
            call.session(server) ?: return@post
            val f = call.fields()
            val jid = f["chinagroupjid"].orEmpty()
            val owner = f["userjid"].orEmpty()
            val ok = jid.isNotEmpty() && owner.isNotEmpty() &&
                st.groups.putIfAbsent(jid, ChatGroup(jid, f["chinagroupname"].orEmpty(), owner).apply { members[owner] = f["username"] ?: name(owner) }) == null
            call.respondJson(common(ok, if (ok) "创建成功" else "群组已存在或参数无效"))
        }
        post("/invite") {
            call.session(server) ?: return@post
            val f = call.fields()
            val g = call.group(f, "chinagroupjid") ?: return@post
            if (!g.has(f["userjid"])) return@post call.respondJson(common(false, "不是群成员"))
            val invited = f["invite"]?.let { NovaServer.json.parseToJsonElement(it).jsonArray }.orEmpty()
                .map { it.jsonObject.str("id") }.filter { it.isNotEmpty() && !g.has(it) }
            invited.forEach { jid ->
                g.members[jid] = name(jid)
                deliver(jid, message(NovaServer.randomId(8), g.jid, jid, "groupchat", "invited",
                    mapOf("roomid" to JsonPrimitive(g.jid), "roomname" to JsonPrimitive(g.name))))
            }
            call.respondJson(common(true, "已邀请 ${invited.size} 人"))
        }
        for (op in listOf("setname", "setsubject")) post("/$op") {
            call.session(server) ?: return@post
            val f = call.fields()
            val g = call.group(f, "chinaGroupJid", "chinagroupjid") ?: return@post
            val user = f["userJid"] ?: f["userjid"]
            if (!g.has(user)) return@post call.respondJson(common(false, "不是群成员"))
            if (op == "setname") g.name = f["chinaGroupName"] ?: f["chinagroupname"] ?: g.name else g.subject = f["subject"].orEmpty()
            toMembers(g, user.orEmpty()) { to ->
                JsonObject(mapOf("id" to NovaServer.randomId(8), "from" to g.jid, "to" to to, "packettype" to "presence",
                    "action" to "mucupdate", "name" to g.name).mapValues { JsonPrimitive(it.value) })
            }
            call.respondJson(common(true))
        }
        get("/getinfo") {
            call.session(server) ?: return@get
            val g = call.group(call.fields(), "chinagroupid") ?: return@get
            call.respondJson(buildJsonObject {
                put("status", "1"); put("result", "")
                putJsonObject("data") {
                    put("chinagroupname", g.name); put("subject", g.subject); put("id", g.jid)
                    putJsonArray("list") {
                        g.members.forEach { (jid, nick) ->
                            add(buildJsonObject { put("affiliation", if (jid == g.owner) "owner" else "member"); put("jid", jid); put("nick", nick) })
                        }
                    }
                }
            })
        }
        get("/getupdateinfo") {
            call.session(server) ?: return@get
            val user = call.fields()["userjid"]
            call.respondJson(buildJsonObject {
                put("timestamp", System.currentTimeMillis().toString())
                putJsonArray("list") { st.groups.values.filter { it.has(user) }.forEach { add(buildJsonObject { put("chinagroupname", it.name) }) } }
            })
        }
        get("/leavechinagroup") {
            call.session(server) ?: return@get
            val f = call.fields()
            val g = call.group(f, "chinagroupjid") ?: return@get
            val left = g.members.keys.filter { local(it) == local(f["userjid"]) }.onEach { g.members.remove(it) }
            call.respondJson(common(left.isNotEmpty(), if (left.isEmpty()) "不是群成员" else ""))
        }
        post("/moveoutchinagroup") {
            call.session(server) ?: return@post
            val f = call.fields()
            val g = call.group(f, "chinaGroupJid", "chinagroupjid") ?: return@post
            if (local(g.owner) != local(f["userJid"] ?: f["userjid"])) return@post call.respondJson(common(false, "只有群主可以移除成员"))
            val out = f["param"]?.let { NovaServer.json.parseToJsonElement(it).jsonArray }.orEmpty().map { local(it.jsonObject.str("jid")) }
            g.members.keys.filter { local(it) in out && it != g.owner }.forEach { g.members.remove(it) }
            call.respondJson(common(true))
        }
        post("/sendallread") {
            call.session(server) ?: return@post
            val f = call.fields()
            f["tolist"]?.let { NovaServer.json.parseToJsonElement(it).jsonArray }.orEmpty().forEach { r ->
                val to = r.jsonObject.str("jid")
                val ids = r.jsonObject["ids"]?.jsonArray.orEmpty().joinToString(",") { (it as JsonPrimitive).content }
                deliver(to, message(NovaServer.randomId(8), f["from"].orEmpty(), to, if (f["roomjid"].isNullOrEmpty()) "chat" else "groupchat",
                    "read", mapOf("body" to JsonPrimitive(ids), "roomid" to JsonPrimitive(f["roomjid"].orEmpty()))))
            }
            call.respondJson(common(true))
        }
        get("/getfilerecord") {
            call.session(server) ?: return@get
            val f = call.fields()
            val files = groupOf(f["chinagroupid"])?.files.orEmpty().filter { it.str("filename").contains(f["filter"].orEmpty()) }
            call.respondJson(buildJsonObject { put("data", kotlinx.serialization.json.JsonArray(files)) })
        }
        post("/addfilerecord") {
            call.session(server) ?: return@post
            val f = call.fields()
            val g = call.group(f, "chinagroupid") ?: return@post
            g.files += JsonObject(listOf("fileid", "chinagroupid", "sender", "filename", "filesize", "path")
                .associateWith { JsonPrimitive(f[it].orEmpty()) } + mapOf("sendername" to JsonPrimitive(name(f["sender"].orEmpty())),
                "uploadtime" to JsonPrimitive(now())))
            call.respondJson(common(true))
        }
        get("/delfilerecord") {
            call.session(server) ?: return@get
            val f = call.fields()
            val g = call.group(f, "chinagroupid") ?: return@get
            call.respondJson(common(g.files.removeIf { it.str("fileid") == f["fileid"] }, ""))
        }
        get("/getappmsg") {
            call.session(server) ?: return@get
            val f = call.fields()
            val key = st.offline.keys.find { it == local(f["username"]) || it.substringBeforeLast('_') == local(f["username"]) }
            if (f["receipt"] != null) {
                key?.let { st.offline.remove(it) }
                return@get call.respondJson(common(true))
            }
            call.respondJson(buildJsonObject {
                put("status", "1"); put("result", ""); put("msg", kotlinx.serialization.json.JsonArray(key?.let { st.offline[it] }.orEmpty()))
            })
        }
        post("/withdrawmessage") {
            call.session(server) ?: return@post
            val f = call.fields()
            val to = f["to"].orEmpty()
            val g = st.groups[to]
            val w = { t: String -> message(f["msgid"].orEmpty(), if (g != null) "$to/${local(f["from"])}" else f["from"].orEmpty(), t,
                f["type"] ?: "chat", "withdraw", mapOf("body" to JsonPrimitive(f["body"].orEmpty()), "roomid" to JsonPrimitive(g?.jid.orEmpty()))) }
            if (g != null) toMembers(g, f["from"].orEmpty(), w) else deliver(to, w(to))
            call.respondJson(common(f["msgid"] != null, "撤回成功"))
        }
    }

    for (path in listOf("/ngwebsocket/", "/ngwebsocket")) webSocket(path) {
        var me: String? = null
        suspend fun DefaultWebSocketServerSession.iq(action: String, value: JsonElement, id: String = "", from: String = NovaServer.HOST) =
            outgoing.send(Frame.Text(buildJsonObject {
                put("id", id); put("from", from); put("to", me.orEmpty()); put("packettype", "iq"); put("action", action); put("value", value)
            }.toString()))
        iq("domain", buildJsonObject { put("domain", NovaServer.HOST) })
        try {
            for (frame in incoming) {
                val msg = runCatching { NovaServer.json.parseToJsonElement((frame as Frame.Text).readText()).jsonObject }.getOrNull() ?: continue
                val id = msg.str("id")
                when (msg.str("packettype")) {
                    "iq" -> when (val action = msg.str("action")) {
                        "login" -> {
                            val v = msg["value"]?.jsonObject ?: JsonObject(emptyMap())
                            val user = v.str("user")
                            val ok = server.accountOwner(user.substringAfterLast('_'))?.let { (c, a) ->
                                c.users.find { it.userCode.equals(user.substringBeforeLast('_'), true) && a.ucode in it.accounts }
                                    ?.let { md5(server.passwordOf(c, it)).equals(v.str("pwd"), true) }
                            } == true
                            if (ok) me = local(user).also { st.sockets.getOrPut(it) { java.util.concurrent.ConcurrentHashMap.newKeySet() } += this }
                            iq(if (ok) "login" else "error", buildJsonObject { putJsonObject("result") {} }, id)
                        }
                        "ping" -> iq("pong", JsonObject(emptyMap()), id)
                        "logout" -> { me?.let { st.sockets[it]?.remove(this) }; iq("logout", buildJsonObject { putJsonObject("result") {} }, id); me = null }
                        "grouplist" -> iq(action, buildJsonObject {
                            putJsonArray("list") {
                                st.groups.values.filter { g -> g.members.keys.any { local(it) == me } }
                                    .forEach { add(buildJsonObject { put("jid", it.jid); put("name", it.name) }) }
                            }
                        }, id)
                        "groupmember" -> iq(action, buildJsonArray {
                            st.groups[msg.str("from")]?.members?.forEach { (jid, nick) ->
                                add(buildJsonObject { put("affiliation", if (jid == st.groups[msg.str("from")]?.owner) "owner" else "member"); put("jid", jid); put("nick", nick) })
                            }
                        }, id, msg.str("from"))
                        else -> iq("error", buildJsonObject { putJsonObject("result") {} }, id)
                    }
                    "message" -> {
                        val from = me ?: continue
                        if (msg.str("typeofmessage") == "reply") continue
                        outgoing.send(Frame.Text(message(id, NovaServer.HOST, msg.str("from"), msg.str("type"), "sendreply").toString()))
                        val named = JsonObject(msg + ("jidnickname" to JsonPrimitive(msg.str("jidnickname").ifEmpty { name(from) })))
                        val to = msg.str("to")
                        val g = st.groups[to]
                        if (msg.str("type") == "groupchat" && g != null) toMembers(g, from) {
                            JsonObject(named + mapOf("from" to JsonPrimitive("$to/$from"), "roomid" to JsonPrimitive(to),
                                "jidaccount" to JsonPrimitive(msg.str("from"))))
                        } else deliver(to, named)
                    }
                    "presence" -> {
                        val g = st.groups[msg.str("to")] ?: continue
                        val who = msg.str("from")
                        when (msg.str("action")) {
                            "joingroup" -> g.members[who] = msg.str("name").ifEmpty { name(who) }
                            "leavegroup" -> g.members.keys.filter { local(it) == local(who) }.forEach { g.members.remove(it) }
                            else -> continue
                        }
                        toMembers(g, who) { msg }
                    }
                }
            }
        } finally {
            me?.let { st.sockets[it]?.remove(this) }
        }
    }
}

private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
