package com.talvoria.nova.ui.components

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.bean.LoginBean
import com.talvoria.app.shared.service.LoginService
import com.talvoria.nova.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** 通用弹窗：经各自的 binding 显示，按钮与列表项回调调用方 */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun View.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun normalAndSimpleDialogsShowTheirTextsAndCallBack() {
        // 如启动页的协议弹窗：拒绝与同意各自回调，未设置回调的按钮只关闭弹窗
        val clicks = mutableListOf<String>()
        val normal = NGNormalDialog(activity)
            .setTitle("用户服务协议与隐私保护", null)
            .setMessage("请阅读协议")
            .negativeButton(text = "不同意") { clicks += "deny" }
            .positiveButton(text = "同意") { clicks += "agree"; dismiss() }
            .cancelable(false)
        normal.show()
        val root = normal.window!!.decorView
        assertEquals("用户服务协议与隐私保护", root.text(R.id.dialog_title).text)
        assertEquals("请阅读协议", root.text(R.id.dialog_message).text)
        root.text(R.id.dialog_negative).performClick()
        assertTrue(normal.isShowing)
        root.text(R.id.dialog_positive).performClick()
        assertEquals(listOf("deny", "agree"), clicks)
        assertFalse(normal.isShowing)

        val simple = NGSimpleDialog(activity).setMessage("确定删除？").positiveButton(text = "确定") { clicks += "ok" }
        simple.show()
        val simpleRoot = simple.window!!.decorView
        assertEquals(View.GONE, simpleRoot.findViewById<View>(R.id.dialog_line_v).visibility)
        simple.negativeButton(text = "取消")
        assertEquals(View.VISIBLE, simpleRoot.findViewById<View>(R.id.dialog_line_v).visibility)
        simpleRoot.text(R.id.dialog_positive).performClick()
        assertEquals("ok", clicks.last())
        simpleRoot.text(R.id.dialog_negative).performClick()
        assertFalse(simple.isShowing)

        val warning = NGWarningMessageDialog(activity).setMessage("预警").negativeButton(text = "忽略")
        warning.show()
        warning.window!!.decorView.text(R.id.dialog_negative).performClick()
        assertFalse(warning.isShowing)
    }

    @Test
    fun listDialogItemPicksTheFormSelectValue() {
        // NGFormSelectView 以 NGListDialog 列出选项，点选后回调并填入所选项
        val select = NGFormSelectView(activity)
        var picked = -1
        select.showList(listOf("事假", "病假", "年假")) { _, _, index -> picked = index }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.dialog_recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.message).performClick()
        assertEquals(1, picked)
        assertEquals("病假", select.binding.feedbackContent.text.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun verificationDialogShowsTheServerCodeAndAWrongCodeIsRefused() {
        val env = ServerTestEnv().start()
        try {
            // 帐套 0002 登录需要图形验证码（如 LoginFragment：刷新取码，确定后以所填验证码登录）
            val loginService = get<LoginService>(LoginService::class.java)
            val account = NetcallAccount("0002", "测试帐套")
            runBlocking { loginService.getAccounts("TV00001"); loginService.setCompanyLoginInfo(account) }
            var result: StatusOr<Boolean>? = null
            fun ask(code: (shown: String) -> String) {
                val sid = (runBlocking { loginService.getLoginNeedVerification("0002") } as StatusOr.Success).value.sid
                val dialog = NGVerificationDialog(activity).isTextVerification(true).cancelable(false)
                    .setRefreshVerification { live ->
                        runBlocking { loginService.generateCheckCode(sid) }.onSuccess { live.postValue(it.value.code) }
                    }
                    .positiveButton(text = "确定") {
                        val bean = LoginBean("zhangsan", "Passw0rd!", verifyCode = it.getVerificationText(), sId = sid)
                        result = runBlocking { loginService.loginWithCompanyId("TV00001", account, bean) }.success
                        it.dismiss(activity)
                    }
                dialog.show(activity)
                shadowOf(Looper.getMainLooper()).idle()
                val root = dialog.window!!.decorView
                val shown = root.text(R.id.dialog_verification_code).text.trim().toString()
                assertEquals(4, shown.length)
                root.findViewById<EditText>(R.id.dialog_verification_text).setText(code(shown))
                root.text(R.id.dialog_positive).performClick()
                assertFalse(dialog.isShowing)
            }

            ask { shown -> if (shown == "AAAA") "BBBB" else "AAAA" }
            assertEquals("验证码错误", (result as StatusOr.Error).message)
            ask { shown -> shown }
            assertEquals(StatusOr.Success(true), result)
        } finally {
            env.stop()
        }
    }
}
