/*
 * Factory returning a new LiveData with no value for the multiple-language list response, so
 * observers see nothing until a list is posted.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData
import com.talvoria.app.shared.api.response.MultipleLanguageListResp

internal object LoginViewModelLanguageListLiveDataClosure2 : () -> MutableLiveData<MultipleLanguageListResp> {
    override fun invoke(): MutableLiveData<MultipleLanguageListResp> = MutableLiveData<MultipleLanguageListResp>()
}
