package com.talvoria.nova.ui.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.api.response.ShareFileBean
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.nova.R
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.ui.chat.viewmodel.ChatMessageViewModel
import com.talvoria.nova.ui.components.NGFormFieldView
import com.talvoria.stub.server.NovaServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** 群聊：从所选联系人建群，改名、公告、成员、共享文件、清空记录、退群（北京分公司另有王五） */
@RunWith(RobolectricTestRunner::class)
class GroupChatJobsTest {
    private val env = ServerTestEnv()

    @Before
    fun setUp() {
        val seed = NovaServer.loadSeed()
        // Adds 王五 to each company, copied from its last user, so 北京分公司 lists 李四 then 王五.
        env.start(seed.copy(companies = seed.companies.map { c ->
            c.copy(users = c.users + c.users.last().copy(userCode = "wangwu", name = "王五", userId = "U1003", hrId = "H1003", cNo = "E1003"))
        })).loggedIn()
    }

    @After
    fun tearDown() = env.stop()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()

    @Test
    fun groupCreatedRenamedSubjectMembersShareFileClearedAndLeft() {
        imConnected()
        val http = GlobalContext.get().get<ChatHttpService>()
        // 消息页工具栏的 +：弹出菜单，点发起群聊选联系人
        val home = navHost(R.id.nav_message)
        home.findViewById<Toolbar>(R.id.message_tool_bar).menu.performIdentifierAction(R.id.message_menu_item, 0)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.add_chat_group_bt).performClick()
        val pick = Robolectric.buildActivity(SelectContactsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        fun names() = await { pick.list(R.id.select_contacts_recyclerview).items<Contact>().map { it.name }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("北京分公司", "张三"), names())
        // Row 0 is the 北京分公司 branch; opening it lists its members.
        pick.row(R.id.select_contacts_recyclerview, 0).performClick()
        await { names().takeIf { it == listOf("李四", "王五") } }
        // Selects rows 0 and 1: 李四 and 王五.
        for (i in 0..1) pick.row(R.id.select_contacts_recyclerview, i).performClick()
        pick.click(R.id.select_contacts_confirm_bt)

        // 会话页建群并邀请所选二人
        val chat = Robolectric.buildActivity(ChatMessageActivity::class.java, shadowOf(pick).nextStartedActivity).setup().get()
        val vm = ViewModelProvider(chat)[ChatMessageViewModel::class.java]
        // fromId is switched to the new group's id once the group exists; the id contains
        // "chinagroup".
        val group = await { vm.fromId?.takeIf { it.contains("chinagroup") } }
        val info = { (runBlocking { http.queryGroupInfo(group) } as StatusOr.Success).value.data!! }
        // Three members: the creator plus the two invited.
        assertEquals(3, await { info().list.size.takeIf { it == 3 } })

        // 在群里发文件：进入群共享文件
        val f = File(chat.filesDir, "纪要.txt").apply { writeText("纪要") }
        chat.fileChoose.launch("*/*")
        shadowOf(chat).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f))) }
        val manager = GlobalContext.get().get<ChatMessageManager>()
        // Waits for the file message to be stored, so the group's shared files list it.
        await { runBlocking { manager.queryChatHistoryMessage(group) }.firstOrNull { it.msgType == MessageType.FILE } }

        val detail = Robolectric.buildActivity(ChatGroupDetailActivity::class.java,
            Intent().putExtra("from_no", group).putExtra("from_name", "群")).setup().get()
        val layout = detail.findViewById<ViewGroup>(R.id.group_chat_layout)
        // Members are read from group_chat_layout's children; children without R.id.user_name are
        // skipped.
        val members = await { (0 until layout.childCount).mapNotNull { layout.getChildAt(it).findViewById<TextView>(R.id.user_name)?.text?.toString() }.takeIf { it.size == 3 } }
        assertEquals(setOf("张三", "李四", "王五"), members.toSet())

        detail.click(R.id.chat_group_detail_name)
        detail.through(ModifyGroupNameActivity::class.java) {
            it.findViewById<EditText>(R.id.modify_group_name_et).setText("项目群")
            it.findViewById<Toolbar>(R.id.modify_group_name_toolbar).menu.performIdentifierAction(R.id.menu_save, 0)
        }
        assertEquals("项目群", detail.findViewById<NGFormFieldView>(R.id.chat_group_detail_name).fieldValue)
        detail.click(R.id.chat_group_detail_subject)
        detail.through(ModifyGroupSubjectActivity::class.java) {
            it.findViewById<EditText>(R.id.modify_group_subject_et).setText("周五例会")
            it.click(R.id.modify_group_subject_save_bt)
        }
        assertEquals("周五例会", detail.findViewById<TextView>(R.id.chat_group_detail_subject).text.toString())
        // Checks that the rename and the subject also reached the server, not only the screen.
        assertEquals("项目群" to "周五例会", info().let { it.chinaGroupName to it.subject })

        detail.click(R.id.chat_group_detail_file)
        val files = Robolectric.buildActivity(GroupShareFileActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        assertEquals(listOf("纪要.txt"), await { files.list(R.id.share_file_list).items<ShareFileBean>().map { it.fileName }.takeIf { it.isNotEmpty() } })

        detail.click(R.id.chat_group_detail_clear_history_bt)
        confirmDialog()
        // Clearing empties the locally stored history for the group.
        await { runBlocking { manager.queryChatHistoryMessage(group) }.takeIf { it.isEmpty() } }

        detail.click(R.id.chat_group_detail_del_exit_bt)
        confirmDialog()
        await { detail.takeIf { it.isFinishing } }
        // Leaving removes 张三, the current user, from the server's member list.
        assertEquals(setOf("李四", "王五"), info().list.map { it.nick }.toSet())
    }

    @Test
    fun messageForwardedToAnotherChatThroughChatChoice() {
        imConnected()
        val chat = Robolectric.buildActivity(ChatMessageActivity::class.java,
            Intent().putExtra("fromTo", "lisi").putExtra("fromName", "李四")).setup().get()
        chat.findViewById<EditText>(R.id.chat_message_send_text_et).setText("周报已交")
        chat.click(R.id.chat_message_send_bt)
        val rows = chat.list(R.id.chat_message_recyclerview)
        val i = await { rows.items<MessageVo>().indexOfFirst { it.messageBean?.msgContent == "周报已交" }.takeIf { it >= 0 } }
        chat.row(R.id.chat_message_recyclerview, i).performLongClick() // 消息菜单：复制 转发 收藏 删除 撤回
        val menu = shadowOf(chat.application).latestPopupWindow.contentView as ViewGroup
        // Long-pressing your own text message shows exactly these items, in this order.
        assertEquals(listOf("复制", "转发", "收藏", "删除", "撤回"), menu.descendants.filterIsInstance<TextView>().map { it.text.toString() }.toList())
        menu.descendants.filterIsInstance<TextView>().first { it.text == "转发" }.performClick()

        // 选择聊天 → 选择联系人 → 北京分公司 → 王五
        chat.through(ChatChoiceActivity::class.java) { choice ->
            choice.click(R.id.choice_contact_group)
            fun names() = await { choice.list(R.id.select_contacts_recyclerview).items<Contact>().map { it.name }.takeIf { it.isNotEmpty() } }
            assertEquals(listOf("北京分公司", "张三"), names())
            choice.row(R.id.select_contacts_recyclerview, 0).performClick()
            await { names().takeIf { it == listOf("李四", "王五") } }
            // Row 1 is 王五.
            choice.row(R.id.select_contacts_recyclerview, 1).performClick()
        }
        val manager = GlobalContext.get().get<ChatMessageManager>()
        // Read once, without waiting, right after the choice screen has finished.
        assertTrue("周报已交" in runBlocking { manager.queryChatHistoryMessage("wangwu") }.map { it.msgContent })
    }
}
