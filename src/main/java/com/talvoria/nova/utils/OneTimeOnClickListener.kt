package com.talvoria.nova.utils

import android.view.View

class OneTimeOnClickListener(val onClickListener: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        if (CommonUtils.isInvalidClick(v, 1000L)) {
            return
        }
        onClickListener.invoke(v)
    }
}
