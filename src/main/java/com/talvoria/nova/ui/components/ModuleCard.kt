/*
 * Lays out a card's modules as a four-column grid showing at most maxModuleSize of them, or shows
 * the card's empty image when the combination has no modules. Each constructor wires the adapter
 * and the grid layout manager, and setModuleCombination then refreshes the body through
 * initBodyView. Clicks on a grid item reach gridItemOnClickListener through the adapter's
 * onItemClick.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.databinding.ComponentGridviewLayoutBinding
import com.talvoria.nova.ui.componentadapter.ModuleCardAdapter
import com.talvoria.nova.utils.ModuleCombination

class ModuleCard : BaseCard {

    private val _gridviewLayoutBinding = ComponentGridviewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    val moduleCardAdapter = ModuleCardAdapter()
    /**
     * With four columns, the default of eight fills two rows; it must not be negative, since it
     * becomes the end index of subList.
     */
    var maxModuleSize: Int = 8
    var gridItemOnClickListener : ((ModuleEntity, View) -> Unit)? = null

    constructor(
        context: Context,
        combination: ModuleCombination?
    ) : super(context, null as ModuleCombination?) {
        initAdapter()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAdapter()
    }

    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAdapter()
    }
    private fun initAdapter(){
        // The listener property is read at click time, so one assigned after construction still
        // receives clicks.
        moduleCardAdapter.onItemClick = { moduleEntity, view ->
            gridItemOnClickListener?.invoke(moduleEntity, view)
        }
        gridviewLayoutBinding?.modulesView?.layoutManager = GridLayoutManager(context, 4)
        gridviewLayoutBinding?.modulesView?.adapter = moduleCardAdapter
    }

    override fun setModuleCombination(moduleCombination: ModuleCombination) {
        super.setModuleCombination(moduleCombination)
        initBodyView()
    }

    private fun initBodyView(){
        // A null combination leaves the body unchanged.
        combination?.let {
            if(it.modules.size==0){
                loadEmptyImage()
            }else{
                // When the empty image is showing, the body views are swapped back to the grid
                // root before new data is submitted, so the grid reappears.
                if(getChildAt(1)==emptyView){
                    removeBodyViews()
                    addView(gridviewLayoutBinding?.root)
                }
                // Takes the first min(size, maxModuleSize) modules: twelve modules with the
                // default give eight, and five give all five.
                val list: List<ModuleEntity> = it.modules.subList(0,
                    if (it.modules.size <= maxModuleSize) it.modules.size else maxModuleSize)
                moduleCardAdapter.submitList(list)
            }
        }
    }

    val gridviewLayoutBinding: ComponentGridviewLayoutBinding?
        get() = _gridviewLayoutBinding

}
