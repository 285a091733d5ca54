/*
 * Shows a chat-history search result as a row of title, content and avatar, and opens
 * ChatMessageActivity for that chat when tapped. The listener is set once in init but reads data
 * at tap time, so it follows whichever SearchBean the recycled holder holds then.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.content.Intent
import com.talvoria.app.shared.bean.SearchBean
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.nova.databinding.AppSearchContactsItemLayoutBinding
import com.talvoria.nova.ui.chat.ChatMessageActivity
import com.talvoria.nova.ui.componentadapter.BaseViewHolder

class ChatHistoryViewHolder(
    val binding: AppSearchContactsItemLayoutBinding
) : BaseViewHolder<SearchBean>(binding.root) {

    init {
        binding.root.setOnClickListener {
            (data?.obj)?.let {
                // Rows whose obj is not a ChatMessageBean fall out at this cast, so tapping them
                // does nothing.
                it as? ChatMessageBean
            }?.let { messageBean ->

                val intent = Intent(it.context, ChatMessageActivity::class.java)
                intent.putExtra("fromName", messageBean.chatUserInfoBean?.userName)
                intent.putExtra("fromTo", messageBean.chatUserInfoBean?.userNo)
                it.context.startActivity(intent)
            }

        }
    }

    override fun showData(t: SearchBean) {
        super.showData(t)
        binding.itemScPersonName.text = t.title
        binding.itemScPersonPosition.text = getTextSpan(t.content.orEmpty(), t.keyword)
        binding.itemScPersonHead.username = t.icon.orEmpty()
    }
}
