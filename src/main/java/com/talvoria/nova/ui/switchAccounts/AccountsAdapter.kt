/*
 * Lists saved login accounts, marking the first row as the current login and giving every other
 * row delete and switch actions, each behind a confirmation dialog. Rows are bound from
 * currentList. Deleting a row calls the view model to remove the stored account, posts a shortened
 * copy of its accountList and notifies the removal. Switching calls loginAccount with the tapped
 * bean. One dialog field is shared by all rows.
 */
package com.talvoria.nova.ui.switchAccounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.bean.SwitchAccountBean
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemAccountsBinding
import com.talvoria.nova.ui.components.NGSimpleDialog

class AccountsAdapter(private val viewModel: SwitchAccountsViewModel) :
    ListAdapter<SwitchAccountBean, AccountsAdapter.AccountsViewHolder>(ItemCallback()) {


    /**
     * Replaced each time a view holder is created, so every row uses the dialog built from the
     * most recently created holder's context.
     */
    private var simpleDialog: NGSimpleDialog? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountsViewHolder {
        simpleDialog = NGSimpleDialog(parent.context)
        val binding =
            ItemAccountsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AccountsViewHolder, position: Int) {
        val binding = holder.binding
        val item = currentList[position]
        binding.user.text = "账号：${item.userNo}"
        binding.netcallAccount.text = "所属帐套：${item.netcallAccount.uname}(${item.netcallAccount.ucode})"
        // Uses clientId when it is non-null and non-empty, otherwise companyId; for example,
        // clientId "" with companyId "C1" gives "C1(name)".
        binding.company.text = "企业信息：${if (item.clientId.isNullOrEmpty()) item.companyId else item.clientId}(${item.companyName})"
        // The first entry is the account that is currently logged in
        if (position == 0) {
            binding.status.text = "现在登录"
            binding.status.setTextColor(binding.root.context.getColor(R.color.color_4183FF))
            binding.status.setBackgroundResource(R.drawable.shape_light_blue_corner4)
        } else {
            binding.status.text = "删除"
            binding.status.setBackgroundResource(R.drawable.shape_light_red_corner4)
            binding.status.setTextColor(binding.root.context.getColor(R.color.color_bt_text))
            binding.status.setOnClickListener {
                simpleDialog?.setMessage("将删除[${item.userNo}]账号登录信息，是否继续？")
                    ?.negativeButton(R.string.no) { simpleDialog ->
                        simpleDialog.dismiss()
                    }?.positiveButton(R.string.yes) { simpleDialog ->
                        deleteItem(holder, item)
                        simpleDialog.dismiss()
                    }?.show()
            }
        }
        binding.root.setOnClickListener { view ->
            if (holder.bindingAdapterPosition == 0) {
                return@setOnClickListener
            }
            simpleDialog?.setMessage("切换登录账号会退出当前登录账号登录状态")?.negativeButton(R.string.no)
            { it.dismiss() }?.positiveButton(R.string.yes) {
                it.dismiss()
                viewModel.loginAccount(view.context, item)
            }?.show()
        }
    }

    /**
     * The index removed is the holder's adapter position at the moment the dialog is confirmed. If
     * accountList has no value, only the stored account is deleted and the removal is still
     * notified.
     */
    private fun deleteItem(holder: AccountsViewHolder, item: SwitchAccountBean) {
        viewModel.deleteAccount(item.companyId, item.userNo)
        viewModel.accountList.value?.let {
            viewModel.accountList.postValue(it.toMutableList().apply {
                removeAt(holder.bindingAdapterPosition)
            })
        }
        notifyItemRemoved(holder.bindingAdapterPosition)
    }

    /**
     * Both checks compare only userNo and companyId, so an item whose other fields change while
     * that pair stays the same is not redrawn by a diff.
     */
    class ItemCallback : DiffUtil.ItemCallback<SwitchAccountBean>() {
        override fun areItemsTheSame(
            oldItem: SwitchAccountBean,
            newItem: SwitchAccountBean
        ): Boolean {
            return oldItem.userNo == newItem.userNo && oldItem.companyId == newItem.companyId
        }

        override fun areContentsTheSame(
            oldItem: SwitchAccountBean,
            newItem: SwitchAccountBean
        ): Boolean {
            return oldItem.userNo == newItem.userNo && oldItem.companyId == newItem.companyId
        }

    }

    /**
     * Keeps the generated binding so onBindViewHolder can set row views without lookups.
     */
    class AccountsViewHolder(val binding: ItemAccountsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
