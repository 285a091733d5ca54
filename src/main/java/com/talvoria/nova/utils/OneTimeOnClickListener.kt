/*
 * A click listener that calls the wrapped lambda unless CommonUtils.isInvalidClick rejects the
 * click with INTERNAL_LONG_TIME.
 */
package com.talvoria.nova.utils

import android.view.View

class OneTimeOnClickListener(val onClickListener: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        if (CommonUtils.isInvalidClick(v, CommonUtils.INTERNAL_LONG_TIME)) {
            return
        }
        onClickListener.invoke(v)
    }
}
