/*
 * Success callback for fetching the retrieve type, which posts the integer value and then posts a
 * loading entity with no message and false.
 */
package com.talvoria.nova.ui.login

import com.talvoria.app.shared.StatusOr
import com.talvoria.nova.bean.LoadingEntity

internal class LoginViewModelGetRetrieveTypeClosure1x1(
    private val model: LoginViewModel
) : ((StatusOr.Success<Int>) -> Unit) {

    override fun invoke(it: StatusOr.Success<Int>) {
        model.retrieveType.postValue(it.value)
        model.loading.postValue(LoadingEntity(null, false))
    }
}
