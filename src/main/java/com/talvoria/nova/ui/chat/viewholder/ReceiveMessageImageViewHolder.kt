/*
 * Shows a received image message in a chat list: it shows the sender, sizes the image view from a
 * size value stored with the file, and loads a center-cropped, rounded thumbnail through Glide
 * from the file URL with extra query parameters. Tapping the image asks the attachment service for
 * a preview in a coroutine tied to the item view, then opens the returned original URL in an image
 * preview on the main thread. Tapping the avatar opens user details, and a long press on the image
 * shows a dialog.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.AttachmentPreFileResponse
import com.talvoria.app.shared.service.AttachmentService
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemChatMessageReceiveImageBinding
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.AlbumTransUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class ReceiveMessageImageViewHolder(var binding: ItemChatMessageReceiveImageBinding) :
    MessageViewHolder(binding.root), View.OnClickListener {

    /**
     * Resolved from Koin lazily, on first use in a tap.
     */
    private val attachmentService: AttachmentService by KoinJavaComponent.inject(AttachmentService::class.java)

    init {
        binding.receiveImageIv.setOnClickListener(this)
        binding.headImage.setOnClickListener(this)
        // Returning true consumes the long press, so no click follows it.
        binding.receiveImageIv.setOnLongClickListener {
            showDialog()
            true
        }
    }


    override fun showData(t: MessageVo) {
        super.showData(t)
        binding.headImage.username = t.messageBean?.senderInfoBean?.userName ?: ""
        val tempSize = t.messageBean?.chatFileInfoBean?.fileSize ?: "0"
        // The size string is parsed as a double and truncated, so "250.7" gives 250; unparsable or
        // null input gives 0.
        var size = tempSize.toDoubleOrNull()?.toInt() ?: 0
        // Values outside 1..1000 fall back to 100, which also keeps the division below from
        // dividing by zero.
        if (size > 1000 || size < 1) {
            size = 100
        }
        val width = itemView.context.resources.getDimension(R.dimen.chat_image_width)
        // Height is width * 100 / size: with a 200px width, size 50 gives 400px and size 200 gives
        // 100px.
        val height = width * 100 / size
        val layoutParams = binding.receiveImageIv.layoutParams
        layoutParams?.apply {
            this.width = width.toInt()
            this.height = height.toInt()
        }
        val sb = StringBuffer(t.messageBean?.chatFileInfoBean?.fileUrl ?: "")
        // Picks '?' or '&' so the parameters extend any existing query.
        if (sb.contains("?")) {
            sb.append("&")
        } else {
            sb.append("?")
        }
        // Values are inserted without URL encoding, and null fields become the text "null".
        sb.append("notExistFileReload=1&asrCode=${t.messageBean?.chatFileInfoBean?.fileId}&fileName=${t.messageBean?.chatFileInfoBean?.fileName}&isAttachPhid=1&dbToken=${t.messageBean?.accountNo}")
        // Decodes at the view's computed size, so the transforms work on that size.
        Glide.with(binding.receiveImageIv)
            .load(sb.toString())
            .override(width.toInt(), height.toInt())
            .apply(
                RequestOptions()
                    .transform(
                        CenterCrop(),
                        RoundedCorners(itemView.resources.getDimension(R.dimen.dialog_corner_radius).toInt())
                    )
            )
            .into(binding.receiveImageIv)
        // Only group messages show the sender's name above the image.
        if (t.messageBean?.isGroup == true) {
            binding.userName.visibility = View.VISIBLE
            binding.userName.text = t.messageBean?.fromUserName
        } else {
            binding.userName.visibility = View.GONE
        }
    }


    override fun onClick(v: View?) {
        if (v?.id == R.id.receive_image_iv) {
            showLoadingDialog()
            itemView.autoDisposeScope.launch {
                val chatFileInfoBean = data?.messageBean?.chatFileInfoBean
                // Without file info no request is made, but the loading dialog is still dismissed
                // below.
                if (chatFileInfoBean != null) {
                    val statusOr = attachmentService.attachmentFilePreview(
                        chatFileInfoBean.fileId,
                        chatFileInfoBean.fileName
                    )
                    // Only the original URL is used, shown as a one-image preview starting at
                    // index 0.
                    if (statusOr is StatusOr.Success) {
                        withContext(Dispatchers.Main) {
                            AlbumTransUtil.getInstance()
                                .previewNetImages(
                                    v.context,
                                    arrayOf((statusOr.value as AttachmentPreFileResponse).oriUrl),
                                    0
                                )
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(itemView.context, "下载失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Runs after both success and failure, closing the dialog opened before the
                // launch.
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                }
            }
        } else if (v?.id == R.id.head_image) {
            goToUserDetail()
        }

    }
}
