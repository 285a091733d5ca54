/*
 * Maps a Users database row to a ChatUserInfoBean, replacing each null column with an empty
 * string.
 */
@file:JvmName("ChatUserInfoBeanKt")

package com.talvoria.app.shared.chat.response

import com.talvoria.app.shared.dao.Users

fun chatUserInfoBeanFromUserDb(users: Users): ChatUserInfoBean {
    val userNo = users.user_no ?: ""
    val userName = users.user_name ?: ""
    val accountNo = users.account_no ?: ""
    val userPetName = users.user_pet_name ?: ""
    val userHeadIcon = users.user_head_icon ?: ""
    // roomName is not copied here, so it keeps its empty default.
    return ChatUserInfoBean(
        userNo = userNo,
        accountNo = accountNo,
        userName = userName, userPetName = userPetName,
        userHeadIcon = userHeadIcon
    )
}
