/*
 * Wraps a fragment in a no-argument function that returns that same fragment on every call.
 */
package com.talvoria.nova.ui.faceRecognition

import androidx.fragment.app.Fragment

class FaceDetectFragmentSpecialInlinedViewModelsDefaultClosure(private val thisViewModels:Fragment):()->Fragment{
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
