/*
 * Binds a received video message to a chat row by showing the sender's avatar, a rounded
 * first-frame thumbnail of the video and, in group chats, the sender's name. Tapping the thumbnail
 * shows a loading dialog and asks the attachment service for a preview, off the main thread. On
 * success, the original URL is posted on the event bus as a file download message; otherwise a
 * toast appears. The click handler reads the base class's data property, not the bean passed to
 * showData.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.service.AttachmentService
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemChatMessageReceiveVideoBinding
import com.talvoria.nova.message.ChatDownloadMessage
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.NGEventBus
import com.talvoria.nova.utils.dp2px

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent.inject

class ReceiveMessageVideoViewHolder(var binding: ItemChatMessageReceiveVideoBinding) :
    MessageViewHolder(binding.root), View.OnClickListener {
    /**
     * Resolved from Koin on first access, so a click is the first place it is created.
     */
    private val attachmentService: AttachmentService by inject(AttachmentService::class.java)

    /**
     * The holder acts as the click listener for both views; the long-press lambda returns true to
     * consume the event, so a long press opens the dialog without also firing onClick.
     */
    init {
        binding.receiveImageIv.setOnClickListener(this)
        binding.headImage.setOnClickListener(this)
        binding.receiveImageIv.setOnLongClickListener {
            showDialog()
            true
        }
    }

    override fun showData(t: MessageVo) {
        super.showData(t)
        binding.headImage.username = t.messageBean?.senderInfoBean?.userName ?: ""
        val bean = t.messageBean?.chatFileInfoBean
        if (bean != null) {
            // The extra parameters are joined with "&" directly after fileUrl; for example fileUrl
            // "…?id=1", fileId 7 and fileName v.mp4 give
            // "…?id=1&notExistFileReload=1&asrCode=7&fileName=v.mp4&isAttachPhid=1&dbToken="
            // followed by the account number.
            val s = StringBuilder()
                .append(t.messageBean?.chatFileInfoBean?.fileUrl)
                .append("&notExistFileReload=1&asrCode=")
                .append(bean.fileId)
                .append("&fileName=")
                .append(bean.fileName)
                .append("&isAttachPhid=1&dbToken=")
                .append(t.messageBean?.accountNo)
                .toString()

            // The corner radius comes from a dimension resource in pixels and is truncated to an
            // int; it is applied after CenterCrop so the cropped square gets the rounded corners.
            val transform: Transformation<Bitmap> = RoundedCorners(
                itemView.resources.getDimension(R.dimen.dialog_corner_radius)
                    .toInt()
            )
            // Thumbnail taken from the first frame of the video
            Glide.with(binding.receiveImageIv).setDefaultRequestOptions(
                RequestOptions()
                    .frame(0)
                    .override(dp2px(itemView.context, 160f), dp2px(itemView.context, 160f))
                    .transform(CenterCrop(), transform)
            ).load(s)
                .into(binding.receiveImageIv)
            // Rows are recycled, so the name view must be hidden explicitly for one-to-one chats
            // or it would keep a previous group row's name.
            if (t.messageBean != null && t.messageBean!!.isGroup) {
                binding.userName.visibility = View.VISIBLE
                binding.userName.text = t.messageBean?.fromUserName
            } else {
                binding.userName.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.receive_image_iv -> {
                showLoadingDialog()
                // The coroutine is tied to the item view's lifecycle rather than to the activity.
                itemView.autoDisposeScope.launch {
                    val bean = data?.messageBean?.chatFileInfoBean
                    if (bean != null) {
                        // Only StatusOr.Success starts a download; every other result, whatever
                        // its kind, falls into the toast branch.
                        when (val r =
                            attachmentService.attachmentFilePreview(bean.fileId, bean.fileName)) {
                            is StatusOr.Success -> {
                                withContext(Dispatchers.Main) {
                                    val url = r.value!!.oriUrl
                                    NGLog.debug("SendMessageViewHolder", "url=$url")
                                    val chatDownloadMessage = ChatDownloadMessage(
                                        url,
                                        MessageType.FILE
                                    )
                                    // The download itself is done by whichever component listens
                                    // for ChatDownloadMessage on the bus.
                                    NGEventBus.getInstance().post(chatDownloadMessage)
                                }
                            }
                            else -> {
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(v!!.context, "下载失败", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                    }
                    // Runs after both branches and also when there is no file info, so the dialog
                    // opened at the start of the click is closed on every normal path.
                    withContext(Dispatchers.Main) {
                        dismissLoadingDialog()
                    }
                }
            }
            R.id.head_image -> {
                goToUserDetail()
            }
        }
    }
}
