/*
 * Persists company, login and connection settings as key-value entries in a Setting store.
 * Structured objects are kept as JSON text through defaultJson. Each value has a put/get pair over
 * one key, and the properties call those getters on every access, so they reflect the current
 * store. Some keys depend on other stored values: the selected-language key is prefixed by the
 * enterprise companyId, and the project-unit key by getServiceId. Those values must therefore be
 * the same at write and at read for the entries to be found.
 */
package com.talvoria.app.shared.dao

import android.content.SharedPreferences
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.api.response.LanguageBean
import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.api.response.ProductInfoResponse
import com.talvoria.app.shared.api.response.ProjectUnitItem
import com.talvoria.app.shared.config.AppLoginType
import com.talvoria.app.shared.dao.platform.Setting
import com.talvoria.app.shared.domain.EnterpriseInfo
import com.talvoria.app.shared.domain.OldHttpHeaders
import com.talvoria.app.shared.domain.OrgInfo
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class CompanyDao(private val setting: Setting) {

    companion object {
        private const val SELECT_LANGUAGE_KEY = "select_language_key"
        private const val VALIDATE_IN_PRIVATE = "validateInPrivate"
    }

    // 调用方以属性形式读取的值
    @get:JvmName("productAddressValue") val productAddress: String? get() = getProductAddress()
    /**
     * JvmName is needed on these getters because a property named netCallAddress would otherwise
     * compile to getNetCallAddress(), clashing on the JVM with the explicit method of the same
     * signature.
     */
    @get:JvmName("netCallAddressValue") val netCallAddress: String? get() = getNetCallAddress()
    @get:JvmName("socketAddressValue") val socketAddress: String? get() = getSocketAddress()
    @get:JvmName("orgInfoValue") val orgInfo: OrgInfo? get() = getOrgInfo()
    @get:JvmName("enterpriseInfoValue") val enterpriseInfo: EnterpriseInfo? get() = getEnterpriseInfo()
    @get:JvmName("authPhoneNumberValue") val authPhoneNumber: String? get() = getAuthPhoneNumber()
    @get:JvmName("domainValue") val domain: String get() = getDomain()
    @get:JvmName("selectLanguageValue") val selectLanguage: LanguageBean? get() = getSelectLanguage()
    @get:JvmName("productInfoValue") val productInfo: ProductInfoResponse? get() = getProductInfo()
    @get:JvmName("mcProjectUnitValue") val mcProjectUnit: ProjectUnitItem? get() = getMCProjectUnit()
    @get:JvmName("netcallAccountValue") val netcallAccount: NetcallAccount? get() = getNetcallAccount()

    /**
     * Assigning null removes the old_http_headers entry. A non-null value is written as JSON by
     * setOldHttpHeaders, which returns Unit, so the remove branch runs only for null.
     */
    @get:JvmName("oldHttpHeadersValue") @set:JvmName("oldHttpHeadersValue")
    var oldHttpHeaders: OldHttpHeaders?
        get() = getOldHttpHeaders()
        set(value) = value?.let { setOldHttpHeaders(it) } ?: setting.remove("old_http_headers")

    fun putProductAddress(productAddress: String) {
        setting["product_address"] = productAddress
    }

    fun getProductAddress(): String? {
        return setting["product_address"]
    }

    fun putNetCallAddress(netcallAddress: String) {
        setting["netcall_address"] = netcallAddress
    }

    fun getNetCallAddress(): String? {
        return setting["netcall_address"]
    }

    fun putSocketAddress(socketAddress: String) {
        setting["socket_address"] = socketAddress
    }

    fun getSocketAddress(): String? {
        return setting["socket_address"]
    }

    fun putOrgInfo(orgInfo: OrgInfo) {
        setting["org_info"] = defaultJson.encodeToString(OrgInfo.serializer(), orgInfo)
    }

    fun getOrgInfo(): OrgInfo? {
        // A missing key yields null, but stored text that is not valid OrgInfo JSON makes
        // decodeFromString throw; the other JSON getters here behave the same way.
        return setting["org_info"]?.let { defaultJson.decodeFromString(OrgInfo.serializer(), it) }
    }

    fun putEnterpriseInfo(enterpriseInfo: EnterpriseInfo) {
        setting["enterprise_info"] =
            defaultJson.encodeToString(EnterpriseInfo.serializer(), enterpriseInfo)
    }

    fun getEnterpriseInfo(): EnterpriseInfo? {
        return setting["enterprise_info"]?.let {
            defaultJson.decodeFromString(
                EnterpriseInfo.serializer(),
                it
            )
        }
    }

    fun setOldHttpHeaders(oldHttpHeaders: OldHttpHeaders) {
        setting["old_http_headers"] =
            defaultJson.encodeToString(OldHttpHeaders.serializer(), oldHttpHeaders)
    }

    fun getOldHttpHeaders(): OldHttpHeaders? {
        return setting["old_http_headers"]?.let {
            defaultJson.decodeFromString(
                OldHttpHeaders.serializer(),
                it
            )
        }
    }

    fun putAuthPhoneNumber(authPhoneNumber: String) {
        setting["auth_phone_number"] = authPhoneNumber
    }

    fun getAuthPhoneNumber(): String? {
        return setting["auth_phone_number"]
    }

    fun getServiceId(): String {
        // Under COMPANY_LOGIN the id is the stored enterprise companyId; for any other parsed type
        // it is the client id. Either gives "" when absent, so a client login with client_id "42"
        // yields "42" even if enterprise info exists.
        return when (AppLoginType.parse(getLoginType())) {
            AppLoginType.COMPANY_LOGIN -> getEnterpriseInfo()?.companyId ?: ""
            else -> getClientId() ?: ""
        }
    }

    /**
     * Clears only org info, old headers and the chat domain. Entries such as enterprise_info,
     * client_id, login_type and the stored addresses stay in place.
     */
    fun removeLogoutInfo() {
        run {
            setting.remove("org_info")
            setting.remove("old_http_headers")
            setting.remove("chat_domain")
        }
    }

    fun putAuthorizedAccounts(accounts: String) {
        setting["authorized_accounts"] = accounts
    }

    fun getAuthorizedAccounts(): String? {
        return setting["authorized_accounts"]
    }

    fun putClientId(clientId: String) {
        setting["client_id"] = clientId
    }

    fun getClientId(): String? {
        return setting["client_id"]
    }

    fun putDomain(domain: String) {
        setting["chat_domain"] = domain
    }

    fun getDomain(): String {
        return setting["chat_domain"] ?: ""
    }

    fun getLoginType(): Int {
        // The login type is kept as a Long entry and narrowed with toInt on read.
        return setting.getLong("login_type").toInt()
    }

    fun setLoginType(type: Int) {
        setting.putLong("login_type", type.toLong())
    }

    fun getSelectLanguage(): LanguageBean? {
        // The key is scoped by company id: companyId "c1" gives "c1_select_language_key". With no
        // enterprise info, the template renders null, so the key becomes
        // "null_select_language_key". This entry goes straight through the underlying
        // SharedPreferences.
        val keyName = "${getEnterpriseInfo()?.companyId}_${SELECT_LANGUAGE_KEY}"
        return setting.preferences.getString(keyName, null)?.let {
            defaultJson.decodeFromString<LanguageBean?>(it)
        }
    }

    fun putSelectLanguage(languageBean: LanguageBean) {
        val keyName = "${getEnterpriseInfo()?.companyId}_${SELECT_LANGUAGE_KEY}"
        setting.preferences.edit().let {
            it.putString(
                keyName,
                defaultJson.encodeToString(languageBean)
            )
            // commit writes synchronously, and its returned success flag is ignored.
            it.commit()
        }
    }

    /**
     * 私有化部署
     **/
    fun isPrivateService(): Boolean = setting.getBoolean(VALIDATE_IN_PRIVATE, false)

    fun putIsPrivateService(isPrivate: Boolean) {
        setting.putBoolean(VALIDATE_IN_PRIVATE, isPrivate)
    }

    /**
     * 获取私有化部署地址
     */
    fun getPrivateService(): String {
        // With private deployment on, the stored product address is returned, or "" if none was
        // saved; otherwise a fixed address.
        return when (isPrivateService()) {
            true -> {
                getProductAddress() ?: ""
            }
            else -> {
                "https://appserver.product.example"
            }
        }
    }

    /**
     * productInfo
     */
    fun putProductInfo(productInfo: ProductInfoResponse) {
        setting["product_Info"] = defaultJson.encodeToString(ProductInfoResponse.serializer(), productInfo)
    }

    fun getProductInfo(): ProductInfoResponse? {
        return setting["product_Info"]?.let {
            defaultJson.decodeFromString(
                ProductInfoResponse.serializer(),
                it
            )
        }
    }

    fun getMockDeviceCode(): String {
        return setting["mock_device_code"] ?: ""
    }

    fun putMockDeviceCode(mockDeviceCode: String) {
        setting["mock_device_code"] = mockDeviceCode
    }

    fun putMCProjectUnit(unit: ProjectUnitItem) {
        // The key comes from getServiceId at call time: service id "c1" writes
        // "c1_mc_project_unit", and an empty id writes "_mc_project_unit". A later change of login
        // type or ids makes the reader look under a different key.
        setting[getServiceId() + "_mc_project_unit"] =
            defaultJson.encodeToString(ProjectUnitItem.serializer(), unit)
    }

    fun getMCProjectUnit(): ProjectUnitItem? {
        return getMCProjectUnit(getServiceId())
    }

    /**
     * Reads the unit stored for an explicit service id, bypassing the current login type.
     */
    fun getMCProjectUnit(serviceId: String): ProjectUnitItem? {
        return setting[serviceId + "_mc_project_unit"]?.let {
            defaultJson.decodeFromString(ProjectUnitItem.serializer(), it)
        }
    }

    fun putNetcallAccount(netcallAccount: NetcallAccount) {
        // Written straight to SharedPreferences with a synchronous commit, matching the
        // null-default read in getNetcallAccount.
        setting.preferences.edit().let {
            it.putString(
                "netcall_account",
                defaultJson.encodeToString(netcallAccount)
            )
            it.commit()
        }
    }

    fun getNetcallAccount(): NetcallAccount? {
        return setting.preferences.getString("netcall_account", null)?.let {
            defaultJson.decodeFromString<NetcallAccount?>(it)
        }
    }
}
