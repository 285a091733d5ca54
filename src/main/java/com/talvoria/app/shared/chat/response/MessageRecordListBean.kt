package com.talvoria.app.shared.chat.response

import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.getUserName

/**
 * 会话列表记录bean
 */
data class MessageRecordListBean(
    var fromNo: String,  //当前登录人
    val accountNo: String,  //公司编码
    var toNo: String,  //会话对象 userId or groupId
    val isGroup: Boolean = false,  //是否群聊
    val unreadTotal: Long = 0,  //未读消息数
    val isStick: Boolean = false,  //是否置顶
    val headIcon: String = "",  //头像
    var talkerName: String = "",  //会话名称
    var newMessage: String = "",  //最新消息
    var sendTime: String = "",  //最新消息时间
    val remark: String = "",  //备注（如有人@我）
) {
    var msgType: MessageType = MessageType.NORMAL
    var fileName: String = ""

    val fromShortName get() = fromNo.getUserName()
    val toShortName get() = toNo.getUserName()
}
