/*
 * Factory that returns a new, empty MutableLiveData holding a mutable list of MessageVo each time
 * it is invoked.
 */
package com.talvoria.nova.ui.chat.ai

import androidx.lifecycle.MutableLiveData
import com.talvoria.nova.ui.chat.domain.MessageVo

internal object AiChatViewModelMessageVoLiveDataClosure2 : () -> MutableLiveData<MutableList<MessageVo>>{
    override fun invoke(): MutableLiveData<MutableList<MessageVo>> {
       return MutableLiveData()
    }

}
