/*
 * Factory for the needVerify LiveData, seeded with false and an empty string so observers get a
 * defined pair before any check runs.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData

internal object LoginViewModelNeedVerifyClosure2 : () -> MutableLiveData<Pair<Boolean, String>> {
    override fun invoke(): MutableLiveData<Pair<Boolean, String>> {
        return MutableLiveData<Pair<Boolean,String>>(
            Pair(false, "")
        )
    }
}
