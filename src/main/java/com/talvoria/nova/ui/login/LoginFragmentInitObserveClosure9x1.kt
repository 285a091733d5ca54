/*
 * Refreshes the check code by passing verify.second and the received LiveData to the view model's
 * generateCheckCode.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData

/**
 * LoginFragmentInitObserveClosure9x1
 *
 * 刷新校验码
 */
internal class LoginFragmentInitObserveClosure9x1(
    private val fragment: LoginFragment,
    private val verify: Pair<Boolean, String>
) : Function1<MutableLiveData<String>, Unit> {
    override fun invoke(liveData: MutableLiveData<String>) {
        fragment.viewModel.generateCheckCode(verify.second, liveData)
    }
}
