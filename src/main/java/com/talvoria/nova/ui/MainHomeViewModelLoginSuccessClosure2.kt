/*
 * Factory lambda that returns a new Boolean LiveData with no value set.
 */
package com.talvoria.nova.ui

import androidx.lifecycle.MutableLiveData

internal object MainHomeViewModelLoginSuccessClosure2 : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
