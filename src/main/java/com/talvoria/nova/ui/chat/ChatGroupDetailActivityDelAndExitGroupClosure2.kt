/*
 * Single shared stateless object that dismisses whichever NGSimpleDialog is passed in, so one
 * instance serves every call.
 */
package com.talvoria.nova.ui.chat

import com.talvoria.nova.ui.components.NGSimpleDialog
import kotlin.jvm.internal.Lambda

// Dismisses the dialog
internal object ChatGroupDetailActivityDelAndExitGroupClosure2 : Function1<NGSimpleDialog, Unit>, Lambda<Unit>(1) {
  override fun invoke(it: NGSimpleDialog) = run { it.dismiss() }
}
