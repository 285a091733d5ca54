/*
 * Holds the AI chat transcript as a LiveData list and drives the send, reply and speech flows
 * around it. sendMessage builds an outgoing MessageVo, appends it, schedules a scroll and then
 * calls queryChatApi. queryChatApi asks chatAiService for a reply, may save a base64 image from
 * the reply as a JPEG, and passes the text and file path to receiveMessage. Every append goes
 * through addSingleMessageVo, which adds to the current list and posts it. initRecognizer must run
 * before startRecognizer or stopRecognizer, because controller is lateinit.
 */
package com.talvoria.nova.ui.chat.ai

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.AiChatResp
import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.chat.data.MessageData
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.data.PacketType
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.ChatAiService
import com.talvoria.app.shared.service.ChatService
import com.talvoria.nova.base.BaseViewModel
import com.talvoria.nova.msc.XufeiSpeechController
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.BitmapUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class AiChatViewModel : BaseViewModel() {

    /**
     * Koin resolves these through the inject delegate on first access, not at construction.
     */
    internal val companyDao: CompanyDao by inject(CompanyDao::class.java)
    internal val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)
    internal val chatService: ChatService by inject(ChatService::class.java)
    internal val chatAiService: ChatAiService by inject(ChatAiService::class.java)

    /**
     * addSingleMessageVo adds to the list held here and posts that same list object back, so
     * observers get one growing list rather than a new one each time.
     */
    val messageVoLiveData: MutableLiveData<MutableList<MessageVo>> by lazy(AiChatViewModelMessageVoLiveDataClosure2)

    val scrollPosition: MutableLiveData<Int> by lazy(AiChatViewModelScrollPositionClosure2)

    /**
     * The wait runs in its own coroutine, so callers return at once. Callers pass the list size,
     * which is one past the last index.
     */
    fun delayNavigatorToScroll(position: Int, delay: Long = 300) {
        viewModelScope.launch {
            delay(delay)
            scrollPosition.postValue(position)
        }
    }

    /** 语音识别 */
    private lateinit var controller: XufeiSpeechController
    /**
     * Each call creates a fresh StringBuffer and hands it, with the context, to the callback
     * registered on the controller.
     */
    fun initRecognizer(context: Context) {
        controller = XufeiSpeechController.instance
        controller.initSpeech(context)
        viewModelScope.launch {
            val sb = StringBuffer()
            controller.callbackContent(AiChatViewModelInitRecognizerClosure1x1(this@AiChatViewModel, sb, context))
        }
    }
    /**
     * This throws UninitializedPropertyAccessException if initRecognizer has not set controller
     * yet.
     */
    fun startRecognizer() {
        controller.startRecognizer()
    }

    fun stopRecognizer() {
        controller.stopRecognizer()
    }

    fun recognizeSpeech(uri: Uri, context: Context) {
        viewModelScope.launch(block = AiChatViewModelRecognizeSpeechClosure(uri, this, context))
    }

    /**
     * The loading flag goes true before the request and false after it. A failed StatusOr or a
     * blank message adds no reply entry.
     */
    private fun queryChatApi(context: Context, req: String) {
        showLoadingLiveData.postValue(true)

        viewModelScope.launch {
            val resp: StatusOr<AiChatResp> = chatAiService.chat(req)
            if (resp is StatusOr.Success) {
                val aiChatResp: AiChatResp = resp.value
                if (aiChatResp.message.isNotBlank()) {
                    val imgbase: String? = aiChatResp.base64Image
                    if (!imgbase.isNullOrEmpty()) {
                        val b: Bitmap
                        // data URI 需去掉逗号前的头部
                        if (imgbase.startsWith("data:")) {
                            // For a data URI such as "data:image/png;base64,AAAA", the part after
                            // the comma ("AAAA") is decoded.
                            val contentInfo = imgbase.split(",")
                            b = BitmapUtils.base64ImageToBitmap(contentInfo[1])
                        } else {
                            b = BitmapUtils.base64ImageToBitmap(imgbase)
                        }

                        // The folder is an "image" subfolder of the app-specific external files
                        // directory, created on first use.
                        val lastDir = File(context.getExternalFilesDir(""), "image")
                        if (!lastDir.exists()) {
                            lastDir.mkdirs()
                        }

                        // The current millisecond time in the name gives each saved reply image
                        // its own file.
                        var outFile =
                            File(lastDir, "image_" + System.currentTimeMillis() + ".jpg")
                        val outs = FileOutputStream(outFile)
                        try {
                            // The JPEG is written at quality 100 and the bitmap is then recycled.
                            // fileUrl is only set when nothing before it throws.
                            b.compress(Bitmap.CompressFormat.JPEG, 100, outs)
                            b.recycle()
                            aiChatResp.fileUrl = outFile.path
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // The stream is closed even if compressing fails.
                            outs.close()
                        }
                    }
                    // A null fileUrl becomes "", so receiveMessage treats the reply as a plain
                    // text message.
                    receiveMessage(aiChatResp.message, aiChatResp.fileUrl ?: "")
                }
            }
            // Every response is logged, failures included.
            NGLog.debug("AiChatViewHolder", "req=$req resp=$resp")
            showLoadingLiveData.postValue(false)
        }

    }

    /**
     * 发送聊天消息。
     *
     * @param context 上下文对象，用于保存 AI 回复中的图片。
     * @param body 发送的消息内容。
     *
     */
    fun sendMessage(body: String, context: Context) {
        // The date is formatted with the device's default locale.
        viewModelScope.launch {

            // 获取当前时间
            val time = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Date())

            // 获取发送方和接收方名称
            val from = chatService.getChatId()
            val to: String = "ai"
            val chatType: MessageChatType = MessageChatType.AI_MESSAGE
            val messageType: MessageType = MessageType.NORMAL

            // 创建消息数据对象
            val messageData = MessageData(
                id = UUID.randomUUID().toString(),
                from = from,
                fromUserName = userInfoDao.getUserName() ?: "",
                to = to,
                packetType = PacketType.MESSAGE,
                body = body,
                date = time,
                type = chatType,
                typeOfMessage = messageType
            )

            // 生成聊天消息
            val chatMessageBean = messageData.toChatMessageBean(companyDao.netcallAccount?.ucode ?: "")

            // Outgoing entries are built with true as the first argument, and replies in
            // receiveMessage with false.
            addSingleMessageVo(MessageVo(true, chatMessageBean, false))
            delayNavigatorToScroll(messageVoLiveData.value?.size ?: 0)
            // The query starts only after the user's entry has been queued, so that entry is
            // posted before the reply.
            queryChatApi(context, body)
        }
    }

    /**
     * 外部接收聊天消息。
     *
     * @param body 发送的消息内容。
     *
     */
    fun receiveMessage(body: String, url: String = "") {
        // The sender id is still the chat id, while the "ai" label goes into fromUserName and the
        // user's name into to, the reverse of sendMessage.
        viewModelScope.launch {

            // 获取当前时间
            val time = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Date())

            // 获取发送方和接收方名称
            val from = chatService.getChatId()
            val fromClientType: String = "ai"

            val chatType: MessageChatType = MessageChatType.AI_MESSAGE
            // For example, a saved image path gives AI_FILE, while "" gives NORMAL.
            val messageType: MessageType = if(url.isNotBlank()) MessageType.AI_FILE else MessageType.NORMAL

            // 创建消息数据对象
            val messageData = MessageData(
                id = UUID.randomUUID().toString(),
                from = from,
                fromUserName = fromClientType,
                to = userInfoDao.getUserName() ?: "",
                packetType = PacketType.MESSAGE,
                body = body,
                date = time,
                type = chatType,
                typeOfMessage = messageType
            )

            val chatMessageBean = messageData.toChatMessageBean(companyDao.netcallAccount?.ucode ?: "")

            addSingleMessageVo(MessageVo(false, chatMessageBean, false))
            delayNavigatorToScroll(messageVoLiveData.value?.size ?: 0)

        }
    }

    /**
     * A new ArrayList is used when no list exists yet. postValue allows calls from any thread.
     */
    internal fun addSingleMessageVo(messageVo: MessageVo) {
        var messageVos = messageVoLiveData.value
        if(messageVos == null){
            messageVos = arrayListOf()
        }
        messageVos.add(messageVo)
        messageVoLiveData.postValue(messageVos)
    }

    /**
     * The loading flag is posted before launch. By default the message type is IMAGE, the file
     * name is empty and the size is 0.
     */
    fun uploadFile(
        fileUri: Uri,
        context: Context,
        typeOfMessageType: MessageType = MessageType.IMAGE,
        originFileName: String = "",
        originFileSize: Long = 0
    ) {
        showLoadingLiveData.postValue(true)
        viewModelScope.launch(
            block = AiChatViewModelUploadFileClosure(
                context,
                fileUri,
                originFileSize,
                originFileName,
                typeOfMessageType,
                this
            )
        )
    }
}
