/*
 * Runs as the coroutine body launched by getRightKeys. It joins the module's right keys with
 * commas, so ["A","B"] becomes "A,B", and asks rightKeyService to check them. A success passes the
 * result and callback on, an error passes the context and the error, and any other outcome passes
 * only the callback.
 */
package com.talvoria.nova.utils

import android.content.Context
import com.talvoria.app.shared.StatusOr
import com.talvoria.nova.bean.entity.ModuleEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("SpellCheckingInspection")
internal class ModelCardUtilsCompanionGetRightKeysClosure(
    private val module: ModuleEntity,
    private val callback: ((token: String) -> Unit),
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty rightKey array is sent as an empty string.
        val rightKeys = ModelCardUtils.rightKeyService.checkRightKeys(module.rightKey.joinToString(","))
        // Each outcome is handed to the main thread
        when (rightKeys) {
            is StatusOr.Success -> {
                withContext(
                    Dispatchers.Main,
                    ModelCardUtilsCompanionGetRightKeysClosure1x1(rightKeys, callback)
                )
            }

            is StatusOr.Error -> {
                withContext(
                    Dispatchers.Main,
                    ModelCardUtilsCompanionGetRightKeysClosure1x2(context, rightKeys)
                )
            }

            else -> {
                withContext(
                    Dispatchers.Main,
                    ModelCardUtilsCompanionGetRightKeysClosure1x3(callback)
                )
            }
        }
    }
}
