/*
 * Producer that returns the fragment it was constructed with, the same instance on every call.
 */
package com.talvoria.nova.ui.homepage.fragment

import androidx.fragment.app.Fragment

class SettingFragmentSpecialInlinedViewModelsDefaultClosure (private val thisViewModels: Fragment) :
  Function0<Fragment> {
  override fun invoke(): Fragment = thisViewModels
}
