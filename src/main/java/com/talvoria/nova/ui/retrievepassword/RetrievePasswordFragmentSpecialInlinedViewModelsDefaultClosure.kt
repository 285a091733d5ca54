/*
 * Returns the fragment it was built with, as a fixed owner producer.
 */
package com.talvoria.nova.ui.retrievepassword

import androidx.fragment.app.Fragment

class RetrievePasswordFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : (() -> Fragment) {
  override fun invoke(): Fragment = fragment
}
