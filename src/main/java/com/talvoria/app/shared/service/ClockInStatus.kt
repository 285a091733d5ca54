/*
 * Closed set of clock-in outcomes, so a when over ClockInStatus can be exhaustive; six of the
 * eight cases keep the AutoClockInfoResponse.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.api.response.AutoClockInfoResponse

sealed class ClockInStatus {


    /**
     * Only this case and LateClockIn pair the response with a time string.
     */
    data class CheckInSuccess(
        val resp: AutoClockInfoResponse,
        val time: String
    ) : ClockInStatus()

    data class NotInTime(val resp: AutoClockInfoResponse) : ClockInStatus()
    data class NotInLocation(val resp: AutoClockInfoResponse) : ClockInStatus()
    data class NeedRepeat(val resp: AutoClockInfoResponse) : ClockInStatus()

    /**
     * LateAlert and Error carry no response, only late data or a message.
     */
    data class LateAlert(
        val data: ClockInLateData
    ) : ClockInStatus()

    data class LateClockIn(
        val resp: AutoClockInfoResponse,
        val time: String
    ) : ClockInStatus()

    data class Error(val errorMessage: String) : ClockInStatus()
    data class NotNeed(
        val resp: AutoClockInfoResponse
    ) : ClockInStatus()
}
