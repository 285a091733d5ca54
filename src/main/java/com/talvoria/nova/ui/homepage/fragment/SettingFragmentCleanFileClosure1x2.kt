/*
 * Callback that dismisses the dialog given at construction and ignores the dialog passed to
 * invoke.
 */
package com.talvoria.nova.ui.homepage.fragment

import com.talvoria.nova.ui.components.NGSimpleDialog

internal class SettingFragmentCleanFileClosure1x2 (private val dialog: NGSimpleDialog) : Function1<NGSimpleDialog, Unit> {
  override fun invoke(it: NGSimpleDialog) {
    dialog.dismiss()
  }
}
