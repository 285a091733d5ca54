/*
 * Gives IOnMessageReceive a no-op implementation: every callback here has an empty body, so IQ
 * responses, messages and presence data are ignored unless a subclass overrides the matching
 * method. Because the class is open, a listener can override only the callbacks it needs instead
 * of implementing them all.
 */
package com.talvoria.nova.message

import com.talvoria.app.shared.chat.data.GroupMemberListResp
import com.talvoria.app.shared.chat.data.IQData
import com.talvoria.app.shared.chat.data.IQDomainResponse
import com.talvoria.app.shared.chat.data.IQFileTokenResponse
import com.talvoria.app.shared.chat.data.IQGroupDetailInfoResponse
import com.talvoria.app.shared.chat.data.IQGroupInfoResponse
import com.talvoria.app.shared.chat.data.IQGroupListResponse
import com.talvoria.app.shared.chat.data.IQMoveOutGroupOnNickResponse
import com.talvoria.app.shared.chat.data.IQResultResponse
import com.talvoria.app.shared.chat.data.IQVCardResponse
import com.talvoria.app.shared.chat.data.MessageData
import com.talvoria.app.shared.chat.data.PresenceData
import com.talvoria.app.shared.chat.impement.IOnMessageReceive

open class ClientMessageListener : IOnMessageReceive {
    override fun onIQDomainReceive(data: IQData<IQDomainResponse>) {

    }

    override fun onIQFileTokenReceive(data: IQData<IQFileTokenResponse>) {

    }

    override fun onIQGroupDetailInfoReceive(data: IQData<IQGroupDetailInfoResponse>) {

    }

    override fun onIQGroupInfoReceive(data: IQData<IQGroupInfoResponse>) {

    }

    override fun onIQGroupListReceive(data: IQData<IQGroupListResponse>) {

    }

    /**
     * Unlike the other IQ callbacks, the member list arrives as GroupMemberListResp itself rather
     * than wrapped in IQData.
     */
    override fun onIQGroupMemberListReceive(data: GroupMemberListResp) {

    }

    override fun onIQMoveOutGroupOnNickReceive(data: IQData<IQMoveOutGroupOnNickResponse>) {

    }

    override fun onIQResultReceive(data: IQData<IQResultResponse>) {

    }

    override fun onIQVcardReceive(data: IQData<IQVCardResponse>) {

    }

    /**
     * Chat messages and presence updates have their own callbacks, separate from the IQ responses
     * above.
     */
    override fun onReceiveMessageData(data: MessageData) {

    }

    override fun onReceivePresenceData(data: PresenceData) {

    }
}
