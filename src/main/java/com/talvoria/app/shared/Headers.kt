/*
 * Derives request headers and token expiry values from stored company and user data.
 * updateOldHttpHeaders reads both DAOs and builds Base64-encoded JSON app info plus an MD5-signed
 * route string. It then writes them back into companyDao.oldHttpHeaders.
 * updateTokenAndRefreshToken stores each token with an expiry parsed from the token or a default
 * offset.
 */
package com.talvoria.app.shared

import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.domain.AppInfo
import com.talvoria.app.shared.domain.OldHttpHeaders

const val TOKEN_ARRAY_INDEX = 2
const val TOKEN_DELIMITER = "$"

fun updateOldHttpHeaders(
    companyDao: CompanyDao,
    userInfoDao: UserInfoDao
) {
    // If any of these three is missing, the existing headers are left untouched.
    val netcallAccount = companyDao.netcallAccount ?: return
    val appKey = userInfoDao.appKey ?: return
    val appSecret = userInfoDao.appSecret ?: return
    val userId = userInfoDao.userId.orEmpty()
    val orgInfo = companyDao.orgInfo
    val appInfo = AppInfo(
        dbName = "NG" + netcallAccount.ucode,
        oCode = orgInfo?.orgCode.orEmpty(),
        orgId = orgInfo?.orgId.orEmpty(),
        orgName = orgInfo?.orgName.orEmpty(),
        userId = userId,
        appKey = appKey,
        appSecret = appSecret
    )
    val time = systemTimeInMillis
    // The hash covers address, product, time, appKey and appSecret, lowercased; the route repeats
    // the time and appKey but not the secret.
    val md5 = "${companyDao.productAddress}/${companyDao.enterpriseInfo?.product.orEmpty()}/${time}${appKey}${appSecret}"
        .lowercase()
        .toMD5()
    val routeInfo = "$md5,${companyDao.productAddress.orEmpty()}/${companyDao.enterpriseInfo?.product.orEmpty()}/,${time},${appKey}"
    companyDao.oldHttpHeaders = OldHttpHeaders(
        appInfo = defaultJson.encodeToString(AppInfo.serializer(), appInfo).toBase64(),
        route = routeInfo
    )
}

/**
 * 根据网络请求结果刷新并本地保存
 */
suspend fun updateTokenAndRefreshToken(
    accessToken: String?,
    refreshToken: String?,
    userInfoDao: UserInfoDao
) {
    // Falls back to now plus 43200 seconds (12 hours) for access tokens and 86400 (24 hours) for
    // refresh tokens.
    accessToken?.let {
        userInfoDao.putAccessToken(
            accessToken,
            getExpireTimeFromToken(accessToken)
                ?: (systemTimeInSecond + 43200)
        )
    }

    refreshToken?.let {
        userInfoDao.putRefreshToken(
            refreshToken,
            getExpireTimeFromToken(refreshToken)
                ?: (systemTimeInSecond + 86400)
        )
    }
}

/**
 * Reads the third $-separated field as a number, e.g. "a$b$1700000000" gives 1700000000; fewer
 * fields or non-numeric text give null.
 */
private fun getExpireTimeFromToken(token: String): Long? {
    return try {
        val tokenModule = token.split(TOKEN_DELIMITER)
        if (tokenModule.size > TOKEN_ARRAY_INDEX) {
            tokenModule[TOKEN_ARRAY_INDEX].toLong()
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}
