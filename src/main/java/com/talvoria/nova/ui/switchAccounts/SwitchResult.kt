/*
 * Result of an account switch: a success flag and the text to show.
 */
package com.talvoria.nova.ui.switchAccounts

data class SwitchResult(
    val isSuccess: Boolean,
    val message: String
)
