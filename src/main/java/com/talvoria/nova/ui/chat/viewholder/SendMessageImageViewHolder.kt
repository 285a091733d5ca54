/*
 * Shows one outgoing image message in the chat list and opens a full preview when the image is
 * tapped. showData fills the avatar and sizes the image view from the message's file info. When
 * the file URL is a network URL, showData adds query parameters to it, then loads the image with
 * Glide into the view at the computed size. A tap asks AttachmentService for a preview URL inside
 * a coroutine tied to the item view, then returns to the main thread to open the image viewer or
 * show an error toast. A long press opens the dialog instead.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.AttachmentService
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemChatMessageSendImageBinding
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.AlbumTransUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent.inject

class SendMessageImageViewHolder(var binding: ItemChatMessageSendImageBinding) :
    MessageViewHolder(binding.root), View.OnClickListener {
    /**
     * Resolved lazily through Koin the first time a tap needs it.
     */
    private val attachmentService: AttachmentService by inject(AttachmentService::class.java)

    init {
        binding.sendImageIv.setOnClickListener(this)
        // Returning true consumes the long press, so the click listener does not also fire.
        binding.sendImageIv.setOnLongClickListener {
            showDialog()
            true
        }
    }

    override fun showData(t: MessageVo) {
        super.showData(t)
        binding.headImage.username = t.messageBean?.senderInfoBean?.userName ?: ""
        val visible = t.isShowHead
        binding.headImage.visibility = if (visible) View.VISIBLE else View.GONE

        // fileSize is parsed as the width to scale by; a missing value or one that is not a number
        // becomes 0.
        val fileSize = t.messageBean?.chatFileInfoBean?.fileSize ?: "0"
        val originWidth = fileSize.toIntOrNull() ?: 0
        // Values above 1000 or below 1 fall back to 100, so the divisor below is never zero; for
        // example "250" stays 250, while "2000" or "abc" becomes 100.
        val finalWidth = if (originWidth > 1000 || originWidth < 1) 100 else originWidth

        val sizePixel = itemView.context.resources.getDimension(R.dimen.chat_image_width)
        // The width stays fixed and the height scales inversely, so with sizePixel 200 and
        // finalWidth 250 the height is 80.
        val height = 100 * sizePixel / finalWidth
        binding.sendImageIv.layoutParams?.width = sizePixel.toInt()
        binding.sendImageIv.layoutParams?.height = height.toInt()

        NGLog.debug(
            "SendMessageImageViewHolder",
            "image=${t.messageBean?.chatFileInfoBean?.fileId} ${t.messageBean?.chatFileInfoBean?.fileName}"
        )

        t.messageBean?.chatFileInfoBean?.let { chatFileInfoBean ->
            val imageUrl: String =
                t.messageBean?.chatFileInfoBean?.fileUrl ?: ""
            val buffer = StringBuffer(imageUrl)
            if (imageUrl?.startsWith("http") == true) {//如果是网络路径添加参数
                // Chooses "&" when the URL already has a query string and "?" otherwise, so the
                // added parameters form a valid query.
                if (imageUrl.contains("?")) {
                    buffer.append("&")
                } else {
                    buffer.append("?")
                }
                var params =
                    "notExistFileReload=1&asrCode=${chatFileInfoBean?.fileId}&fileName=${chatFileInfoBean?.fileName}&isAttachPhid=1"
                params = "$params&dbToken=${t.messageBean?.accountNo}"
                buffer.append(params)
            }
            NGLog.debug("SendMessageImage", "imageUrl=$buffer")
            // The override uses the same size as the layout params, and FitCenter runs before
            // RoundedCorners, so the corners are rounded on the already scaled bitmap.
            Glide.with(binding.sendImageIv)
                .load(buffer.toString())
                .override(sizePixel.toInt(), height.toInt())
                .apply(
                    RequestOptions().transform(
                        FitCenter(),
                        RoundedCorners(
                            itemView.resources.getDimension(R.dimen.dialog_corner_radius).toInt()
                        )
                    )
                )
                .into(binding.sendImageIv)
        }
        sendReadOrSendError(binding.chatMessageUnread, binding.messageSendError)
    }

    override fun onClick(v: View?) {
        v?.let {

            // Each branch below dismisses this dialog on the main thread once the preview request
            // finishes.
            showLoadingDialog()
            itemView.autoDisposeScope.launch {
                val chatFileInfoBean =
                    data?.messageBean?.chatFileInfoBean ?: return@launch
                when (val resp = attachmentService.attachmentFilePreview(
                    chatFileInfoBean.fileId,
                    chatFileInfoBean.fileName
                )
                ) {
                    is StatusOr.Success -> {
                        // The viewer and the dialog must be touched on the main thread; the single
                        // URL is opened at index 0.
                        withContext(Dispatchers.Main) {
                            AlbumTransUtil.getInstance()
                                .previewNetImages(
                                    it.context,
                                    arrayOf(resp.value.oriUrl),
                                    0
                                )
                            dismissLoadingDialog()
                        }

                    }
                    else -> {
                        // Any result that is not a Success, including errors, ends here with a
                        // toast.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(itemView.context, "下载失败", Toast.LENGTH_SHORT).show()
                            dismissLoadingDialog()
                        }

                    }
                }

            }

        }
    }
}
