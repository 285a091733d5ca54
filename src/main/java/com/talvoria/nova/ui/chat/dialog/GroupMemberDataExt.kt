package com.talvoria.nova.ui.chat.dialog

import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.app.shared.chat.data.GroupMemberData

/**
 * 群成员转为联系人（@ 选人列表用）：cNo 为成员 jid，name 为群昵称
 */
fun GroupMemberData.toContactVo(): Contact = Contact(
    boo = "", name = nick, cNo = jid, dept = "", parentOrgId = null, phId = "", py = null,
    nodeType = ContactNodeType.toInt(ContactNodeType.PERSON)
)
