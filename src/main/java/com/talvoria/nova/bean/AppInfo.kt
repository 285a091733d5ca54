/*
 * Gathers the signed-in company, user, device and token details into flat string properties, read
 * from DAOs and services injected by Koin. Every property is a getter, so each access reads its
 * source again, and most fall back to an empty string when the source gives null. Only the access
 * token is fetched asynchronously, by a coroutine in a scope this object owns on the Main
 * dispatcher. The class is deprecated in favour of the shared services.
 */
package com.talvoria.nova.bean

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.service.StaffInfoService
import com.talvoria.app.shared.service.TokenService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Deprecated("使用Shared中的Service")
class AppInfo: KoinComponent {

    private val companyDao: CompanyDao by inject()
    private val userInfoDao: UserInfoDao by inject()
    private val deviceInfoDao: DeviceInfoDao by inject()
    private val staffInfoService: StaffInfoService by inject()
    private val tokenService: TokenService by inject()

    /**
     * Parent of every coroutine that getAccessToken starts; cancelling it cancels any token
     * request still pending.
     */
    private val serviceJob = Job()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    /**
     * This is a getter, so name and phone each make their own call to getCurrentUserStaffInfo.
     */
    private val staffInfo get() = staffInfoService.getCurrentUserStaffInfo()

    val enterpriseNo: String get() = companyDao.enterpriseInfo?.companyId ?: ""
    val enterpriseName: String get() = companyDao.enterpriseInfo?.name ?: ""
    val product: String get() = companyDao.enterpriseInfo?.product ?: ""

    val hrId: String get() = userInfoDao.hrId ?: ""
    val deviceToken get() = deviceInfoDao.getDeviceCode()
    val accountNo get() = companyDao.netcallAccount?.ucode ?: ""
    val userName get() = userInfoDao.userName ?: ""
    val orgCode get() = companyDao.orgInfo?.orgCode ?: ""
    val orgName get() = companyDao.orgInfo?.orgName ?: ""
    val orgId get() = companyDao.orgInfo?.orgId ?: ""
    val userId get() = userInfoDao.userId ?: ""
    val name get() = staffInfo?.cName ?: ""
    val phone get() = staffInfo?.mobile ?: ""
    val productAdr get() = companyDao.productAddress ?: ""
    val netcallAdr get() = companyDao.netCallAddress ?: ""
    val appKey get() = userInfoDao.appKey ?: ""
    val appSecret get() = userInfoDao.appSecret ?: ""

    /**
     * Callers must await the Deferred. A StatusOr.Error yields an empty string, so a failure looks
     * the same as an empty token.
     */
    fun getAccessToken(): Deferred<String> = serviceScope.async {
        when (val accessToken = tokenService.getToken()) {
            is StatusOr.Success -> accessToken.value
            is StatusOr.Error -> ""
        }
    }
    val refreshToken get() = userInfoDao.refreshToken ?: ""
    val appInfo get() = companyDao.getOldHttpHeaders()?.appInfo ?: ""
    val sign get() = companyDao.getOldHttpHeaders()?.sign ?: ""
    val authPhoneNumber get() = companyDao.authPhoneNumber ?: ""
    /**
     * Looks up the header with the enterprise companyId, or an empty string when there is no
     * enterprise info, and returns an empty string when the lookup gives null.
     */
    val customerHeader: String get() {
        val companyId = companyDao.enterpriseInfo?.companyId ?: ""
        val result = userInfoDao.getCustomHeaderStr(companyId)
        return result ?: ""
    }
}
