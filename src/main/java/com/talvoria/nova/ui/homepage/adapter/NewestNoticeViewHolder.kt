/*
 * Rotates notice titles on the homepage. showNewListData starts a CountDownTimer whose ticks cycle
 * through ListCardEntity items in a text switcher. Tapping the notice area opens whatever
 * currentEntity holds at that moment. The timer, currentIndex and currentEntity are shared by the
 * tick callback and the click listener, and showData only forwards to the base class.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talvoria.app.shared.toBase64
import com.talvoria.nova.R
import com.talvoria.nova.bean.ListCardEntity
import com.talvoria.nova.databinding.ComponetCardNewestNoticeBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.CommonUtils
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.ModuleCombination
import java.net.URLEncoder
import org.json.JSONObject

class NewestNoticeViewHolder(
    val binding: ComponetCardNewestNoticeBinding,
    fragment: Fragment
) :
    BaseViewHolder<ModuleCombination>(binding.root) {
    var countDownTimer: CountDownTimer? = null
    private var currentIndex = 0
    var currentEntity: ListCardEntity? = null

    init {
        val context = binding.root.context

        // The switcher builds its child TextViews from this factory, so every title gets the same
        // bold, vertically centred style at full parent height.
        binding.noticeTitle.setFactory {
            return@setFactory TextView(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(Color.parseColor("#FF276EF9"))
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, -1)
                typeface = Typeface.DEFAULT_BOLD
            }
        }
        // Element 0 is the incoming animation and element 1 the outgoing one.
        val animationIn = arrayListOf(R.anim.slide_bottom_in, R.anim.slide_top_out)
        binding.noticeTitle.setInAnimation(context, animationIn[0])
        binding.noticeTitle.setOutAnimation(context, animationIn[1])


        binding.newestLayout.setOnClickListener {
            if (!CommonUtils.isInvalidClick(it, CommonUtils.INTERNAL_LONG_TIME)) {

                val bizCode = "MAI"

                // Nothing happens while currentEntity is null, which is before a non-empty list
                // has been shown or after an empty one.
                if (bizCode.isNotEmpty() && currentEntity != null) {
                    val data = JSONObject().apply {
                        put("noticephid", currentEntity?.id)
                        put("noticename", currentEntity?.title)
                    }
                    // The payload is {"data":{"noticephid":id,"noticename":title}}. It is
                    // URL-encoded as UTF-8, then passed through toBase64, and appended as the
                    // pushdata parameter.
                    val jsonObj = JSONObject()
                    jsonObj.putOpt("data", data)
                    ModelCardUtils.enterModel(
                        context,
                        fragment.requireActivity(),
                        "Ext",
                        bizCode,
                        "&pushdata=${URLEncoder.encode(jsonObj.toString(), "utf-8").toBase64()}"
                    )
                }
            }
        }
    }

    override fun showData(t: ModuleCombination) {
        super.showData(t)
    }

    fun showNewListData(list: List<ListCardEntity>) {
        if (list.isNotEmpty()) {
            // The old timer is cancelled first so only one loop changes the title. currentIndex
            // survives across calls and restarts at 0 when the new list is shorter.
            countDownTimer?.cancel()
            if (currentIndex >= list.size) {
                currentIndex = 0
            }
            // Set before any tick so the click listener already has an entry.
            currentEntity = list[currentIndex]
            countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 5000) {
                // Shows the entry at currentIndex, then advances with wraparound; with three
                // items, successive ticks show 0, 1, 2, 0.
                override fun onTick(millisUntilFinished: Long) {
                    currentEntity = list[currentIndex]
                    binding.noticeTitle.setText(currentEntity?.title)
                    currentIndex++
                    if (currentIndex == list.size) {
                        currentIndex = 0
                    }
                }

                override fun onFinish() {
                }

            }.also {
                it.start()
            }
            binding.toDetailArrow.visibility = View.VISIBLE
        } else {
            countDownTimer?.cancel()
            countDownTimer = null
            currentEntity = null
            binding.noticeTitle.setText("暂无公告内容")
            binding.toDetailArrow.visibility = View.GONE
        }
    }
}
