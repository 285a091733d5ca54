/*
 * Shows a fixed set of Chinese report reasons in a vertical list: onCreate inflates the view
 * binding, sets it as the content view, then gives the RecyclerView a vertical LinearLayoutManager
 * and a SimpleTextAdapter holding the reasons.
 */
package com.talvoria.nova.ui.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.nova.databinding.ActivityChatReportBinding
import com.talvoria.nova.ui.chat.adapter.SimpleTextAdapter

class ChatReportActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChatReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ChatReportActivity).apply {
                orientation = RecyclerView.VERTICAL
            }
            // The eight reasons are hard-coded here and nothing is read from the intent, so
            // changing the choices means editing this list.
            adapter = SimpleTextAdapter(arrayListOf(
                "发布不适当内容对我造成骚扰",
                "存在欺诈骗钱行为",
                "此帐号可能被盗用了",
                "存在侵权行为",
                "发布仿冒品信息",
                "冒充他人",
                "侵犯未成年人权益",
                "其他",
            ))
        }

    }
}
