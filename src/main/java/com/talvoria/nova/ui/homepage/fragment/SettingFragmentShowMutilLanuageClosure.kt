/*
 * Dialog click listener whose onClick takes no action for any dialog or button index.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.content.DialogInterface

class SettingFragmentShowMutilLanuageClosure internal constructor() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
