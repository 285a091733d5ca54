/*
 * Suspend block that ignores its scope and calls the callback with an empty String.
 */
package com.talvoria.nova.utils

import kotlinx.coroutines.CoroutineScope

/**
 * 无权限点时以空字符串回调
 */
internal class ModelCardUtilsCompanionGetRightKeysClosure1x3(
    private val callback: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback("")
    }
}
