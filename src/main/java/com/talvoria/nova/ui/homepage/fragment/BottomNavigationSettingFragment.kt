/*
 * Lets the user choose which bottom navigation entries are shown and in what order. A copy of the
 * stored settings fills a RecyclerView that is built in code, with a checkbox for each row and
 * drag handling for reordering. Every toggle and every drag step writes the whole list back to
 * BottomNavigationService and posts the "bottom_navigation_setting" event so the home page can
 * rebuild its bar.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.service.BottomNavigationService
import com.talvoria.app.shared.service.BottomNavigationSetting
import com.talvoria.nova.config.BottomEntity
import com.talvoria.nova.config.bottomEntitiesMap
import com.talvoria.nova.databinding.FragmentBottomNavigationSettingBinding
import com.talvoria.nova.databinding.ItemNavigationMoveBinding
import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.utils.NGEventBus
import org.koin.java.KoinJavaComponent

/**
 * 底部导航设置：勾选显示、拖动排序，保存到 BottomNavigationService，并通知首页（bottom_navigation_setting）刷新底部导航
 */
class BottomNavigationSettingFragment : Fragment() {

    private val bottomNavigationService by KoinJavaComponent.inject<BottomNavigationService>(BottomNavigationService::class.java)
    private val settings = mutableListOf<BottomNavigationSetting>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBottomNavigationSettingBinding.inflate(inflater, container, false)
        // The list is reloaded from the service each time the view is created, so it always starts
        // from the stored order.
        settings.clear()
        settings.addAll(bottomNavigationService.bottomSetting)
        val recycler = RecyclerView(binding.root.context)
        recycler.layoutManager = LinearLayoutManager(binding.root.context)
        recycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = settings.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = ItemNavigationMoveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                (item.root as LinearLayout).addView(CheckBox(parent.context))
                return object : RecyclerView.ViewHolder(item.root) {}
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val checkBox = (holder.itemView as LinearLayout).getChildAt(0) as CheckBox
                // The old listener is removed before isChecked is set, so binding a recycled row
                // does not fire a save.
                checkBox.setOnCheckedChangeListener(null)
                checkBox.text = bottomEntitiesMap[settings[position].type]?.name ?: settings[position].type.name
                checkBox.isChecked = settings[position].show
                checkBox.setOnCheckedChangeListener { _, checked ->
                    val index = holder.bindingAdapterPosition
                    // Settings are replaced with copies, not changed in place, and the save
                    // follows straight away.
                    settings[index] = settings[index].copy(show = checked)
                    save()
                }
            }
        }
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // Example: moving from 1 to 3 in [A, B, C, D, E] removes B to give [A, C, D, E],
                // then inserts it at 3 to give [A, C, D, B, E]. A long drag calls this once for
                // each row it passes.
                settings.add(to.bindingAdapterPosition, settings.removeAt(from.bindingAdapterPosition))
                rv.adapter?.notifyItemMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
                // The service is written on every single step, not once when the drag ends.
                save()
                return true
            }
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(recycler)
        (binding.root as ViewGroup).addView(recycler)
        return binding.root
    }

    private fun save() {
        // toList stores a separate list, so later edits to settings do not change what was saved
        // until the next save.
        bottomNavigationService.bottomSetting = settings.toList()
        NGEventBus.instance.post(NGMessage<List<BottomEntity>>("bottom_navigation_setting"))
    }
}
