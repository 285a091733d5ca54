package com.talvoria.nova.ui.upload

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.talvoria.nova.R

/**
 * Every holder shares this onClick and passes it the Uri it is bound to; new lists arrive through
 * submitList and are diffed with UriCallback.
 */
class UploadFilesAdapter(private val onClick: (Uri) -> Unit) :
    ListAdapter<Uri, ContactViewHolder>(UriCallback) {
    /**
     * Create new views (invoked by the layout manager)
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        // Create a new view, which defines the UI of the list item
        return ContactViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_upload_pic, parent, false),
            onClick
        )
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // Get the current contact
        val task = getItem(position)
        // Bind the data to the UI element.
        holder.bind(task)
    }
}
