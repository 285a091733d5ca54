/*
 * Creates a new empty ArrayList of Contact each time it is invoked, so no list is shared between
 * callers.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.api.response.Contact

internal object ChatMessageViewModelRemindPersonListClosure2 : Function0<ArrayList<Contact>> {
    override fun invoke(): ArrayList<Contact> {
        return ArrayList<Contact>()
    }
}
