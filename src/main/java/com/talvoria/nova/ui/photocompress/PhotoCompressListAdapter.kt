/*
 * Shows one grid cell per content Uri as a square thumbnail, and opens a preview of the whole set
 * when a cell is tapped. Binding defers its work with post so the ImageView's measured width is
 * known; that width sets both the thumbnail size and the cell height. A tap resolves every Uri to
 * a file path through GetRealPath and hands the array and the tapped index to AlbumTransUtil.
 */
package com.talvoria.nova.ui.photocompress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.nova.databinding.ItemPhotoCompressImageBinding
import com.talvoria.nova.utils.AlbumTransUtil
import com.talvoria.nova.utils.GetRealPath

class PhotoCompressListAdapter(private val uriList: List<Uri>) :
    RecyclerView.Adapter<PhotoCompressListAdapter.PhotoCompressViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoCompressViewHolder {
        val binding = ItemPhotoCompressImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PhotoCompressViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return uriList.size
    }

    override fun onBindViewHolder(holder: PhotoCompressViewHolder, position: Int) {
        // Runs after the view is laid out, so width holds the measured size rather than 0.
        holder.binding.ivImage.post {
            val real = holder.binding.ivImage
            real.setImageBitmap(getThumbnail(real.context, uriList[position], real.width, real.width))
            val params = holder.binding.ivImage.layoutParams
            // Height equal to width makes each cell square, e.g. 270 px wide gives 270 px tall,
            // and the ImageView's params object is reused for the item root.
            params.height = holder.binding.ivImage.width
            holder.itemView.layoutParams = params
            // 设置点击事件
            real.setOnClickListener {
                AlbumTransUtil.getInstance().previewNetImages(
                    real.context,
                    getPathList(real.context).toTypedArray(),
                    position
                )
            }
        }
    }

    /**
     * Decodes the full image from the content resolver, then extractThumbnail scales and
     * center-crops it to width by height.
     */
    private fun getThumbnail(context: Context, uri: Uri, width: Int, height: Int): Bitmap {
        val bitmap = BitmapFactory.decodeStream(context.contentResolver.openInputStream(uri))
        return ThumbnailUtils.extractThumbnail(bitmap, width, height)
    }

    /**
     * Paths keep the order of uriList, so the clicked position points at the same image in the
     * preview.
     */
    private fun getPathList(context: Context): List<String> {
        val list = ArrayList<String>(uriList.size)
        uriList.forEach { list.add(GetRealPath.getFileAbsolutePath(context, it)) }
        return list
    }

    class PhotoCompressViewHolder(val binding: ItemPhotoCompressImageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
