/*
 * Adds a project-unit picker to the shared login screen. Tapping the picker asks the view model
 * for units, but only while the agreement checkbox is checked. The returned list is shown, and the
 * user's pick is posted back as the selected unit, which the picker then displays. Once the saved
 * username loads, it fills the user-number field, and later edits clear the selected unit.
 */
package com.talvoria.mc.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.talvoria.app.databinding.LoginExtraLayoutBinding
import com.talvoria.app.shared.SystemBehavior
import com.talvoria.app.shared.config.SelectLoginMethod
import com.talvoria.nova.ui.login.LoginFragment
import org.koin.java.KoinJavaComponent

class MCLoginFragment : LoginFragment() {

    lateinit var loginExtraLayoutBinding: LoginExtraLayoutBinding


    override val viewModel: MCViewModel by viewModels()

    override fun initView() {
        super.initView()
        // This lateinit field is assigned only here, so the observers below throw if they fire
        // before initView has run.
        loginExtraLayoutBinding = LoginExtraLayoutBinding.bind(binding.loginExtraParams)
        loginExtraLayoutBinding.projectUnit.apply {
            visibility = View.VISIBLE
            setOnFormClickListener {
                if (this@MCLoginFragment.binding.loginCb.isChecked) {
                    // Fall back to the phone number when no user number is entered
                    viewModel.getProjectUnit(this@MCLoginFragment.binding.userno.text.ifBlank { this@MCLoginFragment.binding.userPhone.text })
                } else {
                    // When the agreement box is unchecked, no request is sent and a short toast
                    // prompts the user instead.
                    Toast.makeText(
                        this@MCLoginFragment.binding.root.context,
                        "请勾选同意用户协议与隐私政策",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun initObserve() {
        super.initObserve()
        // The labels are mapped from the same list in order, so the clicked position indexes that
        // list directly.
        viewModel.projectUnits.observe(viewLifecycleOwner) { list ->
            loginExtraLayoutBinding.projectUnit.showList(list.map { it.oName }) { _, _, position ->
                viewModel.projectUnit.postValue(list[position])
            }
        }
        viewModel.projectUnit.observe(viewLifecycleOwner) {
            // A null unit empties the picker; otherwise it shows a one-item list with index 0
            // selected.
            if (it == null) loginExtraLayoutBinding.projectUnit.clearData() else loginExtraLayoutBinding.projectUnit.setDefaultList(
                listOf(it.oName), 0
            )
        }
    }

    private val systemBehavior by KoinJavaComponent.inject<SystemBehavior>(SystemBehavior::class.java)

    override fun setupUsername(selectLoginMethod: SelectLoginMethod) {
        super.setupUsername(selectLoginMethod)
        val data = viewModel.queryUserName()
        data.observe(viewLifecycleOwner) { savedUsername ->
            viewModel.initProjectUnit()
            binding.userno.setText(savedUsername)
            // The watcher is attached after setText, so filling in the saved name does not clear
            // the unit, but every later edit does, through the projectUnit observer.
            binding.userno.getEditText().addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    viewModel.projectUnit.postValue(null)
                }
            })
        }
    }
}
