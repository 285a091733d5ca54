package com.talvoria.nova.ui.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.waitFor
import com.talvoria.app.shared.waitUntil
import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.service.LoginService
import com.talvoria.mc.ui.MCLoginFragment
import com.talvoria.app.shared.domain.OrgInfo
import com.talvoria.nova.R
import com.talvoria.nova.ui.MainHomeActivity
import com.talvoria.nova.ui.components.NGFormSelectView
import com.talvoria.nova.ui.components.NGVerificationDialog
import com.talvoria.nova.ui.homepage.current
import com.talvoria.nova.ui.homepage.home
import com.talvoria.nova.ui.homepage.item
import com.talvoria.nova.ui.homepage.open
import com.talvoria.nova.ui.retrievepassword.ChangePasswordWithoutTokenFragment
import com.talvoria.nova.ui.retrievepassword.RetrievePasswordFragment
import com.talvoria.nova.ui.switchAccounts.SwitchAccountsViewModel
import com.talvoria.nova.ui.switchAccounts.SwitchResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Polls until the most recent toast has exactly this text. An earlier toast with other text does
 * not satisfy it.
 */
internal fun toastIs(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

/** 导航图当前所在的页面 */
internal val FragmentActivity.screen
    get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

/** 点选择框，在弹出的列表中选第 [index] 项 */
internal fun NGFormSelectView.pick(index: Int) {
    binding.feedbackContent.performClick()
    val list = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(R.id.dialog_recycler_view) }
    // The dialog's list is never laid out by a window here, so it is measured and laid out at a
    // fixed 1080x1920. Without this, findViewHolderForAdapterPosition returns null and the !!
    // throws.
    list.measure(0, 0); list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.message).performClick()
    // Runs the selection callbacks posted to the main looper, so the chosen item is set before the
    // caller's next click.
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun homeStarted(activity: Activity) =
    assertEquals(MainHomeActivity::class.java.name, waitFor { shadowOf(activity).nextStartedActivity }.component!!.className)

/** 登录页（mc 版 MCLoginFragment）、服务端配置、找回密码，切换账号与组织：经各页的 ViewModel 访问服务端替身 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : KoinComponent {
    private val env = ServerTestEnv()
    private val companyDao: CompanyDao by inject()
    private val userInfoDao: UserInfoDao by inject()

    @Before
    fun setUp() { env.start() }

    @After
    fun tearDown() = env.stop()

    /** 企业号 TV00001、帐套 [ucode] 已配置，打开登录页并勾选用户协议 */
    private fun openLogin(ucode: String = "0001"): Pair<LoginActivity, MCLoginFragment> {
        // Seeds the enterprise accounts and the account set before the activity starts. Without
        // this the activity opens on ServerSettingFragment, as
        // serverSettingRefusesAnEmptyCompanyId relies on.
        runBlocking { get<LoginService>().run { getAccounts("TV00001"); setCompanyLoginInfo(NetcallAccount(ucode, "")) } }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val login = waitFor { activity.screen as? MCLoginFragment }
        // isSupportPhoneLogin stays null until the view model's first load answers, so clicks
        // before that could hit a half-loaded page.
        waitUntil { login.viewModel.isSupportPhoneLogin.value != null }
        // Every login test needs the user agreement ticked, so it is ticked here once.
        login.binding.loginCb.performClick()
        return activity to login
    }

    @Test
    fun passwordLoginNeedsUserAndProjectUnitAndRefusesWrongPassword() {
        val (activity, login) = openLogin()
        val b = login.binding
        // The page checks user name first, then project unit, and only then asks the server. Each
        // toast below therefore needs the earlier fields filled.
        b.loginBtn.performClick()
        toastIs("请输入用户名")
        b.userno.setText("zhangsan"); b.password.setText("wrong")
        b.loginBtn.performClick()
        toastIs("请选择项目单元")
        // Index 1 is the second project unit, which the assertion on PU002 expects.
        login.loginExtraLayoutBinding.projectUnit.pick(1)
        b.loginBtn.performClick()
        toastIs("用户名或密码错误")
        b.password.setText("Passw0rd!")
        b.loginBtn.performClick()
        homeStarted(activity)
        assertEquals("PU002", companyDao.getMCProjectUnit()?.phId)
        assertEquals("zhangsan", userInfoDao.getUserName())
    }

    @Test
    fun smsCodeLogin() {
        val (activity, login) = openLogin()
        val b = login.binding
        b.tableLayout.getTabAt(1)!!.select()
        b.userPhone.setText("13800000001")
        b.sendCode.performClick()
        // The code is read back from the test server, so the test never guesses it.
        val code = waitFor { env.server.lastSmsCode("13800000001") }
        b.userPhoneCode.setText(code)
        login.loginExtraLayoutBinding.projectUnit.pick(0)
        b.loginBtn.performClick()
        homeStarted(activity)
        assertEquals("zhangsan", userInfoDao.getUserName())
    }

    @Test
    fun captchaDialogWhenTheAccountSetAsksForIt() {
        // Account set 0002 is the one that asks for a captcha. The default 0001 logs in without
        // the dialog.
        val (activity, login) = openLogin("0002")
        login.binding.userno.setText("zhangsan"); login.binding.password.setText("Passw0rd!")
        login.loginExtraLayoutBinding.projectUnit.pick(0)
        login.binding.loginBtn.performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? NGVerificationDialog }
        // The captcha text is filled in after an asynchronous load. Blank text counts as not shown
        // yet.
        val captcha = waitFor { dialog.findViewById<TextView>(R.id.dialog_verification_code).text.trim().ifEmpty { null } }
        dialog.findViewById<EditText>(R.id.dialog_verification_text).setText(captcha)
        dialog.findViewById<View>(R.id.dialog_positive).performClick()
        homeStarted(activity)
    }

    @Test
    fun serverSettingRefusesAnEmptyCompanyId() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val view = waitFor { (activity.screen as? ServerSettingFragment)?.view }
        view.findViewById<NGFormSelectView>(R.id.account_view).binding.feedbackContent.performClick()
        toastIs("请先输入企业号")
        view.findViewById<View>(R.id.confirm_button).performClick()
        toastIs("请输入企业号")
        // Neither refused click may store enterprise info.
        assertEquals(null, companyDao.getEnterpriseInfo())
    }

    @Test
    fun retrievePasswordBySmsCodeThenSetANewOne() {
        val (activity, login) = openLogin()
        login.binding.forgetPassword.performClick()
        val view = waitFor { (activity.screen as? RetrievePasswordFragment)?.view }
        view.findViewById<View>(R.id.retrieve_type).findViewById<EditText>(R.id.text_view).setText("13800000001")
        val verification = view.findViewById<View>(R.id.verification)
        verification.findViewById<View>(R.id.text_button).performClick()
        verification.findViewById<EditText>(R.id.text_view).setText(waitFor { env.server.lastSmsCode("13800000001") })
        view.findViewById<View>(R.id.next_btn).performClick()
        // The form's first two children are the password fields and the third is the submit
        // button. Reordering the layout breaks these casts.
        val form = waitFor { (activity.screen as? ChangePasswordWithoutTokenFragment)?.binding?.root as? LinearLayout }
        (0..1).forEach { (form.getChildAt(it) as EditText).setText("N3w-pass") }
        (form.getChildAt(2) as Button).performClick()
        waitFor { activity.screen as? MCLoginFragment }
        toastIs("密码重置成功")
        // Logging in with the new password shows the reset reached the server, not just the toast.
        env.loggedIn(password = "N3w-pass")
    }

    @Test
    fun switchBetweenSavedAccountsAndAddOne() {
        // Two accounts are saved; the second call leaves the default account as the current one.
        env.loggedIn("lisi", "lisi-123")
        env.loggedIn()
        val viewModel = SwitchAccountsViewModel()
        viewModel.getAccountsList()
        val accounts = waitFor { viewModel.accountList.value }
        assertEquals(setOf("zhangsan", "lisi"), accounts.map { it.userNo }.toSet())
        viewModel.loginAccount(RuntimeEnvironment.getApplication(), accounts.first { it.userNo == "lisi" })
        assertEquals(SwitchResult(true, "切换账号成功"), waitFor { viewModel.message.value })
        assertEquals("lisi", userInfoDao.getUserName())
        // 添加账号：先退出当前账号
        val loggedOut = viewModel.logoutAction()
        waitFor { loggedOut.value }
        assertEquals(null, userInfoDao.getAccessToken())
    }

    @Test
    fun changeOrganisationAndOrganisationPlusProject() {
        env.loggedIn()
        val activity = home()
        /** 在组织列表里点名为 name 那一行的 view */
        fun View.pick(name: String, view: Int) {
            val list = findViewById<RecyclerView>(R.id.org_listview)
            // Rows arrive asynchronously; the list stays empty until the organisation query
            // answers.
            waitUntil { list.adapter!!.itemCount > 0 }
            val names = (0 until list.adapter!!.itemCount).map { list.item(it).findViewById<TextView>(R.id.org_or_proj_text).text.toString() }
            // A name missing from the list gives index -1.
            list.item(names.indexOf(name)).findViewById<View>(view).performClick()
        }
        // mc：选北京分公司并确认
        var page = activity.open(R.id.orgCheckFragment)
        page.pick("北京分公司", R.id.org_select)
        page.findViewById<View>(R.id.commit_org).performClick()
        waitUntil { companyDao.getOrgInfo()?.orgId == "1002" }

        // 组织与项目：进入总部，选一号项目部并确认（项目带上项目 id）
        page = activity.open(R.id.orgAndProjCheckFragment)
        // Clicking an organisation's name, not its select box, opens its projects on a new page,
        // so page is read again from current().
        page.pick("总部", R.id.org_or_proj_text)
        page = activity.current()
        page.pick("一号项目部", R.id.org_select)
        page.findViewById<View>(R.id.commit_org).performClick()
        waitUntil { companyDao.getOrgInfo()?.projId == "PU001" }
        // The stored organisation carries both the parent organisation ids and the chosen project
        // id.
        assertEquals(OrgInfo("1001", "P001", "一号项目部", "PU001"), companyDao.getOrgInfo())
    }
}
