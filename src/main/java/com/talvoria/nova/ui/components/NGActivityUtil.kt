package com.talvoria.nova.ui.components

import android.content.Context
import android.content.ContextWrapper
import com.talvoria.nova.base.NGBaseActivity

fun getNGActivity(context: Context): NGBaseActivity? {
    var context: Context? = context
    // Unwrap nested ContextWrappers until the hosting activity is found
    while (context is ContextWrapper) {
        if (context is NGBaseActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
