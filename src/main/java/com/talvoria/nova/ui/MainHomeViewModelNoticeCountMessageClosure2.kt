/*
 * Factory lambda that returns a new Long LiveData with no value set.
 */
package com.talvoria.nova.ui

import androidx.lifecycle.MutableLiveData

internal object MainHomeViewModelNoticeCountMessageClosure2 : () -> MutableLiveData<Long> {
    override fun invoke(): MutableLiveData<Long> {
        return MutableLiveData()
    }
}
