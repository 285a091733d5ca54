/*
 * Data class holding an id plus an optional contact list response, null by default.
 */
package com.talvoria.nova.ui.chat.domain

import com.talvoria.app.shared.api.response.ContactListResponse

data class ContactsOrgKey(
    var pid: String,
    var contactResp: ContactListResponse? = null
)
