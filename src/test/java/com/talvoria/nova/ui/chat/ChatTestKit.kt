package com.talvoria.nova.ui.chat

import android.app.Activity
import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.chat.data.IQAction
import com.talvoria.app.shared.chat.data.IQData
import com.talvoria.app.shared.chat.data.IQResultResponse
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.service.StaffInfoService
import com.talvoria.app.shared.toMD5
import com.talvoria.nova.R
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.message.ClientMessageListener
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** 聊天界面测试共用：等待主线程上的结果（主线程时钟随之走，延时任务照常执行）、连上 IM、另一位用户（李四）、在主导航图中打开页面 */
fun <T> await(get: () -> T?): T {
    // Wall-clock limit of 10 s. Running out throws AssertionError instead of returning null.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        // Moves the paused main looper's clock on 20 ms so delayed tasks run. The sleep gives
        // network and database threads real time to progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        get()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** 排好版的列表 */
fun Activity.list(id: Int): RecyclerView = findViewById<RecyclerView>(id).apply {
    // An exact 1080×1920 size makes the RecyclerView bind its visible rows. A row off screen never
    // gets a view holder, so row() on it times out.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** 列表第 i 行（等到它排出来） */
fun Activity.row(id: Int, i: Int): View = await { list(id).findViewHolderForAdapterPosition(i)?.itemView }

/** 以本界面刚 launch 出的 Intent 打开 type，做完 act、等它结束后把它的结果交回 */
fun <A : Activity> Activity.through(type: Class<A>, act: (A) -> Unit) {
    // Takes the Intent this screen last started for result off the queue.
    val sent = shadowOf(this).nextStartedActivityForResult.intent
    val a = Robolectric.buildActivity(type, sent).setup().get()
    act(a)
    // The chosen screen is expected to finish itself; the result is read only after that.
    await { a.takeIf { it.isFinishing } }
    shadowOf(this).receiveResult(sent, shadowOf(a).resultCode, shadowOf(a).resultIntent)
}

/** 列表当前的数据 */
fun <T> RecyclerView.items(): List<T> = (adapter as? ListAdapter<T, *>)?.currentList.orEmpty()

/** 登录后（如 LoginViewModel）取当前用户信息，再如 MainHomeActivity 经 ChatMessageManager 连接 IM，等到登录成功 */
fun imConnected() {
    // Staff info is loaded before connect(), matching the order the app uses after login.
    runBlocking { GlobalContext.get().get<StaffInfoService>().updateCurrentUserStaffInfo() }
    var ok = false
    GlobalContext.get().get<ChatMessageManager>().apply {
        addListener(object : ClientMessageListener() {
            override fun onIQResultReceive(data: IQData<IQResultResponse>) {
                // Once a LOGIN result has been seen, ok stays true whatever IQ results follow.
                ok = ok || data.action == IQAction.LOGIN
            }
        })
        connect()
    }
    await { ok.takeIf { it } }
}

/** 主导航图（nav_main）从 start 开始，放在一个空白 Activity 里 */
fun navHost(start: Int): AppCompatActivity {
    val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val host = NavHostFragment()
    // commitNow makes the NavHostFragment and its navController available immediately for the next
    // line.
    a.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_main).apply { setStartDestination(start) }
    // Lets the start destination be created before the caller looks for its views.
    shadowOf(Looper.getMainLooper()).idle()
    return a
}

/** 李四：普通 WebSocket 客户端，按服务端要求登录 IM */
class Peer(socketAddress: String) {
    private val ws = runBlocking { HttpClient(OkHttp) { install(WebSockets) }.webSocketSession("$socketAddress/ngwebsocket/") }

    init {
        send("""{"id":"l1","from":"","to":"","packettype":"iq","action":"login",
            "value":{"user":"lisi_0001","pwd":"${"lisi-123".toMD5()}","deviceid":"d2","domain":"127.0.0.1"}}""")
        // Blocks until the reply to login "l1" arrives; frames received before it are discarded.
        next { it.str("id") == "l1" }
    }

    fun send(json: String) = runBlocking { ws.send(Frame.Text(json)) }

    /** 等到满足 pred 的报文（其间主线程照常运行） */
    fun next(pred: (JsonObject) -> Boolean): JsonObject = await {
        // tryReceive does not block, and frames that fail pred are discarded. Every frame is
        // assumed to be text.
        ws.incoming.tryReceive().getOrNull()?.let { defaultJson.parseToJsonElement((it as Frame.Text).readText()).jsonObject }?.takeIf(pred)
    }

    /** 李四发给张三的单聊报文 */
    fun say(id: String, body: String, kind: String = "normal") =
        send("""{"id":"$id","from":"lisi_0001@127.0.0.1","to":"zhangsan_0001@127.0.0.1","packettype":"message","type":"chat",
            "typeofmessage":"$kind","body":"$body","date":"2026-02-01 10:01:00","packetid":""}""")
}

/**
 * A missing key or a non-primitive value gives "".
 */
fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.content.orEmpty()
