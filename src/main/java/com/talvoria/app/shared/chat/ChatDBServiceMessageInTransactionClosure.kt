/*
 * Wraps a no-argument callback as a function of a SQLDelight TransactionWithoutReturn, so it can
 * serve as a transaction body; the transaction argument is ignored.
 */
package com.talvoria.app.shared.chat

import com.squareup.sqldelight.TransactionWithoutReturn

internal class ChatDBServiceMessageInTransactionClosure(
    private val callback: () -> Unit,
) : Function1<TransactionWithoutReturn, Unit> {
    override operator fun invoke(it: TransactionWithoutReturn) {
        callback()
    }
}
