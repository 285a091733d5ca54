/*
 * Shows up to three list entries in a vertical RecyclerView inside a business card, or the card's
 * empty image when there are none. Each constructor shows the empty image and then sets up the
 * body binding, which is inflated into the card before any constructor body runs. Setup gives it
 * an adapter, a padded divider and a linear layout manager. loadListData replaces the body views
 * with the list. setModuleCombination picks a module id and a background from the category type.
 * The click listener may be set at any time; its setter forwards it to the adapter once one
 * exists.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.nova.R
import com.talvoria.nova.bean.ListCardEntity
import com.talvoria.nova.databinding.ComponentListCardBodyBinding
import com.talvoria.nova.ui.componentadapter.ListCardAdapter
import com.talvoria.nova.utils.ModuleCombination

class ListCard : BaseBusinessCard {

    var itemClickListener : ((ListCardEntity, View) -> Unit)? = null
        set(value) {
            field = value
            // initAdapter installs a ListCardAdapter, which this cast expects; before that, the
            // adapter is null and only the field is stored.
            bodyBinding?.recyclerView?.adapter?.let {
                (it as ListCardAdapter).onItemClickListener = value
            }
        }

    var moduleId: String = ""

    /**
     * Inflated with attachToParent true, so the body is already a child of the card when
     * loadEmptyImage and initAdapter run.
     */
    private val _bodyBinding = ComponentListCardBodyBinding.inflate(LayoutInflater.from(context),
        this,
        true)

    constructor(
        context: Context,
        combination: ModuleCombination?) : super(context, null as ModuleCombination?) {
        loadEmptyImage()
        initAdapter()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadEmptyImage()
        initAdapter()
    }

    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadEmptyImage()
        initAdapter()
    }

    private fun initAdapter() {
        val listCardAdapter = ListCardAdapter()
        // Still null during construction; later assignments reach the adapter through the property
        // setter.
        listCardAdapter.onItemClickListener = itemClickListener
        bodyBinding?.recyclerView?.adapter = listCardAdapter

        MyRecyclerItemDivider(context, RecyclerView.VERTICAL).apply {
            val res = context.resources
            val drawable = res.getDrawable(R.drawable.recycler_divider_line, null)
            setDrawable(drawable)
            // Rect takes common_30dp as left and album_dp_6 as top, both read as Float pixels and
            // truncated to Int; right and bottom are zero.
            setPadding(
                Rect(
                    res.getDimension(R.dimen.common_30dp).toInt(),
                    res.getDimension(R.dimen.album_dp_6).toInt(),
                    0,
                    0
                )
            )
        }.also {
            bodyBinding?.recyclerView?.addItemDecoration(it)
        }

        bodyBinding?.recyclerView?.layoutManager =
            LinearLayoutManager(context)

    }

    val bodyBinding: ComponentListCardBodyBinding?
        get() = _bodyBinding

    fun loadListData(entities: List<ListCardEntity>) {
        removeBodyViews()
        if (entities.isNotEmpty()) {
            bodyBinding?.recyclerView?.adapter?.let {
                // Caps the entries at three: five entities submit only the first three, and two
                // entities submit both.
                val list = when {
                    entities.size > 3 -> entities.subList(0, 3)
                    else -> entities
                }
                (it as ListCardAdapter).submitList(list)
                // The body root is added back only on this branch, after removeBodyViews, so the
                // list appears only when there is data.
                addView(bodyBinding?.root)
            }
        } else {
            loadEmptyImage()
        }

    }

    private fun setModuleBg(moduleCombination: ModuleCombination){
        when(moduleCombination.category.type){
            CategoryType.NEWS.type ->{
                setBackgroundResource(R.drawable.business_card_news_bg)
            }
            else ->{
                setBackgroundResource(R.drawable.business_card_bg)
            }

        }
    }

    override fun setModuleCombination(moduleCombination: ModuleCombination) {
        super.setModuleCombination(moduleCombination)
        // Any type other than news, bulletin or sharing leaves moduleId empty.
        moduleId = when(moduleCombination.category.type){
            CategoryType.NEWS.type -> "MNI"
            CategoryType.BULLETIN.type -> "MAI"
            CategoryType.SHARING.type -> "MWP"
            else -> {""}
        }
        // Only news gets its own background; every other type uses the default card background.
        setModuleBg(moduleCombination)
    }

}
