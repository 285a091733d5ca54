/*
 * Defines string keys for app-wide events, and NGMessage, which pairs one such key with an
 * optional payload.
 */
package com.talvoria.nova.message

const val CHAT_RELOAD_MESSAGE = "chat_reload_msg"

const val WITHDRAW_MESSAGE = "withdraw_message"

const val DOWNLOAD_MSG = "download_msg"

const val RESEND_MESSAGE = "re_send_message"

const val FORWARD_MESSAGE = "forward_message"

const val SHOW_PROGRESS = "show_progress"

const val HIDDEN_PROGRESS = "hidden_progress"

const val FINISH_ACTIVITY = "finish_activity"

const val FINISH_LOGIN = "finish_login"

const val FINISH_WARNING_DIALOG = "finish_warning_dialog"

const val REFRESH_GROUP_MEMBERS = "refresh_group_members"

class NGMessage<T>(val message: String) {
    /**
     * Null until assigned, since the constructor takes only the key.
     */
    var data: T? = null
}
