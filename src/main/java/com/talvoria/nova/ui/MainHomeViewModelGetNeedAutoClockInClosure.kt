/*
 * Suspend block that asks the auto clock service whether clock-in is needed and publishes the
 * answer.
 */
package com.talvoria.nova.ui

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope

internal class MainHomeViewModelGetNeedAutoClockInClosure(
    private val liveData: MutableLiveData<Boolean>,
    private val model: MainHomeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = model.autoClockService.isNeedToAutoClockIn()
        // postValue lets this run off the main thread.
        liveData.postValue(result)
    }
}
