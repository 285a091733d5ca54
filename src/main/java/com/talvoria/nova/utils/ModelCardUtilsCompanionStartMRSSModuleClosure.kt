/*
 * Coroutine body for startMRSSModule: asks rssService.getRssAddress(0) for the page address and
 * opens it with the normal flag set.
 */
package com.talvoria.nova.utils

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

internal class ModelCardUtilsCompanionStartMRSSModuleClosure(
    private val activity: Activity, private val isOpenBrowser: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val address = ModelCardUtils.rssService.getRssAddress(0)
        val isVuePath = true
        ModelCardUtils.startWebActivity(address, activity, isVuePath, isOpenBrowser)
    }
}
