/*
 * Suspend block that passes the String held by a successful StatusOr to the callback.
 */
package com.talvoria.nova.utils

import com.talvoria.app.shared.StatusOr
import kotlinx.coroutines.CoroutineScope

/**
 * 权限点获取成功, 回调权限点
 */
internal class ModelCardUtilsCompanionGetRightKeysClosure1x1(
    private val resp: StatusOr<String>,
    private val callback: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Precondition: resp must be a Success, or this cast throws.
        val key = (resp as StatusOr.Success).value
        callback(key)
    }
}
