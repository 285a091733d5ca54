/*
 * Forwards a meeting status update to the injected API, using the product address stored by the
 * company DAO as its base.
 */
package com.talvoria.app.shared.d6c

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class D6cService : KoinComponent {

    private val companyDao: CompanyDao by inject()
    private val d6cApi: D6cApi by inject()

    suspend fun updateAppMeetingStatus(request: MeetingStatusRequest): StatusOr<MeetingStatusResponse> {
        // A null address stops the call before any request is sent and returns an error tagged
        // NOT_FOUND.
        val base = companyDao.getProductAddress()
            ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        return d6cApi.updateAppMeetingStatus(base, request)
    }

}
