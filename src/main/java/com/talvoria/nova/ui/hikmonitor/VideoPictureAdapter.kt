/*
 * Lists captured pictures, each with its date text and an image decoded from a base64 string, and
 * reports a tapped item through onFocusChange. ListAdapter diffs each submitted list with
 * DiffCallback and binds only the rows that changed. Binding hands the decoded picture to Glide as
 * both the placeholder and the error drawable.
 */
package com.talvoria.nova.ui.hikmonitor

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.talvoria.app.shared.api.response.VideoPictureData
import com.talvoria.nova.databinding.ItemVideoPictureBinding
import com.talvoria.nova.utils.BitmapUtils

class VideoPictureAdapter(
    val owner: LifecycleOwner,
    val onFocusChange: (VideoPictureData) -> Unit
) : ListAdapter<VideoPictureData, VideoPictureAdapter.ViewHolder>(
    DiffCallback()
) {
    val state = MutableLiveData<AdapterState>()

    class ViewHolder(val binding: ItemVideoPictureBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVideoPictureBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val base64ImageToBitmap = BitmapUtils.base64ImageToBitmap(getItem(position).picData)
        holder.binding.picDate.text = getItem(position).datetime
        holder.binding.videoPicture.apply {
            val drawable = BitmapDrawable(resources, base64ImageToBitmap)
            // The decoded picture serves as placeholder and as error image, so it shows while the
            // load runs and if the load fails.
            val requestOptions = RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(drawable)
                .placeholder(drawable)
            // The URL holds the current time in milliseconds, so every bind requests a new string
            // that no cache entry matches.
            Glide.with(holder.binding.root)
                .setDefaultRequestOptions(requestOptions)
                .load("https://${System.currentTimeMillis()}")
                .into(this)
            // Glide replaces an earlier request on the same ImageView, so this load is the one
            // kept on the view.
            Glide.with(holder.binding.root)
                .load("https://${System.currentTimeMillis()}")
                .into(this)

            setOnClickListener {
                // The position is read at tap time rather than captured at bind, so moves after
                // binding still report the right item; NO_POSITION means the row is being removed
                // and the tap is ignored.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) onFocusChange(getItem(currentPosition))
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<VideoPictureData>() {
        /**
         * Both checks compare whole items with equals, so an item whose fields change is removed
         * and inserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: VideoPictureData, newItem: VideoPictureData) =
            oldItem == newItem
        override fun areContentsTheSame(oldItem: VideoPictureData, newItem: VideoPictureData) =
            oldItem == newItem
    }
}
