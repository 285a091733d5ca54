/*
 * Builds resource URLs from values read through the injected company and user DAOs. Module icons
 * are rewritten against the stored product address. Parameters are appended with '?' or '&',
 * depending on whether the URL already has a query, so "a?x=1" plus "t=2" gives "a?x=1&t=2". Only
 * URLs starting with "http" get a token parameter, which is empty when no access token is stored.
 */
package com.talvoria.app.shared.config

import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.toProductAddress
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 服务端资源路径：模块图标地址、URL 参数与图片令牌
 */
object NGPathManager : KoinComponent {
    private val companyDao: CompanyDao by inject()
    private val userInfoDao: UserInfoDao by inject()

    /** 模块图标的完整地址（相对路径或 IP 地址换成产品地址） */
    fun getModuleIcon(iconUrl: String): String {
        // An empty icon URL is returned unchanged.
        if (iconUrl.isEmpty()) return iconUrl
        // When no product address is stored, the elvis return gives back the original URL without
        // rewriting it.
        return iconUrl.toProductAddress(companyDao.getProductAddress() ?: return iconUrl)
    }

    /** 在 url 后追加查询参数 params（"a=1&b=2"） */
    fun addUrlParams(url: String, params: String): String =
        if (url.contains("?")) "$url&$params" else "$url?$params"

    /** 图片地址带上访问令牌 */
    fun addImageTokenWithToken(url: String): String =
        if (url.startsWith("http")) addUrlParams(url, "token=${userInfoDao.getAccessToken().orEmpty()}") else url
}
