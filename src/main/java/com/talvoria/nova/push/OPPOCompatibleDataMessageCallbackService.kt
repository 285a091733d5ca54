/*
 * Receives OPPO push data messages through the compatible callback service, passes them to the
 * base handler with the application context, then logs each message's content.
 */
package com.talvoria.nova.push

import android.content.Context

import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService
import com.talvoria.app.shared.dao.platform.NGLog

class OPPOCompatibleDataMessageCallbackService : CompatibleDataMessageCallbackService() {
    override fun processMessage(context: Context, message: DataMessage) {
        super.processMessage(context.applicationContext, message)
        NGLog.debug("OPPODataMessageCallbackService", message.content)
    }

}
