/*
 * A singleton no-argument function that returns a new, empty MutableLiveData holding a list of
 * GroupMemberData on each call.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talvoria.app.shared.chat.data.GroupMemberData

internal object ChatMessageViewModelGroupNumLiveDataClosure2 : Function0<MutableLiveData<List<GroupMemberData>>> {
    override fun invoke(): MutableLiveData<List<GroupMemberData>> = MutableLiveData<List<GroupMemberData>>()
}
