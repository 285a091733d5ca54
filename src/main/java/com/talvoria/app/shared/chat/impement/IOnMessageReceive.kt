/*
 * Declares separate callbacks for incoming chat data: plain messages, presence updates and typed
 * IQ replies. Most IQ callbacks receive an IQData wrapper parameterized by a response type, so
 * each implementation gets a payload already typed for its own request kind.
 */
package com.talvoria.app.shared.chat.impement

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

interface IOnMessageReceive {
    /**
     * Plain message payloads arrive here, apart from the IQ replies below.
     */
    fun onReceiveMessageData(data: MessageData)
    fun onIQGroupListReceive(data: IQData<IQGroupListResponse>)
    fun onIQGroupInfoReceive(data: IQData<IQGroupInfoResponse>)
    fun onIQGroupDetailInfoReceive(data: IQData<IQGroupDetailInfoResponse>)

    /**
     * Unlike the neighbouring IQ callbacks, this one takes GroupMemberListResp directly rather
     * than an IQData wrapper.
     */
    fun onIQGroupMemberListReceive(data: GroupMemberListResp)

    fun onReceivePresenceData(data:PresenceData)
    fun onIQVcardReceive(data: IQData<IQVCardResponse>)
    fun onIQResultReceive(data: IQData<IQResultResponse>)
    fun onIQFileTokenReceive(data: IQData<IQFileTokenResponse>)
    fun onIQMoveOutGroupOnNickReceive(data: IQData<IQMoveOutGroupOnNickResponse>)
    fun onIQDomainReceive(data: IQData<IQDomainResponse>)
}
