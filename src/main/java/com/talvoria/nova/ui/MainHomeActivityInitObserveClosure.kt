/*
 * Observer that forwards each login-state value to the activity's autoLoginAction.
 */
package com.talvoria.nova.ui

internal class MainHomeActivityInitObserveClosure(private val activity: MainHomeActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = activity.autoLoginAction(value)
}
