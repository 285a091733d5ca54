/*
 * Suspend block for a failed StatusOr: it hides the shared ModelCardUtils loading dialog if one is
 * set, then shows the error message as a long toast.
 */
package com.talvoria.nova.utils

import android.content.Context
import android.widget.Toast
import com.talvoria.app.shared.StatusOr
import kotlinx.coroutines.CoroutineScope

/**
 * 权限点获取失败, 关闭加载框并提示错误信息
 */
internal class ModelCardUtilsCompanionGetRightKeysClosure1x2(
    private val context: Context,
    private val resp: StatusOr<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ModelCardUtils.loading?.dismiss()
        // The cast throws unless resp is an Error.
        Toast.makeText(context, (resp as StatusOr.Error).message, Toast.LENGTH_LONG).show()
    }
}
