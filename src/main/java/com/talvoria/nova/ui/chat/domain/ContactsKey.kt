/*
 * Data class pairing a contact id with a node type; equality covers both.
 */
package com.talvoria.nova.ui.chat.domain

import com.talvoria.app.shared.api.response.ContactNodeType

data class ContactsKey(
    var phId: String,
    var contactNodeType: ContactNodeType,
)
