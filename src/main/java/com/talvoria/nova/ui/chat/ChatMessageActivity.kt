/*
 * Runs a chat screen for either one contact or a group. loadData reads the intent extras once
 * during onCreate to fill fromId, userIds, userNames and isGroupChat, then asks
 * ChatMessageViewModel to load cached messages. The view model reports back through LiveData that
 * initObserver binds to handlers, which render the list, title, scroll position, toasts and opened
 * files. Composer actions (text, voice, camera photo, video, picked images, files, favourites)
 * pass text or a Uri to the view model and then call insertMessageBean. That call only records
 * one-to-one chats. The @Subscribe handlers route reload, download, resend, forward and withdraw
 * events into the same view model.
 */
package com.talvoria.nova.ui.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.google.common.eventbus.Subscribe
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.app.shared.chat.data.GroupMemberData
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.kotlinJson
import com.talvoria.nova.R
import com.talvoria.nova.activityresult.PhotoCompressShowActivityContract
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.TAG
import com.talvoria.nova.base.showProgressBar
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.databinding.ActivityChatMessageBinding
import com.talvoria.nova.message.ChatDownloadMessage
import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.ui.chat.adapter.BottomViewPagerAdapter
import com.talvoria.nova.ui.chat.adapter.ChatMessageAdapter
import com.talvoria.nova.ui.chat.dialog.SelectGroupUserDialog
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.ui.chat.view.AudioRecordPopView
import com.talvoria.nova.ui.chat.viewmodel.AudioRecordViewVo
import com.talvoria.nova.ui.chat.viewmodel.ChatMessageAudioRecordViewModel
import com.talvoria.nova.ui.chat.viewmodel.ChatMessageViewModel
import com.talvoria.nova.ui.components.NGSimpleDialog
import com.talvoria.nova.ui.components.RecordAudioButton
import com.talvoria.nova.ui.components.Vp2IndicatorView
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.NGPermissionMessageDialogUtil
import com.talvoria.nova.utils.OpenFileByWPSUtil
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.StatusBarUtil
import com.talvoria.nova.utils.WatermarkManager
import com.talvoria.nova.utils.getLocalPhotoSettingSaveUri
import com.talvoria.nova.utils.selectPictures
import com.talvoria.nova.webview.X5WebViewActivity
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.NoRecentEmoji
import org.json.JSONObject
import org.koin.android.ext.android.inject
import java.io.File

/**
 * Implements the record button's callback interface, so every gesture reported by
 * chatMessagePressSpeakingBt is forwarded to ChatMessageAudioRecordViewModel; only onStartRecord
 * checks the RECORD_AUDIO permission first.
 */
class ChatMessageActivity : NGBaseActivity(), RecordAudioButton.OnVoiceButtonCallBack {

    companion object {
        const val REFRESH_DATA = 0x100

        /**
         * RESULT_ACTION is read from the detail screen's result; FINISH_ACTION as its value closes
         * this screen, and any other value makes it reload messages from the database.
         */
        const val RESULT_ACTION = "resultAction"
        const val MESSAGE_ACTION = "messageAction"
        const val FINISH_ACTION = "finishAction"

        /**
         * loadData reads SELECT_CONTACT_LIST first; FROM_TO and FROM_NAME are only read when that
         * list is missing or empty, and both must be present or the screen closes.
         */
        const val SELECT_CONTACT_LIST = "shortContactVoList"
        const val FROM_TO = "fromTo"
        const val FROM_NAME = "fromName"
    }

    private val chatMessageViewModel: ChatMessageViewModel by viewModels()
    private val chatMessageAudioRecordViewModel: ChatMessageAudioRecordViewModel by viewModels()
    private val userInfoDao: UserInfoDao by inject()

    /**
     * loadData fills userIds and userNames in the single-chat and contact-list branches, and
     * isGroups only in the contact-list branch. In the FROM_TO group branch none of them is
     * assigned, so any read must stay behind a !isGroupChat check, as insertMessageBean and
     * sendSingleTextMessage do.
     */
    private lateinit var userIds: Array<String>
    private lateinit var userNames: Array<String>
    private lateinit var isGroups: Array<Boolean>
    /**
     * Created with the activity; several handlers pass adapter.currentList to the view model so it
     * can update existing items rather than build a new list.
     */
    private val adapter = ChatMessageAdapter()
    private lateinit var emojiPopup: EmojiPopup

    internal lateinit var binding: ActivityChatMessageBinding

    /**
     * Chooses the detail screen to open, whether text goes through sendMessage or
     * sendGroupMessage, and whether insertMessageBean records anything.
     */
    private var isGroupChat: Boolean = false
    /**
     * Holds the most recent '@' member picker so onPause can dismiss it; each new '@' replaces it.
     */
    internal var selectDialog: SelectGroupUserDialog? = null

    /**
     * Only the first returned image is uploaded, as IMAGE; insertMessageBean runs even when the
     * compress screen returns null or no images.
     */
    private val photoCompressContract = registerForActivityResult(PhotoCompressShowActivityContract()) {
        if (it != null && it.images.isNotEmpty()) {
            val pathUri = it.images[0] as Uri
            chatMessageViewModel.uploadFile(pathUri, applicationContext, MessageType.IMAGE)
        }
        insertMessageBean()
    }

    /**
     * Kept because TakePicture's callback reports only a Boolean, so the target Uri must be
     * remembered from openCamera.
     */
    private var takePhotoUri: Uri? = null
    /**
     * On success the captured Uri is passed as a one-element "photos" string array to the compress
     * screen, whose result continues in photoCompressContract; a failed or cancelled capture does
     * nothing.
     */
    private val ngCameraResult = registerForActivityResult(ActivityResultContracts.TakePicture()) {
        if (it) {
            takePhotoUri?.let {
                val data = Bundle()
                data.putStringArray("photos", arrayOf(it.toString()))
                photoCompressContract.launch(data)
            }
        }
    }

    /**
     * Only PermissionUtil handles the outcome here; recording does not start on grant, so the user
     * has to press the button again.
     */
    private val activityAudioRecordResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        PermissionUtil.handlePermissions(this, it.entries)
    }

    /**
     * On grant it re-enters takeVideo, which checks CAMERA again before launching capture.
     */
    private val activityVoiceRecordResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (PermissionUtil.handlePermissions(this, it.entries)) {
            takeVideo()
        }
    }

    // 视录频 自定义contract 限制了视频长度
    class TakeCaptureVideo : ActivityResultContracts.CaptureVideo() {
        /**
         * MediaStore.EXTRA_DURATION_LIMIT is read by the camera app in seconds, so a capture stops
         * at 15 seconds.
         */
        override fun createIntent(context: Context, input: Uri): Intent {
            val intent = super.createIntent(context, input)
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15)
            return intent
        }
    }

    /**
     * Set by takeVideo right after launch and read when the capture result arrives, since the
     * callback only carries a Boolean.
     */
    private var tempVideoUri: Uri? = null

    // registered directly on the registry under a fixed key
    private val takeVideoResult = activityResultRegistry.register("takeVideo", TakeCaptureVideo()) {
        // The upload and insertMessageBean run only when the camera reports success, unlike the
        // photo path, which records the chat even on cancel.
        NGLog.debug("ChatMessageActivity", "path=${it}")
        if (it) {
            tempVideoUri?.let { file ->
                chatMessageViewModel.uploadFile(file, applicationContext, MessageType.VIDEO)
            }
            insertMessageBean()
        }
    }

    /**
     * Only RESULT_OK is handled. FINISH_ACTION closes this chat, while any other action, including
     * a missing one, reloads messages from the database.
     */
    private val chatDetailActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val action = it.data?.getStringExtra(RESULT_ACTION)
            when (action) {
                FINISH_ACTION -> {
                    finish()
                }
                else -> {
                    chatMessageViewModel.loadCacheDataByDb()
                }
            }
        }
    }

    /**
     * After a successful forward from ChatChoiceActivity the list is reloaded from the database so
     * the forwarded copy can show up.
     */
    private val forwardLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    chatMessageViewModel.loadCacheDataByDb()
                }
            }

    /**
     * The favourite picker returns its selection as a "data" string, which is handed unchanged to
     * forwardMessage; a missing extra is ignored.
     */
    private val favFileChoose = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data?.getStringExtra("data")
            data?.let {
                chatMessageViewModel.forwardMessage(it)
            }
        }
    }

    /**
     * GetContent yields null when the user cancels; a picked Uri of any type is uploaded as FILE
     * using the activity context.
     */
    val fileChoose = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it != null) {
            chatMessageViewModel.uploadFile(it, this, MessageType.FILE)
            insertMessageBean()
        }
    }

    /**
     * The binding must exist before the adapter, observers, listeners and emoji popup touch it.
     * loadData may call finish and return early, but the remaining setup still runs on the
     * finishing activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarFullTransparent(this)
        binding = ActivityChatMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.chatMessageRecyclerview.adapter = adapter
        initObserver()
        loadData()
        bindClickListener()
        initEmoji()
        WatermarkManager.setWaterMark(binding.waterMarkView)
    }

    /**
     * Attaches the popup to the text field under the root view; NoRecentEmoji means no recently
     * used emoji are kept.
     */
    private fun initEmoji() {
        emojiPopup = EmojiPopup.Builder
                .fromRootView(binding.root)
                .setRecentEmoji(NoRecentEmoji)
                .setBackgroundColor(this.resources.getColor(R.color.chat_message_background, null))
                .setDividerColor(this.resources.getColor(R.color.chat_message_title_line, null))
                .build(binding.chatMessageSendTextEt)
    }

    /**
     * Wires the composer buttons, the toolbar, the text watcher, a list touch hook and a
     * keyboard-height listener; onCreate calls it once after loadData.
     */
    fun bindClickListener() {
        binding.chatMessageAddBt.setOnClickListener(this::onChatAdd)
        binding.chatMessageInputBt.setOnClickListener(this::onInputAndVideoChange)
        binding.chatMessageEmojiBt.setOnClickListener(this::showEmojiInput)

        binding.chatMessagePressSpeakingBt.setOnVoiceButtonCallBack(this)

        binding.chatMessageToolbar.setOnMenuItemClickListener(this::chatMessageMenuClick)
        binding.chatMessageToolbar.setNavigationOnClickListener(this::back)
        binding.chatMessageSendTextEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                textChange(s)
            }

        })
        binding.chatMessageSendBt.setOnClickListener(this::sendSingleTextMessage)
        // Any touch on the message list hides the keyboard if it is shown and collapses the bottom
        // menu. Returning false from the intercept means scrolling and item clicks still reach the
        // list.
        binding.chatMessageRecyclerview.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                NGLog.debug("ChatMessageActivity", "onInterceptTouchEvent")
                if (isShowKeyboard) {
                    KeyboardUtils.hideSoftInput(this@ChatMessageActivity)
                }
                hiddenChatAddMenu()
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                NGLog.debug("ChatMessageActivity", "onTouchEvent")
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }

        })

        // A non-zero keyboard height means it is visible. Int.MAX_VALUE is the value
        // navigateToPosition reads as 'scroll to the last item', so the newest message stays in
        // view above the keyboard.
        KeyboardUtils.registerSoftInputChangedListener(this) {
            NGLog.debug(TAG, "showHeight=$it")
            isShowKeyboard = it != 0
            if (isShowKeyboard) {
                navigateToPosition(Int.MAX_VALUE)
                hiddenChatAddMenu()
            }
        }
    }

    /**
     * Each LiveData is observed with the activity as lifecycle owner, so the handlers run only
     * while the screen is at least started.
     */
    private fun initObserver() {
        //录制音频相关ui的观察
        chatMessageAudioRecordViewModel.audioRecordViewLiveData.observe(this) {
            showRecordView(it)
        }

        chatMessageViewModel.messageVoLiveData.observe(this) {
            showMessageVo(it)
        }
        chatMessageViewModel.showToastLiveData.observe(this) {
            showToast(it)
        }

        chatMessageViewModel.loginSuccess.observe(this) {
            loginResult(it)
        }
        chatMessageViewModel.readMessageVoLiveData.observe(this) {
            updateReadMessage(it)
        }
        chatMessageViewModel.sendErrorMessage.observe(this) {
            updateMessageSendError(it)
        }
        chatMessageViewModel.titleLiveData.observe(this) {
            showCreateGroupTitle(it)
        }
        chatMessageViewModel.scrollPosition.observe(this) {
            navigateToPosition(it)
        }
        // The emitted value is ignored; every emission shows the progress bar.
        chatMessageViewModel.showLoadingLiveData.observe(this) {
            showProgressBar()
        }
        chatMessageViewModel.downloadFile.observe(this) {
            openFile(it)
        }
        chatMessageViewModel.needCreateGroupLiveData.observe(this) {
            createGroupIdSuccess(it)
        }
        chatMessageViewModel.groupNumLiveData.observe(this) {
            showGroupChat(it)
        }
        chatMessageViewModel.updateMessageIndex.observe(this) {
            updateIndexMessageBean(it)
        }
        chatMessageViewModel.withdrawMessageLiveData.observe(this) {
            updateWithdrawMessage(it)
        }
    }

    /**
     * Withdraw, read-receipt and send-error updates all hand the adapter's current list to the
     * view model, which works on those existing items.
     */
    internal fun updateWithdrawMessage(chatMessageBean: ChatMessageBean) {
        chatMessageViewModel.receiveWithdrawMessage(chatMessageBean, adapter.currentList)
    }

    /**
     * Redraws the single row at index without resubmitting the list.
     */
    internal fun updateIndexMessageBean(index: Int) {
        adapter.notifyItemChanged(index)
    }

    /**
     * When the member list is null, a dialog that cannot be dismissed by touch or back offers a
     * retry, which queries members again with fromId or "", or closing the screen. A non-null list
     * shows nothing.
     */
    internal fun showGroupChat(list: List<GroupMemberData>?) {
        if (list == null || list.size == -1) {
            val simpleDialog = NGSimpleDialog(this)
            simpleDialog.setMessage("获取群成员数据失败")
            simpleDialog.setCanceledOnTouchOutside(false)
            simpleDialog.setCancelable(false)
            simpleDialog.positiveButton(null, "重试") {
                it.dismiss()
                chatMessageViewModel.queryGroupNumber(chatMessageViewModel.fromId ?: "")
            }
            simpleDialog.negativeButton(null, "关闭") {
                it.dismiss()
                finish()
            }
            simpleDialog.show()
        }
    }

    /**
     * Example of the FROM_TO path: "abc_1" gives the single-chat id "abc", and "xchinagroupy/2"
     * gives the group id "xchinagroupy". Example of the contact-list path: names A, B and C give
     * the title "A、B...", while two names give "A、B".
     */
    fun loadData() {
        val userInfos = intent.getParcelableArrayListExtra<ShortContactVo>(SELECT_CONTACT_LIST)
        // bindListener runs before the early return, so it is called even when the screen closes
        // for a missing contact.
        chatMessageViewModel.bindListener()
        if (userInfos == null || userInfos.isEmpty()) {
            val fromTo = intent.getStringExtra(FROM_TO)
            val fromName = intent.getStringExtra(FROM_NAME)
            if (fromTo == null || fromName == null) {
                showToast("未选择联系人")
                finish()
                return
            }
            // Group chats are detected by the substring "chinagroup"; only the part before the
            // first "/" becomes fromId.
            if (fromTo.contains("chinagroup")) {
                if (fromTo.contains("/")) {
                    chatMessageViewModel.fromId = fromTo.split("/")[0]
                } else {
                    chatMessageViewModel.fromId = fromTo
                }
                binding.chatMessageToolbar.title = fromName
                isGroupChat = true
                chatMessageViewModel.queryGroupNumber(chatMessageViewModel.fromId ?: "")
                // Groups are recorded here with isGroupChat true, because insertMessageBean skips
                // group chats.
                chatMessageViewModel.insertChatMessageRecordBean(chatMessageViewModel.fromId ?: "", fromName, isGroupChat)
            } else {
                var id = fromTo
                if (fromTo.contains("_")) {
                    id = fromTo.split("_")[0]
                }
                chatMessageViewModel.fromId = id
                userIds = arrayOf(id)
                userNames = arrayOf(fromName)
                isGroupChat = false
                binding.chatMessageToolbar.title = fromName
            }
        } else {
            userIds = userInfos.map { it.userId }.toTypedArray()
            userNames = userInfos.map { it.name }.toTypedArray()
            isGroups = userInfos.map { it.type == ContactNodeType.ORG }.toTypedArray()
            // Exactly one contact that is not of type ORG gives a single chat with a lowercased
            // id. One ORG contact or several contacts give a group whose title is set through the
            // view model.
            if (userIds.size == 1 && isGroups.first() == false) {
                isGroupChat = false
                chatMessageViewModel.fromId = userIds.first().lowercase()
                binding.chatMessageToolbar.title = userNames.first()
            } else {
                isGroupChat = true
                chatMessageViewModel.showGroupTitle(
                        if (userNames.size > 2) {
                            "${userNames.toMutableList().subList(0, 2).joinToString(separator = "、")}..."

                        } else {
                            "${userNames.joinToString(separator = "、")}"
                        }
                )
            }
        }
        // Reached by every branch that did not finish, so cached messages load once fromId is set.
        chatMessageViewModel.loadCacheDataByDb()
    }

    /**
     * The menu view only exists after the bottom stub is inflated; before that findViewById
     * returns null and the ?. call does nothing.
     */
    fun hiddenChatAddMenu() {
        val menu = findViewById<View>(R.id.chat_message_bottom_menu_content_layout)
        menu?.visibility = View.GONE
    }

    /**
     * The first tap inflates the stub and wires the pager. After inflation viewStub is null, so
     * later taps only toggle the menu's visibility. Every tap hides the keyboard and asks the view
     * model to scroll to the end after a delay of 100.
     */
    fun onChatAdd(view: View) {
        val viewStub = binding.bottomViewStub.viewStub
        if (viewStub == null) {
            val menu = findViewById<View>(R.id.chat_message_bottom_menu_content_layout)
            if (menu.visibility == View.VISIBLE) {
                menu.visibility = View.GONE
            } else {
                menu.visibility = View.VISIBLE
            }
        } else {
            viewStub.inflate()
            val viewPage = binding.chatMessageContentLayout.findViewById<ViewPager2>(R.id.view_pager)
            val indicator = binding.chatMessageContentLayout.findViewById<Vp2IndicatorView>(R.id.viewpage_indicator)
            // The pager's callback receives the tapped view and dispatches on its id; ids not
            // listed are ignored.
            viewPage.adapter = BottomViewPagerAdapter {
                when (it.id) {
                    R.id.chat_message_file_bt -> {
                        selectFile(it)
                    }
                    R.id.chat_message_camera_bt -> {
                        openCamera(it)
                    }
                    R.id.chat_message_video_bt -> {
                        videoRecord(it)
                    }
                    R.id.chat_message_image_bt -> {
                        selectPicture(it)
                    }
                    R.id.chat_message_fav_file_bt -> {
                        selectFavFile(it)
                    }


                }
            }
            indicator.attachToViewPager2(viewPage)
        }
        KeyboardUtils.hideSoftInput(this)
        chatMessageViewModel.delayNavigatorToScroll(Int.MAX_VALUE, 100)

    }

    /**
     * Switches between the text field and the press-to-speak button, moving focus and the keyboard
     * with it and swapping the toggle's icon.
     */
    private fun onInputAndVideoChange(view: View) {
        if (binding.chatMessageSendTextEt.visibility == View.GONE) {
            KeyboardUtils.showSoftInput(binding.chatMessageSendTextEt)
            binding.chatMessageSendTextEt.visibility = View.VISIBLE
            binding.chatMessagePressSpeakingBt.visibility = View.GONE
            binding.chatMessageInputBt.setImageResource(R.drawable.ic_voice)
            binding.chatMessageSendTextEt.requestFocus()
        } else {
            KeyboardUtils.hideSoftInput(this)
            binding.chatMessageSendTextEt.visibility = View.GONE
            binding.chatMessagePressSpeakingBt.visibility = View.VISIBLE
            binding.chatMessageInputBt.setImageResource(R.drawable.ic_keyborad_icon)
            binding.chatMessagePressSpeakingBt.requestFocus()
        }
    }

    /**
     * While the field has text the send button replaces the add button. Text ending in '@' opens
     * the member picker; after a pick the appended name ends with a space, so the picker does not
     * open again.
     */
    fun textChange(editable: Editable?) {
        if (editable == null || editable.isEmpty()) {
            binding.chatMessageSendBt.visibility = View.GONE
            binding.chatMessageAddBt.visibility = View.VISIBLE
        } else {
            binding.chatMessageSendBt.visibility = View.VISIBLE
            binding.chatMessageAddBt.visibility = View.GONE
        }
        if ("$editable".endsWith("@")) {
            showRemindDialog()
        }
    }

    /**
     * Each selection appends every chosen member's name plus a space to the field and adds the
     * member to remindPersonList. The dialog is only shown when the group member list has loaded,
     * but it is stored either way.
     */
    private fun showRemindDialog() {
        val selectDialog = SelectGroupUserDialog(this)
        selectDialog.selectLiveData.observe(this) {
            it.values.forEachIndexed { index, item ->
                binding.chatMessageSendTextEt.setText("${binding.chatMessageSendTextEt.text}${item.name} ")
                chatMessageViewModel.remindPersonList.add(item)
            }
        }
        chatMessageViewModel.groupNumLiveData.value?.let {
            selectDialog.showContactList(it)
        }
        this.selectDialog = selectDialog
    }

    /**
     * Toggles the emoji panel and collapses the bottom menu so only one of the two is open at a
     * time.
     */
    private fun showEmojiInput(view: View) {
        emojiPopup.toggle()
        hiddenChatAddMenu()
    }

    private fun back(view: View) {
        finish()
    }

    /**
     * Only chat_detail_menu is consumed; any other item returns false.
     */
    fun chatMessageMenuClick(menu: MenuItem): Boolean {
        if (menu.itemId == R.id.chat_detail_menu) {
            navigatorToChatDetailActivity()
            return true
        }
        return false
    }

    /**
     * A single chat with known names passes the first user's name; a group, or a single chat with
     * no names, passes the toolbar title instead.
     */
    private fun navigatorToChatDetailActivity() {
        val intent = if (isGroupChat) {
            Intent(this, ChatGroupDetailActivity::class.java)
        } else {
            Intent(this, ChatDetailActivity::class.java)
        }
        intent.putExtra("from_no", chatMessageViewModel.fromId)
        if (!isGroupChat) {
            if (userNames.isNotEmpty()) {
                intent.putExtra("from_name", userNames.first())
                chatDetailActivityLauncher.launch(intent)
                return
            }
        }
        intent.putExtra("from_name", binding.chatMessageToolbar.title)
        chatDetailActivityLauncher.launch(intent)
    }

    internal fun updateReadMessage(msgIdList: List<String>) {
        chatMessageViewModel.updateReadMessage(msgIdList, adapter.currentList)
    }

    internal fun updateMessageSendError(chatMessageBean: ChatMessageBean) {
        chatMessageViewModel.updateMessageSendError(chatMessageBean, adapter.currentList)
    }

    /**
     * The old item count is taken before submitList. Only on the first non-empty delivery does the
     * list jump to the end without animation: for example, 0 items before and 20 after scroll to
     * position 19. Later updates do not scroll by themselves.
     */
    internal fun showMessageVo(list: List<MessageVo>) {
        val showPreItemCount = adapter.itemCount
        adapter.submitList(list)
        adapter.notifyItemRangeChanged(showPreItemCount, list.size)
        if (showPreItemCount == 0) {
            NGLog.debug(TAG, "showPreItemCount=$showPreItemCount")
            if (list.size > 0) {
                binding.chatMessageRecyclerview.scrollToPosition(list.size - 1)
            }
        }
    }


    /**
     * Empty text only shows a toast. A single chat sends to the first userId, while a group goes
     * through sendGroupMessage. The field and the @-mention list are cleared after sending.
     */
    private fun sendSingleTextMessage(view: View) {
        val messageBody = binding.chatMessageSendTextEt.text.toString()
        if (messageBody.isEmpty()) {
            Toast.makeText(this, "请输入发送内容", Toast.LENGTH_LONG).show()
            return
        }
        if (!isGroupChat) {
            chatMessageViewModel.sendMessage(userIds.first(), messageBody)
        } else {
            chatMessageViewModel.sendGroupMessage(messageBody)
        }
        binding.chatMessageSendTextEt.setText("")
        chatMessageViewModel.remindPersonList.clear()
        insertMessageBean()
    }

    //处理录制音频事件返回的数据
    fun showRecordView(audioRecordViewVo: AudioRecordViewVo) {
        // Codes 0 to 5 and 7 each map to one pop-view call, code 8 uploads the finished recording,
        // and any other code is ignored.
        val audioRecordPopView = AudioRecordPopView.instance
        when (audioRecordViewVo.type) {
            0 -> audioRecordPopView.showNormalTipView(binding.root)
            1 -> audioRecordPopView.showTimeOutTipView(audioRecordViewVo.value)
            2 -> audioRecordPopView.showRecordingTipView()
            3 -> audioRecordPopView.showRecordTooShortTipView()
            4 -> audioRecordPopView.showCancelTipView()
            5 -> audioRecordPopView.hideTipView()
            7 -> audioRecordPopView.updateCurrentVolume(audioRecordViewVo.value)
            // The upload takes the recording's value as its length and a generated name of the
            // form "<current millis>_audio.voice"; nothing happens when the Uri is null.
            8 -> {//最后一步的回调
                val uri = audioRecordViewVo.uri
                val timeLength = audioRecordViewVo.value
                if (uri != null) {
                    chatMessageViewModel.uploadFile(uri, this, MessageType.AUDIO, "${System.currentTimeMillis()}_audio.voice", timeLength.toLong())
                    insertMessageBean()
                }
            }
        }
    }


    /**
     * With RECORD_AUDIO granted recording starts at once; otherwise an explanation dialog appears
     * whose confirm button requests the permission.
     */
    override fun onStartRecord() {
        if (PermissionUtil.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            chatMessageAudioRecordViewModel.startRecord()
        } else {
            NGPermissionMessageDialogUtil.showMessageDialog(this, arrayOf(Manifest.permission.RECORD_AUDIO), "开启录音功能", {
                activityAudioRecordResultLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
                it.dismiss()
            }) {
                it.dismiss()
            }
        }
    }


    /**
     * Picks up to 9 images. Each one uses originalPath when marked original, otherwise
     * compressPath, falling back to availablePath. content: paths are parsed as Uris and the rest
     * are treated as file paths. insertMessageBean runs once after the loop.
     */
    private fun selectPicture(view: View) {
        selectPictures(this, 9, 80, {
            showProgressBar()
            it?.forEach { resultMedia: LocalMedia? ->
                if (resultMedia != null) {
                    val imagePath = if (resultMedia.isOriginal) {
                        resultMedia.originalPath
                    } else {
                        resultMedia.compressPath ?: resultMedia.availablePath
                    }

                    val imageUri = if (PictureMimeType.isContent(imagePath)) {
                        imagePath.toUri()
                    } else {
                        File(imagePath).toUri()
                    }
                    chatMessageViewModel.uploadFile(imageUri, applicationContext)
                }
            }
            insertMessageBean()
        })

    }

    /**
     * The save Uri comes from getLocalPhotoSettingSaveUri and is stored before launch for the
     * result callback.
     */
    private fun openCamera(view: View) {
        val uri = getLocalPhotoSettingSaveUri(userInfoDao, this)
        takePhotoUri = uri
        ngCameraResult.launch(uri)
    }

    /**
     * Only a true value continues group creation, with the current toolbar title as the group
     * name.
     */
    internal fun createGroupIdSuccess(isCreate: Boolean) {
        if (!isCreate) return
        val groupName = binding.chatMessageToolbar.title.toString()
        chatMessageViewModel.createGroupSecondStep(groupName, userIds, userNames, isGroups)
    }

    override fun onStopRecord() {
        chatMessageAudioRecordViewModel.stopRecord()
    }

    override fun onWillCancelRecord() {
        chatMessageAudioRecordViewModel.willCancelRecord()
    }

    override fun onContinueRecord() {
        chatMessageAudioRecordViewModel.continueRecord()
    }

    internal fun loginResult(success: Boolean) {

    }

    internal fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    internal fun showCreateGroupTitle(title: String) {
        binding.chatMessageToolbar.title = title
    }

    private var isShowKeyboard = false
    /**
     * Int.MAX_VALUE means 'the last item': with 5 items it scrolls to 4, and with none the count
     * is -1 and nothing happens.
     */
    internal fun navigateToPosition(position: Int) {
        if (position == Int.MAX_VALUE) {
            val count = adapter.itemCount - 1
            if (count > -1) {
                binding.chatMessageRecyclerview.smoothScrollToPosition(count)
            }
        } else {
            binding.chatMessageRecyclerview.smoothScrollToPosition(position)
        }
    }

    private fun selectFile(view: View) {
        fileChoose.launch("*/*")
    }

    private fun videoRecord(view: View) {
        takeVideo()
    }

    /**
     * The clip goes to a timestamped mp4 in a "video" folder under the app's external files
     * directory. It is exposed through FileProvider with the authority "$packageName.provider",
     * which has to match a provider declared for the app.
     */
    private fun takeVideo() {
        if (PermissionUtil.checkPermission(this, Manifest.permission.CAMERA)) {
            val file = File(getExternalFilesDir(""), "video")
            if (!file.exists()) {
                file.mkdirs()
            }
            val tempFile = File(file, "video_${System.currentTimeMillis()}.mp4")
            val uri = FileProvider.getUriForFile(this, "$packageName.provider", tempFile)
            takeVideoResult.launch(uri)
            tempVideoUri = uri
        } else {
            NGPermissionMessageDialogUtil.showMessageDialog(this, arrayOf(Manifest.permission.CAMERA), "录制视频", {
                activityVoiceRecordResultLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                it.dismiss()
            }) {
                it.dismiss()
            }
        }
    }

    /**
     * Opens the favourites web page in native-select mode; its result comes back through
     * favFileChoose.
     */
    private fun selectFavFile(view: View) {
        val intent = Intent(this, X5WebViewActivity::class.java)
        val json = JSONObject()
        json.put("type", "nativeSelect")
        intent.putExtra("url", ModelCardUtils.getModuleUrl("Ext", "SCJ", json))
        favFileChoose.launch(intent)
    }

    /**
     * Only one-to-one chats are recorded here; group chats are recorded in loadData.
     */
    private fun insertMessageBean() {
        if (!isGroupChat) {
            chatMessageViewModel.insertChatMessageRecordBean(userIds.first(), userNames.first())
        }
    }

    /**
     * Called through Guava EventBus when a ChatDownloadMessage is posted to a bus this activity is
     * registered with; the download result comes back through downloadFile and openFile.
     */
    @Subscribe
    fun receiveDownloadMsg(chatDownloadMessage: ChatDownloadMessage) {
        showProgressBar()
        chatMessageViewModel.downloadMsg(this, chatDownloadMessage.url, chatDownloadMessage.type)
    }

    @Subscribe
    fun refreshData(messageVo: NGMessage<String>) {
        // Reloads from the database with false passed to loadCacheDataByDb, unlike the result
        // callbacks, which use the default.
        if (messageVo.message == "chat_reload_msg") {
            chatMessageViewModel.loadCacheDataByDb(false)
        }
    }

    @Subscribe
    fun refreshGroupMember(messageVo: NGMessage<Int>) {
        if (messageVo.message == "refresh_group_members") {
            // Stores the posted count minus one: data 5 gives 4, and null is treated as 1, giving
            // 0.
            val num = (messageVo.data ?: 1).toLong() - 1L
            chatMessageViewModel.groupNum = num
        }
    }

    /**
     * One subscriber handles three event names: resend goes straight to the view model, forward
     * opens ChatChoiceActivity with the message as JSON, and withdraw passes the current list.
     */
    @Subscribe
    fun resendMessage(messageVo: NGMessage<ChatMessageBean>) {
        if (messageVo.message == "re_send_message") {
            val messageBean = messageVo.data
            messageBean?.let {
                chatMessageViewModel.resendMessage(messageBean)
            }
        } else if (messageVo.message == "forward_message") {
            val intent = Intent(this, ChatChoiceActivity::class.java)
            intent.putExtra("isForward", true)
            val messageBean = messageVo.data
            messageBean?.let {
                intent.putExtra("forwardContent", kotlinJson.encodeToString(ChatMessageBean.serializer(), messageBean))
            }
            // The chooser is launched even when data is null, just without forwardContent.
            forwardLauncher.launch(intent)
        } else if (messageVo.message == "withdraw_message") {
            val chatMessageBean = messageVo.data
            chatMessageBean?.let {
                chatMessageViewModel.withdrawMessage(it, adapter.currentList)
            }
        }
    }

    fun openFile(msg: ChatDownloadMessage) {
        NGLog.debug(TAG, "action=${msg.type}, path=${msg.url}")
        // Files open through the intent from OpenFileByWPSUtil, and any exception, such as no app
        // to handle it, shows a toast. Audio is played by the view model, and other types are
        // ignored.
        when (msg.type) {
            MessageType.FILE -> {
                val intent = OpenFileByWPSUtil.getWordFileIntent(this, msg.url)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("打开文件失败")
                }
            }
            MessageType.AUDIO -> {
                chatMessageViewModel.playMedia(msg.url)
            }
            else -> {}
        }
    }

    /**
     * Closes an open member picker when the screen loses the foreground.
     */
    override fun onPause() {
        super.onPause()
        selectDialog?.dismiss()
    }

    /**
     * Runs on every resume, including the first one after onCreate.
     */
    override fun onResume() {
        super.onResume()
        chatMessageViewModel.reconnect()
    }


}
