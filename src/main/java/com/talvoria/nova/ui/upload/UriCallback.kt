/*
 * Tells a list differ that upload items match when their Uris are equal.
 */
package com.talvoria.nova.ui.upload

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil

/**
 * 上传文件列表的差异比较：同一 Uri 即同一项
 */
object UriCallback : DiffUtil.ItemCallback<Uri>() {
    override fun areItemsTheSame(oldItem: Uri, newItem: Uri): Boolean = oldItem == newItem

    /**
     * A Uri has no other content, so any difference shows as a remove plus an insert rather than a
     * change.
     */
    override fun areContentsTheSame(oldItem: Uri, newItem: Uri): Boolean = oldItem == newItem
}
