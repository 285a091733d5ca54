/*
 * Coroutine body whose only work is clearing the WebView cache through NGAppConfigUtil, using the
 * context captured at construction.
 */
package com.talvoria.nova.ui.login

import android.content.Context
import com.talvoria.nova.utils.NGAppConfigUtil
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelIsFirstInstallClosure(
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        NGAppConfigUtil.clearWebviewCache(context)
    }
}
