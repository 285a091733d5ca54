/*
 * Turns a shared file Uri into an uploaded chat file and a sent file message. uploadFile resolves
 * the Uri to a local path, compresses images, uploads the bytes with a request id, builds the file
 * URL from the product address and returned source path, then sends the message and inserts a
 * local record. Results reach observers through LiveData: the loading flag, a toast on failure,
 * and statusOr on success. getRealPath only resolves a path and posts it. The services are
 * resolved lazily through Koin on first use.
 */
package com.talvoria.nova.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ChatFileRequest
import com.talvoria.app.shared.api.response.UploadFileResp
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.response.ChatFileInfoBean
import com.talvoria.app.shared.chat.response.ChatUserInfoBean
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.ChatFileService
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.nova.base.BaseViewModel
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.utils.CompressUtil
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.getFileMD5
import com.talvoria.nova.utils.saveTempImageFile
import com.talvoria.nova.utils.toUploadFlow
import java.io.File
import java.io.FileInputStream
import java.util.UUID
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class ReceiveShareViewModel : BaseViewModel() {
    internal val chatFileService: ChatFileService by KoinJavaComponent.inject(ChatFileService::class.java)

    internal val companyDao: CompanyDao by KoinJavaComponent.inject(CompanyDao::class.java)

    internal val chatMessageManager: ChatMessageManager by KoinJavaComponent.inject(ChatMessageManager::class.java)

    internal val chatHttpService: ChatHttpService by KoinJavaComponent.inject(ChatHttpService::class.java)

    internal val chatDBService: ChatDBService by KoinJavaComponent.inject(ChatDBService::class.java)

    /**
     * Posted only after an upload returns Success with code 200 and the message record has been
     * inserted; failures go to the toast LiveData instead.
     */
    val statusOr by lazy { MutableLiveData<StatusOr<UploadFileResp>>() }

    internal val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)

    val realPathLiveData by lazy { MutableLiveData<String>() }
    /**
     * Resolves the path inside viewModelScope and uses postValue, so observers receive the result
     * on the main thread.
     */
    fun getRealPath(context: Context, imageUri: Uri?) {
        viewModelScope.launch {
            realPathLiveData.postValue(GetRealPath.getFileAbsolutePath(context, imageUri))
        }
    }

    /**
     * 上传文件并发送文件消息
     */
    fun uploadFile(
        fileUri: Uri, context: Context,
        typeOfMessageType: MessageType = MessageType.IMAGE,
        fromId: String,
        fromName: String,
        originFileName: String="",
        originFileSize:Double=0.0
    ) {
        // Uses .value rather than postValue, so this method must be called on the main thread; it
        // is reset once the upload call returns.
        showLoadingLiveData.value = true
        viewModelScope.launch {
            val path = GetRealPath.getFileAbsolutePath(context, fileUri)
            val file = File(path)
            var fileSize: Number = 0.0
            var fileName=""

            // A non-zero originFileSize overrides the length on disk. For example, 0.0 with a
            // 2048-byte file gives the Long 2048, and fileSizeText becomes "2048".
            fileSize = if(originFileSize==0.0){
               file.length()
            }else{
                originFileSize
            }
            fileName=if(originFileName.isEmpty()){
                file.name
            }else{
                originFileName
            }
            var uploadUri: Uri = fileUri
            var fileSizeText = fileSize.toString()
            // Only images are recompressed; the compressed copy is uploaded, but the name and MD5
            // still come from the original file. The ratio uses integer division, so 1200x1600
            // gives 1200*100/1600 = 75.
            if (typeOfMessageType == MessageType.IMAGE) {
                val ips = FileInputStream(file)
                val bitmap: Bitmap = BitmapFactory.decodeStream(ips)
                val compressedBitmap = CompressUtil.compressImageBySize(context, bitmap, 800)
                uploadUri = saveTempImageFile(context, compressedBitmap)
                // images send the width/height ratio (in percent) in place of the size
                fileSizeText = (bitmap.width * 100 / bitmap.height).toString()
            }
            val array = toUploadFlow(uploadUri, context).array
            // The MD5 is taken from the original file, and a null result is sent as an empty
            // string.
            val fileMD5 = getFileMD5(file)
            // This random id is used for the request and is kept only if the server returns no
            // phId.
            var fid = UUID.randomUUID().toString()
            val chatFileRequest =
                ChatFileRequest(fid, fileName, fileSizeText, fileMD5.orEmpty())
            NGLog.debug(getTAG(this), "chatFileRequest=$chatFileRequest")

            // If no byte array could be read, nothing is uploaded or sent.
            if (array == null) {
                return@launch
            }
            val resp = chatFileService.uploadFile(
                array,
                typeOfMessageType.name,
                chatFileRequest,
                0
            ) { progress: Long, total: Long ->
            }

            showLoadingLiveData.value = false

            // A failed call and a response code other than 200 produce the same log entry and
            // toast.
            if (resp !is StatusOr.Success) {
                NGLog.debug(getTAG(this), "上传失败,resp=$resp")
                showToastLiveData.postValue("上传失败")
                return@launch
            }
            if (resp.value.code != 200) {
                NGLog.debug(getTAG(this), "上传失败,resp=$resp")
                showToastLiveData.postValue("上传失败")
                return@launch
            }
            // The file URL is the company product address followed by the sourcePath returned by
            // the server.
            val fileUrl =
                companyDao.getProductAddress() + resp.value.data?.sourcePath

            fid = resp.value.data?.phId ?: chatFileRequest.fid
            val chatFileInfo = ChatFileInfoBean(
                fid,
                fileName,
                fileSizeText,
                fileUrl,
                typeOfMessageType
            )
            // This becomes the unread count for the new message. A single chat counts 1. A group
            // counts its members minus the sender, so 5 members give 4. A missing list is treated
            // as 2, giving 1, and a failed query keeps 1.
            var talkerNum = 1L
            if(chatMessageManager.isGroupChat(fromId)==MessageChatType.GROUP_CHAT){
                val groupId=ChatMessageManager.getShortGroupId(fromId)
                val groupInfoREsp=chatHttpService.queryGroupInfo(groupId)
                if(groupInfoREsp is StatusOr.Success){
                    talkerNum=(groupInfoREsp.value.data?.list?.size?:2)-1L

                }


            }
            val messageBeanList = chatMessageManager.sendFileMessage(
                fromId,
                chatFileInfo.fileUrl, chatFileInfo, typeOfMessageType,
                unreadTotal = talkerNum
            )
            // The sender is built from the stored staff info, and missing fields become empty
            // strings.
            val userInfoBean =
                ChatUserInfoBean(userInfoDao.getStaffInfo()?.cNo ?: "","",userInfoDao.getStaffInfo()?.cName?:"")
            messageBeanList.senderInfoBean=userInfoBean
            // The sender's own copy starts with nothing unread.
            messageBeanList.unReadNum=0
           val messageBeanListRecord= messageBeanList.toMessageBeanListRecord()
            // The record is named after the chat passed in as fromName before it is stored.
            messageBeanListRecord.talkerName=fromName
            chatDBService.insertMessageRecord(messageBeanListRecord)

            statusOr.postValue(resp)
        }

    }
}
