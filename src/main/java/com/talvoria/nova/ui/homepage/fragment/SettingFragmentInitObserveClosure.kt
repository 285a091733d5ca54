/*
 * Forwards each StaffInfoData to showStaffInfo on the receiver, which must be a SettingFragment,
 * or the cast throws.
 */
package com.talvoria.nova.ui.homepage.fragment

import com.talvoria.app.shared.api.response.StaffInfoData

internal class SettingFragmentInitObserveClosure (private val receiver: Any) : Function1<StaffInfoData, Unit> {
  override fun invoke(p0: StaffInfoData) {
    (receiver as SettingFragment).showStaffInfo(p0)
  }
}
