/*
 * Supplies a single page holding the chat's extra-action buttons. Buttons switched off in enables
 * are hidden, and every click goes to one shared handler, which can tell the buttons apart by view
 * id.
 */
package com.talvoria.nova.ui.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.nova.R

/**
 * 聊天底部“更多”菜单的 ViewPager2 适配器：拍照、图片、视频、文件、收藏文件
 * @param enables 各按钮是否显示，顺序同上
 */
class BottomViewPagerAdapter(
    private val enables: BooleanArray = BooleanArray(5) { true },
    private val onClick: (View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // The order must match enables: enables[i] controls ids[i], so enables needs at least five
    // entries.
    private val ids = intArrayOf(
        R.id.chat_message_camera_bt, R.id.chat_message_image_bt, R.id.chat_message_video_bt,
        R.id.chat_message_file_bt, R.id.chat_message_fav_file_bt
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val page = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_bottom_menu, parent, false)
        // All setup happens at creation, because the single page is never rebound with new data.
        ids.forEachIndexed { i, id ->
            page.findViewById<View>(id).apply {
                visibility = if (enables[i]) View.VISIBLE else View.GONE
                setOnClickListener(onClick)
            }
        }
        return object : RecyclerView.ViewHolder(page) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    // There is exactly one page, which is why onBindViewHolder has nothing to do.
    override fun getItemCount() = 1
}
