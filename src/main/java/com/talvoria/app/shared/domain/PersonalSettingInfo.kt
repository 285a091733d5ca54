/*
 * Mutable serializable record of approval preferences, encoded under the SerialName keys rather
 * than the property names.
 */
package com.talvoria.app.shared.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs all four keys.
 */
@Serializable
data class PersonalSettingInfo(
    @SerialName("approvalPage")var defaultTab: MEADefaultTab,
    @SerialName("approvalHistorySort")var historySort:MEAHistorySort,
    @SerialName("approvalFormHidden")var status: MEAStatus,
    @SerialName("appflowAutoNext")var autoLoad:Boolean,

)
