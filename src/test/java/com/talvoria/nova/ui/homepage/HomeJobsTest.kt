package com.talvoria.nova.ui.homepage

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.talvoria.nova.webview.clearFileProviderRoots
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.talvoria.app.shared.waitFor
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.waitUntil
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.service.ModuleService
import com.talvoria.app.shared.service.SafetySettingService
import com.talvoria.nova.R
import com.talvoria.nova.ui.MainHomeActivity
import com.talvoria.nova.ui.cardChange.CardListAdapter
import com.talvoria.nova.ui.homepage.adapter.HomepageAdapter
import com.talvoria.stub.server.AppVersion
import com.talvoria.stub.server.NovaServer
import com.talvoria.stub.server.Seed
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.response.MessageRecordListBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Gives the list a fixed 1080 x 4000 size so it creates view holders for the rows inside that
 * area.
 */
internal fun RecyclerView.laidOut() = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
}

/** 在 rv 上于 (x, y) 按下，start() 开始拖动（或等待长按），移动 (dx, dy) 后松开 */
private fun RecyclerView.drag(x: Float, y: Float, dx: Float, dy: Float, start: () -> Unit) {
    fun touch(action: Int, px: Float, py: Float) = dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, px, py, 0))
    // start() runs between DOWN and the moves, so the drag or long-press is active when the moves
    // arrive.
    laidOut(); touch(MotionEvent.ACTION_DOWN, x, y); start(); laidOut()
    repeat(2) { touch(MotionEvent.ACTION_MOVE, x + dx, y + dy) } // 第一次移动只被拦截
    touch(MotionEvent.ACTION_UP, x + dx, y + dy)
}

/**
 * Throws if no view holder exists at the position after layout, for example a row below the 4000
 * px height.
 */
internal fun RecyclerView.item(position: Int): View = laidOut().findViewHolderForAdapterPosition(position)!!.itemView

internal fun home() = Robolectric.buildActivity(MainHomeActivity::class.java).setup().get()

private val MainHomeActivity.host get() = supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment

/** 首页导航图当前页面的视图 */
internal fun MainHomeActivity.current(): View {
    // Idle first so that pending navigation and fragment transactions finish before the current
    // page is read.
    shadowOf(Looper.getMainLooper()).idle()
    return host.childFragmentManager.primaryNavigationFragment!!.requireView()
}

/** 切换到底部导航的 tab，返回它当前页面的视图 */
internal fun MainHomeActivity.tab(id: Int): View {
    findViewById<BottomNavigationView>(R.id.main_bottom_nav_view).selectedItemId = id
    return current()
}

/** 经首页的导航图打开 dest（与当前页面同一 tab），返回它的视图 */
internal fun MainHomeActivity.open(dest: Int): View {
    host.navController.navigate(dest)
    return current()
}

/** 首页：登录后的底部导航、工作台卡片与模块、搜索，设置页的各项与回到首页时的检查 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val env = ServerTestEnv()

    @After
    fun tearDown() = env.stop()

    /**
     * The server is started with the seed, logged in and before() is run before the activity is
     * created, so its first load sees that state.
     */
    private fun loggedInHome(seed: Seed = NovaServer.loadSeed(), before: () -> Unit = {}): MainHomeActivity {
        env.start(seed); env.loggedIn(); before()
        return home()
    }

    private fun cardNames(activity: MainHomeActivity): List<String> {
        val cards = activity.findViewById<RecyclerView>(R.id.recycler).adapter as HomepageAdapter
        // Reads the cards only once more than one is listed. Every check here expects at least
        // two.
        waitUntil { cards.itemCount > 1 }
        return cards.currentList.map { it.category.name }
    }

    private fun View.texts() = (this as ViewGroup).descendants.filterIsInstance<TextView>()

    @Test
    fun homeShowsTheTabsAndSyncedCardsAndOpensAModule() {
        val activity = loggedInHome()
        val menu = activity.findViewById<BottomNavigationView>(R.id.main_bottom_nav_view).menu
        // The bottom menu has five tabs once it has loaded.
        waitUntil { menu.size() == 5 }
        assertEquals(listOf("工作台", "通知", "通讯录", "应用", "我的"), menu.children.map { it.title.toString() }.toList())
        assertEquals(listOf("常用应用", "协同办公", "报表中心"), cardNames(activity))
        val grid = activity.findViewById<RecyclerView>(R.id.recycler).item(1).findViewById<RecyclerView>(R.id.modules_view)
        assertEquals(3, grid.adapter!!.itemCount)
        grid.item(0).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        // A module opens in the web view activity, compared here by class name.
        assertEquals("com.talvoria.nova.webview.X5WebViewActivity", started.component!!.className)
    }

    @Test
    fun cardsHiddenShownAndReorderedStayAfterARestart() {
        var activity = loggedInHome()
        cardNames(activity)
        // Each change is saved, then the home activity is recreated, so the result must come from
        // what was stored.
        fun change(list: Int, name: String) {
            val view = activity.open(R.id.cardChangeFragment)
            val rv = view.findViewById<RecyclerView>(list)
            waitUntil { (rv.adapter as CardListAdapter).currentList.any { it.name == name } }
            val at = (rv.adapter as CardListAdapter).currentList.indexOfFirst { it.name == name }
            // The move action sends the card to the other list: shown to hidden, or hidden to
            // shown.
            rv.item(at).findViewById<View>(R.id.card_move_action).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            view.findViewById<View>(R.id.complete_card_change).performClick()
            waitUntil { activity.host.navController.currentDestination?.id == R.id.homeFragment }
            activity.finish()
            activity = home()
        }
        change(R.id.card_show_list, "协同办公")
        assertEquals(listOf("常用应用", "报表中心"), cardNames(activity))
        change(R.id.card_hidden_list, "协同办公")
        // A card brought back from hidden goes to the end of the shown list.
        assertEquals(listOf("常用应用", "报表中心", "协同办公"), cardNames(activity))
    }

    @Test
    fun commonModulesAddedRemovedAndAllModulesDragSorted() {
        val activity = loggedInHome()
        cardNames(activity)
        val modules = get<ModuleService>(ModuleService::class.java)
        runBlocking { modules.getServerModuleSet() } // 如首页再次显示时：模块集未变，只同步常用模块
        val view = activity.open(R.id.commonMoreFragment)
        val chosen = view.findViewById<RecyclerView>(R.id.select_common_view)
        // Two common modules are seeded.
        waitUntil { chosen.adapter!!.itemCount == 2 }
        chosen.item(0).findViewById<View>(R.id.model_add_or_delete_btn).performClick() // 移除 通知公告
        val all = view.findViewById<RecyclerView>(R.id.all_module_rv)
        waitUntil { all.laidOut().descendants.any { it is TextView && it.text.toString() == "知识分享" } }
        // Only rows attached after layout are searched, matched by their text.
        val knowledge = all.children.first { row -> row.texts().any { it.text.toString() == "知识分享" } }
        knowledge.findViewById<View>(R.id.model_add_or_delete_btn).performClick()
        // Still two: one was removed and one added.
        waitUntil { chosen.adapter!!.itemCount == 2 }
        view.findViewById<View>(R.id.save_bt).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // The added module comes after the one that remained.
        assertEquals(listOf("M03", "M02"), runBlocking { modules.getOftenUsedCategory() }.moduleList.map { it.code })
        // 收起常用：省略行显示常用模块的图标
        view.findViewById<View>(R.id.click_close).performClick()
        val omit = view.findViewById<View>(R.id.common_omit_layout)
        assertTrue(omit.visibility == View.VISIBLE && omit.findViewWithTag<View>("img_0").visibility == View.VISIBLE)
        // 全部模块（协同办公）：拖动置顶模块排序并保存
        activity.host.navController.popBackStack()
        val cards = activity.current().findViewById<RecyclerView>(R.id.recycler)
        waitUntil { cards.adapter!!.itemCount == 3 }
        cards.item(1).findViewById<View>(R.id.card_head_detail).performClick()
        val native = activity.current()
        val top = native.findViewById<SwipeRecyclerView>(R.id.srv_delete)
        waitUntil { top.adapter!!.itemCount == 3 }
        native.findViewById<Toolbar>(R.id.native_title).menu.performIdentifierAction(R.id.nav_edit, 0)
        // Dragging the first item 290 px to the right moves it one place: M01, M02, M03 becomes
        // M02, M01, M03.
        top.drag(10f, 10f, 290f, 0f) { top.startDrag(top.findViewHolderForAdapterPosition(0)!!) }
        native.findViewById<View>(R.id.save_bt).performClick()
        // Saving writes the order to local storage, which is read back here.
        waitUntil { modules.getLocalCategoryAndModuleByCode("C01")!!.moduleList.map { it.code } == listOf("M02", "M01", "M03") }
    }

    @Test
    fun appSearchAndModuleSearchFindByKeyword() {
        val activity = loggedInHome()
        cardNames(activity)
        val search = activity.open(R.id.appsearchFragment)
        val results = search.findViewById<RecyclerView>(R.id.app_search_recycler_view)
        fun find(keyword: String) {
            search.findViewById<EditText>(R.id.app_search_et).setText(keyword)
            search.findViewById<View>(R.id.submit_bt).performClick()
        }
        find("报表")
        waitUntil { results.adapter!!.itemCount > 0 }
        assertTrue(results.laidOut().descendants.any { it is TextView && it.text.toString() == "经营报表" })
        find("无此模块")
        waitUntil { ShadowToast.getTextOfLatestToast() == "暂无内容" }
        // An empty search shows a toast and also clears the earlier results.
        waitUntil { results.adapter!!.itemCount == 0 }
        // “应用”页的模块搜索
        val work = activity.tab(R.id.nav_mi8_work)
        work.findViewById<EditText>(R.id.mi_8_work_search_et).setText("考勤")
        val grid = work.findViewById<RecyclerView>(R.id.all_module_rv)
        waitUntil { grid.adapter!!.itemCount == 1 }
        assertTrue(grid.laidOut().descendants.any { it is TextView && it.text.toString() == "考勤打卡" })
    }

    @Test
    fun settingsTabPasswordNavigationMobileQrCodeAndLogout() {
        val activity = loggedInHome()
        cardNames(activity)
        activity.tab(R.id.nav_mine)
        // 分享二维码：应用下载地址的二维码，分享为图片
        val qrPage = activity.open(R.id.shareQRCodeFragment)
        // waitFor returns the bitmap once the QR image has been drawn.
        val qr = waitFor { (qrPage.findViewById<ImageView>(R.id.qr_code_image).drawable as? BitmapDrawable)?.bitmap }
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        assertEquals("${env.server.baseUrl}/download/mc/3.3.1/", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text)
        clearFileProviderRoots()
        qrPage.findViewById<View>(R.id.share_btn).performClick()
        // Sharing goes through a chooser, and the send intent itself is carried in EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared image is taller than the QR bitmap, so more than the code is drawn into it.
        assertTrue(activity.contentResolver.openInputStream(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { BitmapFactory.decodeStream(it) }.height > qr.height)
        // 安全设置：隐藏手机号
        val security = activity.open(R.id.securitySettingFragment)
        val hide = (security as ViewGroup).descendants.filterIsInstance<Switch>().single()
        // Wait until the switch is enabled, since performClick on a disabled view does nothing.
        waitUntil { hide.isEnabled }
        hide.performClick()
        val safety = get<SafetySettingService>(SafetySettingService::class.java)
        // The service reports "1" once the mobile number is hidden.
        waitUntil { (runBlocking { safety.getHideMobileState("H1001") } as StatusOr.Success).value.data == "1" }
        // 修改密码：旧密码错误被拒，正确则修改
        security.texts().first { it.text.toString() == "修改密码" }.performClick()
        val change = activity.current() as ViewGroup
        fun submit(old: String) {
            // The three fields, in order: old password, new password, confirmation.
            change.children.filterIsInstance<EditText>().zip(sequenceOf(old, "NewPass1", "NewPass1")).forEach { (e, t) -> e.setText(t) }
            change.children.filterIsInstance<Button>().single().performClick()
        }
        submit("wrong")
        waitUntil { ShadowToast.getTextOfLatestToast() == "原密码错误" }
        submit("Passw0rd!")
        waitUntil { ShadowToast.getTextOfLatestToast() == "密码已修改" }
        // 底部导航设置：隐藏“通讯录”后首页底部导航随之更新
        val menu = activity.findViewById<BottomNavigationView>(R.id.main_bottom_nav_view).menu
        val nav = activity.open(R.id.navigationSettingFragment) as ViewGroup
        nav.descendants.filterIsInstance<RecyclerView>().single().laidOut()
        // Unchecking the contacts tab takes it out of the bottom menu, so five tabs become four.
        nav.descendants.filterIsInstance<CheckBox>().first { it.text.toString() == "通讯录" }.performClick()
        waitUntil { menu.size() == 4 }
        val row = nav.descendants.filterIsInstance<CheckBox>().first().parent as View
        // Holding for a second starts a long-press drag on the first row. Moving down 1.2 row
        // heights then swaps it with the second row.
        nav.descendants.filterIsInstance<RecyclerView>().single().drag(10f, row.height / 2f, 0f, row.height * 1.2f) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        waitUntil { menu.getItem(0).title == "通知" }
        // The hidden tab stays out of the menu, and the first two tabs are swapped.
        assertEquals(listOf("通知", "工作台", "应用", "我的"), menu.children.map { it.title.toString() }.toList())
        // 退出登录
        activity.tab(R.id.nav_mine)
        // Pops back to the settings page, keeping it, so its logout button is on screen.
        activity.host.navController.popBackStack(R.id.settingFragment, false)
        activity.current().findViewById<View>(R.id.logout_btn).performClick()
        // Logging out finishes the home activity and starts the login activity.
        waitUntil { activity.isFinishing }
        assertEquals("com.talvoria.nova.ui.login.LoginActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun resumeOffersAForcedUpdateShowsWarningsAndTheUnreadCount() {
        val seed = NovaServer.loadSeed()
        // A newer version in the seed triggers the update prompt. The unread record is inserted
        // before the activity exists, so the first count includes it.
        val activity = loggedInHome(seed.copy(appVersions = seed.appVersions + AppVersion("mc", "7.0.0", "重要更新"))) {
            get<ChatDBService>(ChatDBService::class.java)
                .insertMessageRecord(MessageRecordListBean("zhangsan", "0001", "lisi", unreadTotal = 3, talkerName = "李四"))
        }
        cardNames(activity)
        waitUntil { (ShadowDialog.getShownDialogs().find { it is AlertDialog } as AlertDialog?)?.isShowing == true }
        val update = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        // A forced update cannot be cancelled.
        assertEquals(false, shadowOf(update).isCancelable)
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val download = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals("${env.server.baseUrl}/download/mc/7.0.0/mc.apk", download.getStringExtra("url"))
        // The download service is given the new version's apk URL and the force flag.
        assertEquals(true, download.getBooleanExtra("is_force_download", false))
        // The warning dialog is found by the prefix of its text.
        val warning = ShadowDialog.getShownDialogs().first { d -> d.window!!.decorView.texts().any { it.text.startsWith("预警消息") } }
        assertTrue(warning.window!!.decorView.texts().any { it.text.toString() == "合同 HT-001 即将到期" })
        val tabs = activity.findViewById<View>(R.id.main_bottom_nav_view)
        // The unread total of 3 must show as a visible corner marker on the bottom navigation.
        waitUntil { tabs.texts().any { it.id == R.id.corner_marker && it.text.toString() == "3" && it.isShown } }
    }
}
