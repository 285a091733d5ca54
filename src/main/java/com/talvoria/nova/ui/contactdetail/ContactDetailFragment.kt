/*
 * Specializes the inherited contact screen for the contact-detail destination by overriding its
 * navigation action ids.
 */
package com.talvoria.nova.ui.contactdetail

import android.view.View
import androidx.navigation.fragment.findNavController
import com.talvoria.nova.R
import com.talvoria.nova.ui.homepage.fragment.ContactFragment

class ContactDetailFragment:ContactFragment() {
    /**
     * Resolves to a self-action of this destination in place of the parent's action.
     */
    override val orgActionId: Int
        get() = R.id.action_contactDetailFragment_self

    override fun gotoGroupChat(view: View) {
        findNavController().navigate(R.id.action_contactDetailFragment_to_selectGroupChatFragment)
    }
}
