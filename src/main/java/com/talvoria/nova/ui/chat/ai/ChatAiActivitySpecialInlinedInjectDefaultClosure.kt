/*
 * Lazy provider for a UserInfoDao. When invoked, it resolves the DAO from the Koin default scope
 * of the given component and passes the optional qualifier and parameters through unchanged. The
 * lookup happens only at invoke time, not when the object is built.
 */
package com.talvoria.nova.ui.chat.ai

import android.content.ComponentCallbacks
import com.talvoria.app.shared.dao.UserInfoDao
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ChatAiActivitySpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserInfoDao {
    override fun invoke(): UserInfoDao =
        callbacks.getDefaultScope().get<UserInfoDao>(UserInfoDao::class, qualifier, parameters)
}
