/*
 * Lets the user edit a group's name and hands the saved name back to the screen that opened it.
 * The text field is filled from the launching intent. Tapping the toolbar save item sends the
 * edited name through the view model. When the view model publishes a response, the activity
 * returns the name with RESULT_OK and closes. Toast and loading state also arrive from the view
 * model's LiveData. onCreate must create the binding before initData, initListener and
 * bindObserver, since all three use it.
 */
package com.talvoria.nova.ui.chat

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.showLoading
import com.talvoria.nova.base.showToast
import com.talvoria.nova.databinding.ActivityModifyGroupNameBinding

class ModifyGroupNameActivity : NGBaseActivity(), View.OnClickListener {

    /**
     * The view model is scoped to this activity, so it survives configuration changes and an
     * in-flight request still reaches the observers registered again in bindObserver.
     */
    private val viewModel by viewModels<ModifyGroupNameViewModel>()
    private lateinit var binding: ActivityModifyGroupNameBinding

    companion object {
        /**
         * Extra key used both to receive the current name and to return the saved name in the
         * result intent.
         */
        const val MODIFY_GROUP_NAME = "modify_group_name"

        /**
         * Extra key for the group id passed to the view model; it is read only when saving.
         */
        const val MODIFY_GROUP_CHINA_ID = "modify_group_china_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModifyGroupNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initListener()
        bindObserver()
    }


    private fun initData() {
        // If the extra is missing, this is null and the field starts empty.
        val oldGroupName = intent.getStringExtra(MODIFY_GROUP_NAME)
        binding.modifyGroupNameEt.setText(oldGroupName)
    }

    private fun initListener() {

        binding.modifyGroupNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button shows only while the field holds at least one character and
                // hides again once it is cleared.
                if (s?.toString()?.isNotEmpty() == true) {
                    binding.modifyGroupNameClearBt.visibility = View.VISIBLE
                } else {
                    binding.modifyGroupNameClearBt.visibility = View.GONE
                }
            }

        })
        // The activity handles both the clear button and toolbar navigation itself; onClick tells
        // them apart by view id.
        binding.modifyGroupNameClearBt.setOnClickListener(this)
        binding.modifyGroupNameToolbar.setNavigationOnClickListener(this)
        binding.modifyGroupNameToolbar.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener menuSave(it)
        }

    }

    private fun bindObserver() {
        viewModel.showToastLiveData.observe(this) {
            showToast(it)
        }
        viewModel.showLoadingLiveData.observe(this) {
            showLoading(it)
        }
        // Any posted response is treated as success; its contents are not inspected.
        viewModel.chatCommonRespLiveData.observe(this) {
            modifySuccess()
        }
    }


    private fun modifySuccess() {
        val retIntent = Intent()
        // The name comes from the field as it is now, not from the server response.
        retIntent.putExtra(
            ModifyGroupNameActivity.MODIFY_GROUP_NAME,
            binding.modifyGroupNameEt.text.toString()
        )
        this.setResult(RESULT_OK, retIntent)
        this.finish()
    }

    private fun menuSave(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_save -> {
                //保存
                val modifyGroupName = binding.modifyGroupNameEt.text.toString()
                // An empty name never reaches the view model; a short toast is shown instead.
                if (modifyGroupName.isNotEmpty()) {
                    val chinaGroupJid = intent.getStringExtra(MODIFY_GROUP_CHINA_ID)
                    // A missing group id is sent as an empty string.
                    viewModel.modifyGroupName(modifyGroupName, chinaGroupJid ?: "")
                } else {
                    Toast.makeText(this, "请输入修改的群名", Toast.LENGTH_SHORT).show()
                }

            }
        }
        // Returns false for every item, including save.
        return false
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.modify_group_name_clear_bt) {
            binding.modifyGroupNameEt.setText("")
        } else {
            // Any other view, here the toolbar navigation, closes without setting a result, so the
            // caller gets RESULT_CANCELED.
            this.finish()
        }
    }

}
