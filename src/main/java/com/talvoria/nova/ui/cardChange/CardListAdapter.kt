/*
 * Renders one list of card categories for the arrangement screen, one row per LocalCategory with a
 * single action button. The type given at construction picks the add or delete icon. The callback
 * receives the tapped row's adapter position before the row is reported removed. Bulletin rows are
 * drawn dimmed with no click handler, so they cannot be moved out of their list.
 */
package com.talvoria.nova.ui.cardChange

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.dao.LocalCategory
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemCardMoveBinding
import com.talvoria.nova.utils.OneTimeOnClickListener

class CardListAdapter(private val type: CardMoveType, private val callback:(Int)->Unit) : ListAdapter<LocalCategory, CardListAdapter.ViewHolder>(DiffCallback()) {
    class DiffCallback : DiffUtil.ItemCallback<LocalCategory>() {
        override fun areItemsTheSame(oldItem: LocalCategory, newItem: LocalCategory): Boolean {
            // Both checks include position, so a category whose position field changes counts as a
            // different item and is redrawn rather than moved.
            return oldItem.user_id == newItem.user_id && oldItem.code == newItem.code && oldItem.position == newItem.position
        }

        override fun areContentsTheSame(oldItem: LocalCategory, newItem: LocalCategory): Boolean {
            return oldItem.user_id == newItem.user_id && oldItem.code == newItem.code && oldItem.position == newItem.position
        }
    }

    inner class ViewHolder(private val binding: ItemCardMoveBinding, private val callback: (Int) -> Unit): RecyclerView.ViewHolder(binding.root) {
        fun bindView(category: LocalCategory) {
            // Each bind sets a fresh listener that passes the current adapter position to the
            // callback, then tells this adapter that row was removed.
            binding.cardMoveAction.setOnClickListener(OneTimeOnClickListener(
                onClickListener = { callback(bindingAdapterPosition);notifyItemRemoved(bindingAdapterPosition)}
            ))

            // Bulletin rows get a dimmed icon and lose the listener set above, so tapping them
            // does nothing.
            if (category.type == CategoryType.BULLETIN) {
                binding.cardMoveAction.setImageResource(R.drawable.ic_card_setting_delete_enable)
                binding.cardIcon.alpha = 0.5F
                binding.cardMoveAction.setOnClickListener(null)
            } else {
                if (type == CardMoveType.Hidden) {
                    binding.cardMoveAction.setImageResource(R.drawable.ic_card_setting_add)
                    binding.cardIcon.alpha = 1.0F
                } else {
                    binding.cardMoveAction.setImageResource(R.drawable.ic_card_setting_delete)
                    binding.cardIcon.alpha = 1.0F
                }
            }
            binding.cardTitle.text = category.name
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated through DataBindingUtil and cast, so item_card_move must produce an
        // ItemCardMoveBinding.
        val itemBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_card_move,
            parent,
            false
        ) as ItemCardMoveBinding
        return ViewHolder(itemBinding, callback)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(getItem(position))
    }
}
