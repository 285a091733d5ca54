/*
 * Failure counterpart of the retrieve-type callback, which posts the error message and then posts
 * the same loading entity as on success, so both outcomes end in the same loading state.
 */
package com.talvoria.nova.ui.login

import com.talvoria.app.shared.StatusOr
import com.talvoria.nova.bean.LoadingEntity

internal class LoginViewModelGetRetrieveTypeClosure1x2(
    private val model: LoginViewModel
) : ((StatusOr.Error) -> Unit) {

    override fun invoke(it: StatusOr.Error) {
        model.errorMessage.postValue(it.message)
        model.loading.postValue(LoadingEntity(null, false))
    }
}
