/*
 * Binds module entities into icon tiles for the module settings grid. A setting-mode flag decides
 * which action button each tile shows. Clicks on the icon, add and delete views go to one listener
 * along with the clicked view and position.
 */
package com.talvoria.nova.ui.moremodels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talvoria.nova.R
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.utils.NGAppConfigUtil

/**
 * 全部模块设置页的置顶/其余模块列表：设置状态下置顶模块显示删除按钮，其余模块显示添加按钮
 */
class ModelSettingAdapter(private val list: MutableList<ModuleEntity>) :
    RecyclerView.Adapter<ModelSettingAdapter.ViewHolder>() {

    /**
     * When false, neither the add nor the delete button is shown.
     */
    private var isModelSet = false
    private var onItemChildClick: ((ModelSettingAdapter, View, Int) -> Unit)? = null

    /**
     * Only rows bound after this call reflect the new mode; the caller must refresh the list to
     * redraw the visible rows.
     */
    fun setModelSet(isSetting: Boolean) {
        isModelSet = isSetting
    }

    fun setOnItemChildClickListener(listener: (ModelSettingAdapter, View, Int) -> Unit) {
        onItemChildClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_model_setting, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val moduleEntity = list[position]
        holder.name.text = moduleEntity.name
        // An empty icon URL falls back to the local drawable. Otherwise the remote icon is loaded
        // with the image token attached, and the same drawable serves as placeholder.
        if (moduleEntity.icon.isEmpty()) holder.img.setImageResource(moduleEntity.imageId) else {
            Glide.with(holder.img).load(NGAppConfigUtil.addImageTokenWithToken(moduleEntity.icon))
                .placeholder(moduleEntity.imageId)
                .into(holder.img)
        }
        // In setting mode exactly one of add or delete is visible: add for hidden modules and
        // delete for shown ones.
        holder.addBtn.visibility = if (isModelSet && !moduleEntity.show) View.VISIBLE else View.GONE
        holder.deleteBtn.visibility = if (isModelSet && moduleEntity.show) View.VISIBLE else View.GONE
        for (view in listOf(holder.img, holder.addBtn, holder.deleteBtn)) {
            // The position is read at click time, so it follows later moves. It can be
            // RecyclerView.NO_POSITION while the item is being removed. The listener tells the
            // three targets apart by the view it receives.
            view.setOnClickListener { onItemChildClick?.invoke(this, it, holder.bindingAdapterPosition) }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.model_item_img)
        val name: TextView = itemView.findViewById(R.id.model_item_name)
        val addBtn: ImageView = itemView.findViewById(R.id.model_add_btn)
        val deleteBtn: ImageView = itemView.findViewById(R.id.model_delete_btn)
    }
}
