/*
 * Receives OPPO push data messages, lets the base DataMessageCallbackService process them with the
 * given context, then logs their content under a debug tag.
 */
package com.talvoria.nova.push

import android.content.Context

import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import com.talvoria.app.shared.dao.platform.NGLog

class OPPODataMessageCallbackService : DataMessageCallbackService(){
    override fun processMessage(context: Context, message: DataMessage) {
        super.processMessage(context, message)
        NGLog.debug("OPPODataMessageCallbackService", message.content)
    }
}
