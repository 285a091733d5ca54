/*
 * Action for a late clock-in. It dismisses the dialog and wraps data.data in a JSON payload with
 * toDetail set. It then base64-encodes that payload as the pushdata parameter for module MMUA and
 * records the late time.
 */
package com.talvoria.nova.ui

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.service.ClockInLateData
import com.talvoria.app.shared.service.ClockInLateDataJump
import com.talvoria.app.shared.toBase64
import com.talvoria.nova.ui.components.NGAutoClockInDialog
import com.talvoria.nova.utils.ModelCardUtils

import org.json.JSONObject

internal class MainHomeActivityShowLateClockInDialogClosure2(private val data: ClockInLateData, private val activity: MainHomeActivity) : (NGAutoClockInDialog) -> Unit {
    override fun invoke(it: NGAutoClockInDialog) {
        it.dismiss()
        val json = JSONObject()
        json.put("module", "MMUA")
        json.put("data", JSONObject().apply {
            // defaultRecord holds the serialized record as a JSON string nested inside the outer
            // object, not as a nested JSON object.
            put("defaultRecord", defaultJson.encodeToString(ClockInLateDataJump.serializer(), data.data))
            put("toDetail", true)
        })
        ModelCardUtils.enterModel(activity, activity, "", "MMUA", "&pushdata=${json.toString().toBase64()}")
        activity.viewModel.autoClockInSaveLateTime(data.time)
    }
}
