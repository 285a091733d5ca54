/*
 * Handles a pick from the language list dialog: closes the dialog, stores the chosen key and label
 * in the view model, and shows the label on multipleLanguage.
 */
package com.talvoria.nova.ui.login

import android.view.View
import com.talvoria.app.shared.api.response.LanguageBean
import com.talvoria.nova.ui.components.NGListDialog

/**
 * LoginFragmentInitObserveClosure4x1
 *
 * 选择语言后的回调
 */
internal class LoginFragmentInitObserveClosure4x1(
    private val fragment: LoginFragment,
    private val keys: List<String>,
    private val list: List<String>
) : Function4<NGListDialog, View, String, Int, Unit> {
    override fun invoke(dialog: NGListDialog, view: View, text: String, index: Int) {
        dialog.dismiss()
        // keys and list must share order and length, so index 2 pairs keys[2] with list[2].
        fragment.viewModel.putSelectLanguageKey(LanguageBean(keys[index], list[index]))
        fragment.binding.multipleLanguage.text = list[index]
    }
}
