/*
 * Runs the AI chat screen. The conversation is shown in a RecyclerView fed by AiChatViewModel
 * LiveData, and typed text, recorded speech, camera shots, gallery pictures and chosen files are
 * turned into view model calls. onCreate inflates the binding, makes the status bar transparent
 * and starts the recognizer before initView, initObserver, bindListener and initEmoji touch the
 * views. Recording runs through ChatMessageAudioRecordViewModel, whose state codes drive the popup
 * in showRecordView until a finished recording's Uri goes to recognizeSpeech. Camera capture keeps
 * its target Uri in takePhotoUri until the compress screen returns, and each picture or file ends
 * in uploadFile.
 */
package com.talvoria.nova.ui.chat.ai

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.luck.picture.lib.config.PictureMimeType
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.activityresult.PhotoCompressShowActivityContract
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.TAG
import com.talvoria.nova.base.showProgressBar
import com.talvoria.nova.base.showToast
import com.talvoria.nova.databinding.ActivityAiChatMessageBinding
import com.talvoria.nova.ui.chat.adapter.BottomViewPagerAdapter
import com.talvoria.nova.ui.chat.adapter.ChatMessageAdapter
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.ui.chat.view.AudioRecordPopView
import com.talvoria.nova.ui.chat.viewmodel.AudioRecordViewVo
import com.talvoria.nova.ui.chat.viewmodel.ChatMessageAudioRecordViewModel
import com.talvoria.nova.ui.components.RecordAudioButton
import com.talvoria.nova.ui.components.Vp2IndicatorView
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.NGPermissionMessageDialogUtil
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.getLocalPhotoSettingSaveUri
import com.talvoria.nova.utils.selectPictures
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.NoRecentEmoji
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBarHeight
import java.io.File
import org.koin.android.ext.android.inject

const val REQUEST_SPEECH_INPUT = 256
const val MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 257

/**
 * Implements the press-to-speak button callbacks; each one forwards to the recording view model,
 * and starting a recording first checks the microphone permission.
 */
class ChatAiActivity : NGBaseActivity(), RecordAudioButton.OnVoiceButtonCallBack{
    private lateinit var binding: ActivityAiChatMessageBinding
    private val viewModel : AiChatViewModel by viewModels()
    /**
     * Created with the activity; showMessageVo reads its item count before a new list arrives to
     * decide on the first jump to the bottom.
     */
    private val adapter = ChatMessageAdapter()
    private val audioPopWindow = AudioRecordPopView.instance
    private val chatMessageAudioRecordViewModel: ChatMessageAudioRecordViewModel by viewModels()
    private val userInfoDao: UserInfoDao by inject()
    /**
     * Set in openCamera before the camera launches and read in the TakePicture callback, since
     * that callback only reports success or failure.
     */
    private var takePhotoUri:Uri? = null
    /**
     * True while the soft keyboard reports a non-zero height; it is updated by the listener
     * registered in bindListener.
     */
    private var isShowKeyboard = false
    private lateinit var emojiPopup:EmojiPopup
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiChatMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBar(ChatAiActivityOnCreateClosure)
        // The status bar is transparent, so the toolbar's top margin is set to the bar height to
        // keep the toolbar from drawing underneath it.
        val layoutParams = binding.chatMessageToolbar.layoutParams
        (layoutParams as ConstraintLayout.LayoutParams).topMargin = statusBarHeight
        // The recognizer is set up before any listener is bound that could start a recording whose
        // result goes to recognizeSpeech.
        viewModel.initRecognizer(this)
        initView()
        initObserver()
        bindListener()
        initEmoji()
    }

    private fun initObserver() {
        // Each observer is tied to this activity's lifecycle, so updates stop reaching the views
        // once the activity is destroyed.
        viewModel.messageVoLiveData.observe(this, ChatAiActivityInitObserverClosure(this))
        viewModel.scrollPosition.observe(this, ChatAiActivityInitObserverClosure2(this))
        viewModel.showToastLiveData.observe(this, ChatAiActivityInitObserverClosure3(this))
        viewModel.showLoadingLiveData.observe(this, ChatAiActivityInitObserverClosure4(this))
        chatMessageAudioRecordViewModel.audioRecordViewLiveData.observe(this, ChatAiActivityInitObserverClosure5(this))
    }

    private fun initEmoji() {
        // The emoji popup is attached to the root view and types into the message field;
        // NoRecentEmoji keeps no recent-emoji history.
        emojiPopup = EmojiPopup.Builder.fromRootView(binding.root)
            .setRecentEmoji(NoRecentEmoji)
            .setBackgroundColor(resources.getColor(R.color.chat_message_background, null))
            .setDividerColor(resources.getColor(R.color.chat_message_title_line, null))
            .build(binding.chatMessageSendTextEt)
    }

    private fun bindListener() {
        binding.chatMessageAddBt.setOnClickListener(this::onChatAdd)
        // Only afterTextChanged does work. It lets textChange swap the send and add buttons after
        // every edit, including the clear that follows a send.
        binding.chatMessageSendTextEt.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                this@ChatAiActivity.textChange(s)
            }


        })
        binding.chatMessageSendBt.setOnClickListener(this::sendSingleTextMessage)
        //注册软键盘监听函数
        KeyboardUtils.registerSoftInputChangedListener(this){showHeight->
            NGLog.debug(TAG, "showHeight=$showHeight")
            // A height of 0 means the keyboard is hidden. When the keyboard appears, the list
            // moves to the last message and the bottom add menu is closed.
            isShowKeyboard = showHeight != 0
            if(isShowKeyboard){
                navigateToPosition(Int.MAX_VALUE)
                hiddenChatAddMenu()
            }
        }
    }

    /**
     * Int.MAX_VALUE stands for the last item. With 5 items it scrolls to index 4; with none,
     * itemCount becomes -1 and nothing scrolls. Any other value is scrolled to as given.
     */
    internal fun navigateToPosition(position:Int){
        if(position == Int.MAX_VALUE){
            val itemCount = adapter.itemCount-1
            if(itemCount > -1)
            binding.chatMessageRecyclerview.smoothScrollToPosition(itemCount)
        }else{
            binding.chatMessageRecyclerview.smoothScrollToPosition(position)
        }
    }

    /**
     * The old count is read before submitList so that a change from empty to filled can be
     * spotted. Going from 0 items to a list of 12 jumps straight to index 11 without animation.
     * Later lists do not scroll here.
     */
    internal fun showMessageVo(list: List<MessageVo>){
        val itemCount = adapter.itemCount
        adapter.submitList(list)
        adapter.notifyItemRangeChanged(itemCount,list.size)
        if(itemCount == 0){
            NGLog.debug(TAG, "showPreItemCount=$itemCount")
            if(list.isNotEmpty())
            binding.chatMessageRecyclerview.scrollToPosition(list.size-1)
        }
    }

    private fun initiateVoiceRecognition(){
        viewModel.startRecognizer()
    }

    private fun initView() {
        binding.chatMessageRecyclerview.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.chatMessageRecyclerview.adapter = adapter
        // This activity receives the press-to-speak button's start, stop, cancel and continue
        // callbacks.
        binding.chatMessagePressSpeakingBt.setOnVoiceButtonCallBack(this)
        // The left button swaps between typing and press-to-speak.
        binding.chatMessageInputBt.setOnClickListener(this::onInputAndVideoChange)
        binding.chatAiMessage.setOnClickListener {
            finish()
        }
    }

    /**
     * If the text field is hidden, it is shown with the keyboard and focus, and the icon changes
     * to voice so the next tap switches back. Otherwise the keyboard is hidden and the
     * press-to-speak button takes the field's place.
     */
    private fun onInputAndVideoChange(view: View) {
        if(binding.chatMessageSendTextEt.visibility == View.GONE){
            KeyboardUtils.showSoftInput(binding.chatMessageSendTextEt)
            binding.chatMessageSendTextEt.visibility = View.VISIBLE
            binding.chatMessagePressSpeakingBt.visibility = View.GONE
            binding.chatMessageInputBt.setImageResource(R.drawable.ic_voice)
            binding.chatMessageSendTextEt.requestFocus()
        }else{
            KeyboardUtils.hideSoftInput(this)
            binding.chatMessageSendTextEt.visibility = View.GONE
            binding.chatMessagePressSpeakingBt.visibility = View.VISIBLE
            binding.chatMessageInputBt.setImageResource(R.drawable.ic_keyborad_icon)
            binding.chatMessagePressSpeakingBt.requestFocus()
        }
    }

    override fun onStopRecord() {
        chatMessageAudioRecordViewModel.stopRecord()
    }

    override fun onWillCancelRecord() {
        chatMessageAudioRecordViewModel.willCancelRecord()
    }

    /**
     * Maps the recording state code to the popup. 0 shows the normal tip anchored to the root, 1
     * the timeout tip with value, 2 recording, 3 too short and 4 cancel. 5 hides the tip, 7
     * updates the volume with value, and 8 carries the finished recording. Any other code, such as
     * 6, does nothing.
     */
    fun showRecordView(audioRecordViewVo: AudioRecordViewVo){
        val instance = AudioRecordPopView.instance
        when(audioRecordViewVo.type){
            0 -> instance.showNormalTipView(binding.root)
            1 -> instance.showTimeOutTipView(audioRecordViewVo.value)
            2 -> instance.showRecordingTipView()
            3 -> instance.showRecordTooShortTipView()
            4 -> instance.showCancelTipView()
            5 -> instance.hideTipView()
            7 -> instance.updateCurrentVolume(audioRecordViewVo.value)
            8 -> {
                val uri = audioRecordViewVo.uri
                val value = audioRecordViewVo.value
                // A type 8 state without a Uri is ignored. With one, value is logged as the length
                // and the file goes to speech recognition with the application context.
                if(uri != null){
                    NGLog.debug("ChatAiActivity", "uri=$uri length=$value")
                    viewModel.recognizeSpeech(uri,applicationContext)
                }
            }

            else -> {}
        }
    }

    override fun onStartRecord() {
        // Recording starts only when the microphone permission is already held. Otherwise an
        // explanation dialog is shown: its confirm action launches the permission request and
        // closes the dialog, while the other action only closes it.
        if(PermissionUtil.checkPermission(this,Manifest.permission.RECORD_AUDIO)){
            chatMessageAudioRecordViewModel.startRecord()
        }else{
            NGPermissionMessageDialogUtil.showMessageDialog(this,arrayOf(Manifest.permission.RECORD_AUDIO),"开启录音功能",{
                activityAudioRecordResultLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
                it.dismiss()
            }, ChatAiActivityOnStartRecordClosure2)
        }
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started. The granted or denied map is passed on to PermissionUtil.
     */
    private val activityAudioRecordResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            PermissionUtil.handlePermissions(this, it.entries)
        }

    /**
     * Uses findViewById because this layout exists only after the bottom ViewStub has been
     * inflated; before that the lookup is null and the call does nothing.
     */
    fun hiddenChatAddMenu() {
        findViewById<View>(R.id.chat_message_bottom_menu_content_layout)?.visibility = View.GONE
    }

    /**
     * Keeps one of the send and add buttons visible. Null or empty text shows add; any text, even
     * spaces, shows send.
     */
    fun textChange(editable: Editable?) {
        if(editable==null || editable.isEmpty()){
            binding.chatMessageSendBt.visibility = View.GONE
            binding.chatMessageAddBt.visibility = View.VISIBLE
        }else{
            binding.chatMessageSendBt.visibility = View.VISIBLE
            binding.chatMessageAddBt.visibility = View.GONE
        }
    }

    /**
     * Empty text shows a toast and sends nothing, while whitespace-only text is still sent.
     * Clearing the field afterwards fires textChange, which brings back the add button.
     */
    private fun sendSingleTextMessage(view: View) {
        val text = binding.chatMessageSendTextEt.text.toString()
        if (text.isEmpty()) {
            Toast.makeText(this,"请输入发送内容", Toast.LENGTH_LONG).show()
            return
        }
        viewModel.sendMessage(text,this)
        binding.chatMessageSendTextEt.setText("")
    }

    /**
     * The binding's ViewStub is non-null only until it is inflated. So the first tap builds the
     * bottom menu, and later taps toggle it between visible and gone.
     */
    fun onChatAdd(view: View) {
        val viewStub = binding.bottomViewStub.viewStub
        if (viewStub==null){
            val contentViewLayout = findViewById<View>(R.id.chat_message_bottom_menu_content_layout)
            if (contentViewLayout.visibility ==View.VISIBLE){
                contentViewLayout.visibility = View.GONE
            }else{
                contentViewLayout.visibility = View.VISIBLE
            }
        }else{
            viewStub.inflate()
            // 获取ViewPager2和Indicator并进行设置
            val viewPager2 = binding.chatMessageContentLayout.findViewById<ViewPager2>(R.id.view_pager)
            val indicator = binding.chatMessageContentLayout.findViewById<Vp2IndicatorView>(R.id.viewpage_indicator)
            // Pager of bottom-menu actions. The flag array marks the first two of five entries
            // true. Clicks on camera or image are handled; any other action shows a not-supported
            // toast.
            val bottomViewPagerAdapter =
                BottomViewPagerAdapter(BooleanArray(5) { it == 0 || it == 1 }) {
                    when (it.id) {
                        R.id.chat_message_camera_bt -> openCamera(it)
                        R.id.chat_message_image_bt -> selectPicture(it)
                        else -> {
                            showToast("暂不支持")
                        }
                    }
                }
            viewPager2.adapter = bottomViewPagerAdapter
            indicator.attachToViewPager2(viewPager2)
        }
        // After either branch the keyboard is hidden, and Int.MAX_VALUE is sent through the view
        // model with a 100 ms delay, the value navigateToPosition treats as the last message.
        KeyboardUtils.hideSoftInput(this)
        viewModel.delayNavigatorToScroll(Int.MAX_VALUE,100L)
    }

    override fun onContinueRecord() {
        chatMessageAudioRecordViewModel.continueRecord()
    }

    private fun selectFile(view: View) {
        fileChoose.launch("*/*")
    }

    /**
     * The Uri is kept in takePhotoUri because the camera result reports only whether a picture was
     * saved there.
     */
    private fun openCamera(view: View) {
        takePhotoUri = getLocalPhotoSettingSaveUri(userInfoDao,this)
        ngCameraResult.launch(takePhotoUri)
    }

    /**
     * On success the captured photo goes to the compress screen under the "photos" key; a
     * cancelled or failed capture does nothing.
     */
    private val ngCameraResult = registerForActivityResult(ActivityResultContracts.TakePicture()) {
        if (it) {
            takePhotoUri?.let { uri ->
                photoCompressContract.launch(Bundle().apply {
                    putStringArray("photos", arrayOf(uri.toString()))
                })
            }
        }
    }

    /**
     * A null result or an empty image list uploads nothing. Otherwise only the first image is
     * uploaded, as an image message.
     */
    private val photoCompressContract = registerForActivityResult(PhotoCompressShowActivityContract()){
        it?.let {  result->
            if(result.images.isNotEmpty()){
                viewModel.uploadFile(result.images[0] as Uri,applicationContext, MessageType.IMAGE)
            }
        }
    }

    /**
     * Each non-null selected item is uploaded on its own. The progress bar is shown once the
     * callback runs, even if the result is null.
     */
    private fun selectPicture(view: View) {
        selectPictures(this, 9,80, selectResult = {
            showProgressBar()
            if(it!=null){
                for (media in it) {
                    if(media!=null){
                        // An original is uploaded from originalPath. Otherwise compressPath is
                        // used, falling back to availablePath when it is null.
                        val fileUrl = if (media.isOriginal) media.originalPath else media.compressPath ?: media.availablePath
                        // Strings the picture library reports as content URIs are parsed as they
                        // are; plain paths are wrapped as file Uris.
                        viewModel.uploadFile(if (PictureMimeType.isContent(fileUrl)) {
                            fileUrl.toUri()
                        } else {
                            File(fileUrl).toUri()
                        },applicationContext)
                    }
                }
            }
        } )
    }

    val fileChoose = registerForActivityResult(ActivityResultContracts.GetContent()) {
        NGLog.debug(TAG,"uri=$it realPath=${GetRealPath.getFileAbsolutePath(this, it)}")
        it?.let {
            viewModel.uploadFile(it,this, MessageType.FILE)
        }
    }
}
