/*
 * Shows one upload-list row: the display name of a document Uri, with taps on the row passed back
 * to onClick with that Uri. bind must run before any tap, since the click listener reads the
 * late-initialized Uri.
 */
package com.talvoria.nova.ui.upload

import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView

import com.talvoria.nova.R

import java.io.File

class ContactViewHolder(itemView: View, val onClick: (Uri) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    private var fileNameTv: TextView
    private val status: TextView

    private lateinit var currentUri: Uri

    init {
        // 初始化控件相关
        fileNameTv = itemView.findViewById(R.id.pic_item_title)
        status = itemView.findViewById(R.id.pic_item_status)
        itemView.setOnClickListener {
            onClick(currentUri)
        }
    }

    fun bind(uri: Uri) {
        currentUri = uri
        val docFile = DocumentFile.fromSingleUri(itemView.context, uri)
        if (docFile != null) {
            // When the provider gives no name, the last segment of the Uri path is used instead,
            // so a path of /docs/a.jpg shows a.jpg.
            val fileName = docFile.name ?: File(uri.path ?: "").name
            fileNameTv.text = fileName
        }
    }
}
