/*
 * Forwards feedback submissions to FeedbackServerApi at a fixed gateway URL, not at the address
 * stored in CompanyDao.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.FeedbackServerApi
import com.talvoria.app.shared.api.requset.SaveFeedbackRequest
import com.talvoria.app.shared.api.response.FeedbackServiceResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeedbackService : KoinComponent {

    private val mFeedbackServerApi: FeedbackServerApi by inject()

    suspend fun saveFeedback(request: SaveFeedbackRequest) : StatusOr<FeedbackServiceResponse> {
        // The request does not depend on a configured product address, so it can be sent even when
        // CompanyDao holds none.
        return mFeedbackServerApi.saveFeedback("https://gateway.feedback.example/basicdata/feedback/save",request)
    }

}
