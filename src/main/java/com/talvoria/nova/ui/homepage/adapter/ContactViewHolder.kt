/*
 * Shows a contact search result as a row and opens PersonDetailActivity for that person when
 * tapped. The title, rather than the content, goes through getTextSpan with the keyword, and the
 * title also feeds the avatar. As in the chat-history row, the listener set in init reads data at
 * tap time.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.content.Intent
import android.os.Bundle
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.bean.SearchBean
import com.talvoria.nova.databinding.AppSearchContactsItemLayoutBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.ui.persondetail.PersonDetailActivity

class ContactViewHolder(
    val binding: AppSearchContactsItemLayoutBinding
) : BaseViewHolder<SearchBean>(binding.root) {

    init {
        binding.root.setOnClickListener {
            (data?.obj)?.let {
                // Results whose obj is not a Contact drop out at this cast, so tapping them does
                // nothing.
                it as? Contact
            }?.let { contact ->
                val intent = Intent(it.context, PersonDetailActivity::class.java)
                val bundle = Bundle().apply {
                    putString("person", contact.phId)
                    // A phId of "0" becomes a null hrId while person keeps "0"; the activity
                    // starts from the clicked view's context.
                    putString("hrId", if ("0" == contact.phId) null else contact.phId)
                }
                intent.putExtra("data", bundle)
                it.context.startActivity(intent)
            }

        }
    }

    override fun showData(t: SearchBean) {
        super.showData(t)
        binding.itemScPersonName.text = getTextSpan(t.title,t.keyword)
        binding.itemScPersonPosition.text = t.content
        binding.itemScPersonHead.username = t.title
    }
}
