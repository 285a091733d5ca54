/*
 * Generic extensions wrap the dialog's chain methods and cast the NGAutoClockInDialog result back
 * to the reified caller type T, so a chain on a subclass keeps that subclass type. The button and
 * close wrappers always dismiss the dialog before running the caller's click.
 */
package com.talvoria.nova.ui.components

inline fun <reified T : NGAutoClockInDialog> T.title(
    title: String? = null,
    titleRes: Int? = null,
    titleColor: Int? = null
): T = setTitle(title, titleRes, titleColor) as T

inline fun <reified T : NGAutoClockInDialog> T.message(
    message: String? = null,
    messageRes: Int? = null,
    messageColor: Int? = null
): T = setMessage(message, messageRes, messageColor) as T

inline fun <reified T : NGAutoClockInDialog> T.positiveButton(
    text: CharSequence? = null,
    res: Int? = null,
    color: Int? = null,
    crossinline click: () -> Unit? = {}
): T = positiveButton(text = text, textRes = res, textColor = color) { dialog ->
    dialog.dismiss()
    // This runs after dismiss, so the callback sees the dialog already dismissed.
    click.invoke()
} as T

inline fun <reified T : NGAutoClockInDialog> T.negativeButton(
    text: CharSequence? = null,
    res: Int? = null,
    color: Int? = null,
    crossinline click: () -> Unit? = {}
): T = negativeButton(text = text, textRes = res, textColor = color) { dialog ->
    dialog.dismiss()
    click.invoke()
} as T

inline fun <reified T : NGAutoClockInDialog> T.closeBtnClick(
    crossinline click: () -> Unit? = {}
): T = onCloseIconClick { dialog ->
    dialog.dismiss()
    click.invoke()
} as T
