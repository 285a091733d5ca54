/*
 * Sends user feedback after adding company context to it. saveFeedback builds the message body
 * from values stored in CompanyDao plus the user's text. It writes that body into the request,
 * calls FeedbackService in viewModelScope, and posts the outcome to one of two LiveData streams.
 */
package com.talvoria.nova.ui.about

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.SaveFeedbackRequest
import com.talvoria.app.shared.api.response.FeedbackServiceResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.FeedbackService
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class FeedbackViewModel(application: Application) : AndroidViewModel(application) {
    // LiveData
    val mResult = MutableLiveData<FeedbackServiceResponse>()
    /**
     * Each call to saveFeedback posts to exactly one of these: mResult on Success, mError on
     * Error. postValue delivers the value to observers on the main thread.
     */
    val mError = MutableLiveData<String>()

    // DI
    private val feedbackService: FeedbackService by KoinJavaComponent.inject(FeedbackService::class.java)
    /**
     * Both dependencies are resolved lazily from Koin's global container on first access.
     */
    private val companyDao: CompanyDao by KoinJavaComponent.inject(CompanyDao::class.java)

    fun saveFeedback(
        request: SaveFeedbackRequest,
        contentStr: String,
        qq: String
    ) {
        viewModelScope.launch {
            val orgInfo = companyDao.orgInfo
            val enterpriseInfo = companyDao.enterpriseInfo
            // A null enterpriseInfo or orgInfo is rendered as the text "null" by the string
            // template, so a companyId of 12 and a missing orgInfo give "12-null" in the first
            // line.
            val content =
                "企业名称:${enterpriseInfo?.companyId}-${orgInfo?.orgName}" +
                        "\n产品:${companyDao.enterpriseInfo?.product}\n${contentStr}" +
                        "\n联系QQ:$qq"
            NGLog.debug("FeedbackViewModel",content)
            // This mutates the caller's request object and replaces the empty content the fragment
            // supplied.
            request.content = content
            when (val result = feedbackService.saveFeedback(request)) {
                is StatusOr.Success -> {
                    mResult.postValue(result.value)
                }
                is StatusOr.Error -> {
                    mError.postValue(result.message)
                }
            }
        }
    }
}
