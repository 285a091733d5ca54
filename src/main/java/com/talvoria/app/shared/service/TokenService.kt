/*
 * Hands out an access token under a mutex. It returns the stored token when there is one.
 * Otherwise it needs a stored server address, then either runs auto login when no refresh token
 * exists, or calls the refresh endpoint and saves the new token pair. When the refresh reply's
 * status is not success, it falls back to auto login. Every failure becomes a StatusOr.Error.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.updateTokenAndRefreshToken
import com.talvoria.app.shared.api.AuthenticationApi
import com.talvoria.app.shared.api.requset.RefreshTokenRequest
import com.talvoria.app.shared.api.response.RefreshTokenResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.http.HttpStatus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TokenService : KoinComponent {

    private val companyDao: CompanyDao by inject()
    private val userInfoDao: UserInfoDao by inject()
    private val api: AuthenticationApi by inject()

    private val loginService = LoginService()
    /**
     * Only one caller at a time can refresh or log in, so callers queue instead of sending
     * parallel refresh or login requests.
     */
    private val mutex = Mutex()

    suspend fun getToken(): StatusOr<String> = mutex.withLock {
        try {
            // 如果当前用户未失效直接返回原有的token
            if (userInfoDao.accessToken != null) return@withLock StatusOr.Success(userInfoDao.accessToken ?: "")
            // 本地是否有服务器地址，如果没有直接返回失败
            val productAddress = companyDao.productAddress
                ?: return@withLock StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)

            // For example, with accessToken null and refreshToken "r1", the refresh branch runs
            // and sends the expired access token with "r1".
            if (userInfoDao.refreshToken == null) {
                // 如果当前令牌失效，且本地没有刷新令牌则执行登录流程，登录成功时返回accessToken
                val resId = loginService.autoLogin()
                // 授权认证接口返回成功，且登录接口返回成功，返回accessToken
                return@withLock if (resId.authorization is StatusOr.Success<*> && resId.success is StatusOr.Success<*>) {
                    // The token is re-read from userInfoDao, so this relies on autoLogin having
                    // stored it; a null there yields an empty string, not an error.
                    StatusOr.Success(userInfoDao.accessToken ?: "")
                } else {
                    StatusOr.Error("模拟登陆失败", Failure.BAD_REQUEST)
                }
            } else {
                // 当前accessToken已失效，执行获取刷新令牌接口请求
                when (val result = api.getRefreshToken(
                    productAddress,
                    RefreshTokenRequest(
                        userInfoDao.expiredAccessToken ?: "",
                        userInfoDao.refreshToken ?: ""
                    )
                )) {
                    is StatusOr.Success -> {
                        // 获取刷新令牌接口返回成功，判断接口数据是否正确返回
                        return@withLock if (HttpStatus.SUCCESS == HttpStatus.parse(result.value.status)) {
                            // 获取刷新令牌接口返回正确，更新本地保存的令牌信息，并返回最新的accessToken
                            updateTokenAndRefreshToken(
                                result.value.accessToken, result.value.refreshToken, userInfoDao
                            )
                            // The token comes straight from the response rather than userInfoDao;
                            // a null token gives success with an empty string.
                            StatusOr.Success(result.value.accessToken ?: "")
                        } else {
                            //接口错误，执行登录流程
                            val resId = loginService.autoLogin()
                            // 登录接口返回成功，返回刷新的accessToken
                            if (resId.authorization is StatusOr.Success<*> && resId.success is StatusOr.Success<*>) {
                                StatusOr.Success(userInfoDao.accessToken ?: "")
                            } else {
                                StatusOr.Error("模拟登陆失败", Failure.BAD_REQUEST)
                            }
                        }
                    }
                    else -> return@withLock StatusOr.Error("请求失败", Failure.BAD_REQUEST)
                }
            }
        } catch (e: Exception) {
            // Exceptions from the DAOs, API or login all map to the same BAD_REQUEST error as a
            // failed request, so callers cannot tell them apart.
            return@withLock StatusOr.Error("请求失败", Failure.BAD_REQUEST)
        }
    }
}
