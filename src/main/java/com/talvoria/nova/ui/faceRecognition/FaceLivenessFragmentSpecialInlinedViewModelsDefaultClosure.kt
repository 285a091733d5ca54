/*
 * Wraps a fragment in a no-argument function that returns that same fragment on every call.
 */
package com.talvoria.nova.ui.faceRecognition

import androidx.fragment.app.Fragment

class FaceLivenessFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }

}
