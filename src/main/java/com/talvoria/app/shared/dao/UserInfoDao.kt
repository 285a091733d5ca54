/*
 * Keeps the signed-in user's session data and preferences in two key-value stores: the app key,
 * app secret, password and phone auth key go to SecureKVStorage, and everything else goes to
 * Setting. Tokens are saved with an expiry in seconds and are read back only while it has not
 * passed. Many keys include the current user id or login method, so getUserId and
 * getLoginMethodCategory take part in building keys. removeLogoutInfo clears the session keys and
 * leaves the per-user preference keys in place. Custom headers are stored encrypted and turned
 * into a map through the injected Aes.
 */
package com.talvoria.app.shared.dao

import com.talvoria.app.shared.Aes
import com.talvoria.app.shared.currentTodayDate
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.getSystemTimeInSecond
import com.talvoria.app.shared.getSystemTimeInMillis
import com.talvoria.app.shared.getValueWithKey
import com.talvoria.app.shared.kotlinJson
import com.talvoria.app.shared.api.response.StaffInfoData
import com.talvoria.app.shared.config.SelectLoginMethod
import com.talvoria.app.shared.dao.platform.SecureKVStorage
import com.talvoria.app.shared.dao.platform.Setting
import com.talvoria.app.shared.domain.MEADefaultTab
import com.talvoria.app.shared.domain.MEAHistorySort
import com.talvoria.app.shared.domain.MEAStatus
import com.talvoria.app.shared.domain.PersonalSettingInfo
import com.talvoria.app.shared.service.BottomNavigationSetting

import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.mp.KoinPlatformTools

/**
 * The caller supplies both stores. Aes comes from Koin, so a Koin context that provides Aes must
 * be running before any custom-header method is called.
 */
class UserInfoDao(private val setting: Setting, private val secureKVStorage: SecureKVStorage) : KoinComponent {

    /**
     * Lock object. Only putAccessToken and getAccessToken take it, so a read cannot land between
     * the write of the token and the write of its expiry.
     */
    private val syn = Any()

    /**
     * Lazy Koin injection: Aes is resolved on first use, not when the DAO is built.
     */
    private val aes by inject<Aes>()

    // 调用方以属性形式读取的值
    @get:JvmName("accessTokenValue") val accessToken: String? get() = getAccessToken()
    /**
     * Each getter gets its own JVM name because a plain getter for expiredAccessToken would
     * compile to getExpiredAccessToken(), the same signature as the explicit method below. Every
     * read calls through to storage, so values always reflect the latest write.
     */
    @get:JvmName("expiredAccessTokenValue") val expiredAccessToken: String? get() = getExpiredAccessToken()
    @get:JvmName("refreshTokenValue") val refreshToken: String? get() = getRefreshToken()
    @get:JvmName("userIdValue") val userId: String? get() = getUserId()
    @get:JvmName("userNameValue") val userName: String? get() = getUserName()
    @get:JvmName("hrIdValue") val hrId: String? get() = getHrId()
    @get:JvmName("appKeyValue") val appKey: String? get() = getAppKey()
    @get:JvmName("appSecretValue") val appSecret: String? get() = getAppSecret()
    @get:JvmName("autoLoginValue") val autoLogin: Boolean get() = getAutoLogin()
    @get:JvmName("passwordValue") val password: String? get() = getPassword()
    @get:JvmName("onDutyNoticeValue") val onDutyNotice: Boolean get() = getOnDutyNotice()
    @get:JvmName("notificationSettingValue") val notificationSetting: Boolean get() = getNotificationSetting()
    @get:JvmName("pushTypeValue") val pushType: String get() = getPushType()
    @get:JvmName("pushTokenValue") val pushToken: String get() = getPushToken()
    @get:JvmName("photoSaveLocalSettingValue") val photoSaveLocalSetting: Boolean get() = getPhotoSaveLocalSetting()
    @get:JvmName("videoSaveLocalSettingValue") val videoSaveLocalSetting: Boolean get() = getVideoSaveLocalSetting()
    @get:JvmName("personalSettingValue") val personalSetting: PersonalSettingInfo get() = getPersonalSetting()
    @get:JvmName("userPhoneValue") val userPhone: String get() = getUserPhone()
    @get:JvmName("webviewChromeVersionValue") val webviewChromeVersion: Long get() = getWebviewChromeVersion()
    @get:JvmName("staffInfoValue") val staffInfo: StaffInfoData? get() = getStaffInfo()

    fun putAccessToken(token: String, expirationInSecond: Long) {
        KoinPlatformTools.synchronized(syn) {
            this.setToken(token, expirationInSecond, "user_info_access_token", "user_info_access_token_expire")
        }
    }

    /**
     * Returns null once the expiry stored by putAccessToken has passed, even though the token
     * string is still stored.
     */
    fun getAccessToken(): String? {
        return KoinPlatformTools.synchronized(syn) {
            this.getToken("user_info_access_token", "user_info_access_token_expire")
        }
    }

    /**
     * Reads the raw access token with no expiry check, so it still returns the token after
     * getAccessToken has started returning null. This lasts until removeLogoutInfo deletes it.
     */
    fun getExpiredAccessToken(): String? {
        return this.setting.getString("user_info_access_token")
    }

    /**
     * Uses the same token/expiry layout as the access token but does not take the lock.
     */
    fun putRefreshToken(token: String, expirationInSecond: Long) {
        this.setToken(token, expirationInSecond, "user_info_refresh_token", "user_info_refresh_token_expire")
    }

    fun getRefreshToken(): String? {
        return this.getToken("user_info_refresh_token", "user_info_refresh_token_expire")
    }

    fun putUserId(userId: String) {
        this.setting.putString("user_id", userId)
    }

    fun getUserId(): String? {
        return this.setting.getString("user_id")
    }

    /**
     * Appends the current user id, so "is_set_category_sort" becomes "is_set_category_sort_42" for
     * user 42. With no stored id, the template writes "null" and the key ends in "_null".
     */
    fun getUserSettingKey(key: String):String {
        return "${key}_${getUserId()}"
    }

    /**
     * The key depends on the current login method, so a name saved under one method is not visible
     * after switching to another.
     */
    fun putUserName(userId: String) {
        this.setting.putString(getLoginMethodPrefixKey("user_name"), userId)
    }

    fun getUserName(): String? {
        return this.setting.getString(getLoginMethodPrefixKey("user_name"))
    }

    fun putUserNickName(userNickName: String) {
        this.setting.putString("user_nick_name", userNickName)
    }

    fun getUserNickName(): String {
        return this.setting.getString("user_nick_name") ?: ""
    }

    fun getContactShortNameShow(): Boolean {
        return this.setting.getBoolean("show_contact_short")
    }

    fun putContactShortNameShow(showShort: Boolean) {
        this.setting.putBoolean("show_contact_short", showShort)
    }

    fun putHrId(hrId: String) {
        this.setting.putString("hr_id", hrId)
    }

    fun getHrId(): String? {
        return this.setting.getString("hr_id")
    }

    /**
     * Scoped by the userId argument, not by the stored current user.
     */
    fun setModuleSetTimestamp(userId: String, timestamp: String) {
        this.setting.putString("module_server_timestamp_${userId}", timestamp)
    }

    fun getModuleSetTimestamp(userId: String): String {
        return this.setting.getString("module_server_timestamp_${userId}") ?: ""
    }

    fun putAppKey(appKey: String) {
        this.secureKVStorage.putString("app_key", appKey)
    }

    fun getAppKey(): String? {
        return this.secureKVStorage.getString("app_key")
    }

    fun putAppSecret(appSecret: String) {
        this.secureKVStorage.putString("app_secret", appSecret)
    }

    fun getAppSecret(): String? {
        return this.secureKVStorage.getString("app_secret")
    }

    private fun setToken(token: String, expirationInSecond: Long, tokenKey: String, expirationKey: String) {
        this.setting.putString(tokenKey, token)
        this.setting.putLong(expirationKey, expirationInSecond)
    }

    /**
     * The expiry is an absolute time in seconds. With expiry 1000, a clock of 1000 still returns
     * the token and 1001 returns null. A stored expiry of 0 means no token.
     */
    private fun getToken(tokenKey: String, expirationKey: String): String? {
        val expiration = this.setting.getLong(expirationKey)
        if (expiration == 0L) {
            return null
        }
        if (getSystemTimeInSecond() > expiration) { // expired
            return null
        }

        return this.setting.getString(tokenKey)
    }

    fun putAutoLogin(value: Boolean) {
        this.setting.putBoolean("auto_login", value)
    }

    fun getAutoLogin(): Boolean {
        return this.setting.getBoolean("auto_login")
    }

    fun putBusinessOppSpecial(value: String) {
        this.setting.putString("business_opp_special", value)
    }

    fun getBusinessOppSpecial(): String? {
        return this.setting.getString("business_opp_special")
    }

    fun putChangePwd(value: String) {
        this.setting.putString("change_pwd", value)
    }

    /**
     * Stored as a string and parsed on read. A missing value becomes "0" and a non-numeric value
     * such as "abc" is caught, so both return 0.
     */
    fun getChangePwd(): Int {
        return try {
            val changePwd = this.setting.getString("change_pwd") ?: "0"
            Integer.parseInt(changePwd)
        } catch (e: Exception) {
            0
        }
    }

    fun putHistoryCode(value: String) {
        this.setting.putString("history_code", value)
    }

    fun getHistoryCode(): String? {
        return this.setting.getString("history_code")
    }

    fun putChangePwdMsg(value: String) {
        this.setting.putString("change_pwd_msg", value)
    }

    fun getChangePwdMsg(): String? {
        return this.setting.getString("change_pwd_msg")
    }

    fun putPassword(password: String) {
        this.secureKVStorage.putString("user_password", password)
    }

    fun getPassword(): String? {
        return this.secureKVStorage.getString("user_password")
    }

    fun putPhoneAuthKey(key: String) {
        this.secureKVStorage.putString("user_phone_auth_key", key)
    }

    fun getPhoneAuthKey(): String? {
        return this.secureKVStorage.getString("user_phone_auth_key")
    }

    /**
     * Keyed by the current user id, so it must be written after putUserId for the right user.
     */
    fun putPersonalSetting(personalSetting: PersonalSettingInfo) {
        this.setting.putObject<PersonalSettingInfo>("PERSONAL_SETTING_${this.getUserId()}", personalSetting)
    }

    fun putUserAgreement(agree: Boolean) {
        this.setting.putBoolean("user_agreement", agree)
    }

    fun getUserAgreement(): Boolean {
        return this.setting.getBoolean("user_agreement")
    }

    fun getUpdateGroupDate(): String? {
        return this.setting.getString("update_group_date")
    }

    fun putUpdateGroupDate(timestamp: String) {
        this.setting.putString("update_group_date", timestamp)
    }

    fun putOnDutyNotice(showNotice: Boolean) {
        // Stored as "1" or "0" rather than as a boolean.
        this.setting.putString("show_d6c_notice", if (showNotice) "1" else "0")
    }

    fun getOnDutyNotice(): Boolean {
        // Only an exact "0" means off, so a missing value (null) reads as true.
        return this.setting.getString("show_d6c_notice") != "0"

    }

    fun putDownloadPath(key: String, value: Long) {
        this.setting.putLong("download_native_path_$key", value)
    }

    fun getDownloadPath(key: String): Long {
        return this.setting.getLong("download_native_path_$key")
    }

    fun putLoginMethodCategory(selectLoginMethod: SelectLoginMethod) {
        this.setting.putString("login_method_category", selectLoginMethod.name)
    }

    fun getLoginMethodCategory(): SelectLoginMethod {
        // Defaults to PASSWORD when nothing is stored. Enum valueOf throws
        // IllegalArgumentException if the stored name no longer matches a constant.
        return SelectLoginMethod.valueOf(this.setting.getString("login_method_category") ?: "PASSWORD")
    }

    /**
     * PASSWORD keeps the plain key ("user_name"). Any other category appends an underscore and its
     * enum name.
     */
    fun getLoginMethodPrefixKey(key: String): String {
        val category = this.getLoginMethodCategory()
        return "${key}${if (category == SelectLoginMethod.PASSWORD) "" else "_${category.name}"}"
    }

    /**
     * 获取消息设置
     */
    fun getNotificationSetting(): Boolean {
        return this.setting.getBoolean("notification_setting_bool", false)
    }

    /**
     * 设置消息
     */
    fun putNotificationSetting(isOpen: Boolean) {
        this.setting.putBoolean("notification_setting_bool", isOpen)
    }

    /**
     * Besides the JSON list, records the save time in milliseconds under a second per-user key,
     * which getBottomNavigationCode returns.
     */
    fun putBottomNavigationSetting(data: List<BottomNavigationSetting>) {
        val key = "bottom_navigation_setting_${getUserId()}"
        this.setting.putString(key, defaultJson.encodeToString(serializer<List<BottomNavigationSetting>>(), data))
        this.setting.putLong("bottom_navigation_setting_build_code_${getUserId()}", getSystemTimeInMillis())
    }

    /**
     * Decodes with a nullable list serializer, so a stored JSON null gives null just as a missing
     * key does.
     */
    fun getBottomNavigationSetting(): List<BottomNavigationSetting>? {
        val key = "bottom_navigation_setting_${getUserId()}"
        return this.setting.getString(key)?.let {
            defaultJson.decodeFromString(serializer<List<BottomNavigationSetting>?>(), it)
        }
    }

    /**
     * 底部导航是否发生改变
     */
    fun getBottomNavigationCode(): Long {
        // Callers can compare this value with one read earlier to tell whether the navigation list
        // was saved again.
        return this.setting.getLong("bottom_navigation_setting_build_code_${getUserId()}")
    }

    /**
     * An explicitly saved watermark wins. Otherwise it is built as "cName(cNo)" from staff info,
     * and getUserName replaces a missing cNo. For example, cName "Li" with no cNo and user name
     * "u1" gives "Li(u1)".
     */
    fun getWaterMarker(): String? {
        return this.setting.getString("waterMark") ?: this.getStaffInfo().let {
            "${it?.cName ?: ""}(${it?.cNo ?: getUserName()})"
        }
    }

    fun putWaterMarker(waterMark: String) {
        this.setting.putString("waterMark", waterMark)
    }

    fun putPushType(string: String) {
        this.setting.putString("app_push_type", string)
    }

    fun getPushType(): String {
        return this.setting.getString("app_push_type") ?: ""
    }

    fun getPushToken(): String {
        return this.setting.getString("app_push_token") ?: ""
    }

    fun putPushToken(pushToken: String) {
        this.setting.putString("app_push_token", pushToken)
    }

    fun getPhotoSaveLocalSetting(): Boolean {
        return this.setting.getBoolean("app_photo_save_local", true)
    }

    fun putPhotoSaveLocalSetting(savePhoto: Boolean) {
        this.setting.putBoolean("app_photo_save_local", savePhoto)
    }

    fun getVideoSaveLocalSetting(): Boolean {
        return this.setting.getBoolean("app_video_save_local", true)
    }

    fun putVideoSaveLocalSetting(savePhoto: Boolean) {
        this.setting.putBoolean("app_video_save_local", savePhoto)
    }

    fun isSavePassword(): Boolean {
        return this.setting.getBoolean("save_password", false)
    }

    fun setIsavePassword(isSave: Boolean) {
        this.setting.putBoolean("save_password", isSave)
    }

    fun isShowNoticePermission(): Boolean {
        // Per-user key that defaults to true, so the permission prompt counts as pending until it
        // is stored as false.
        return this.setting.getBoolean("${getUserId()}_is_show_app_notice_permission", true)
    }

    fun putShowNoticePermission(isShowNoticePermission: Boolean) {
        this.setting.putBoolean("${getUserId()}_is_show_app_notice_permission", isShowNoticePermission)
    }

    fun getClockInLateUntilTime(): Long {
        return this.setting.getLong("${getUserId()}_clock_in_late_until_time")
    }

    fun putClockInLateUntilTime(timeStamp: Long) {
        this.setting.putLong("${getUserId()}_clock_in_late_until_time", timeStamp)
    }

    fun putNeglectUpdateVersion(version: String) {
        this.setting.putString("${getUserId()}_neglect_update_version", version)
    }

    fun getNeglectUpdateVersion(): String {
        return this.setting.getString("${getUserId()}_neglect_update_version") ?: ""
    }

    fun putIsSetCategorySort(isSettingSort: Boolean) {
        this.setting.putBoolean(getUserSettingKey("is_set_category_sort"), isSettingSort)
    }

    fun getIsSetCategorySort(): Boolean {
        return this.setting.getBoolean(getUserSettingKey("is_set_category_sort"), false)
    }

    fun getPersonalSetting() : PersonalSettingInfo {
        // With no saved object for this user, returns a default with the TASK tab, DEFAULT history
        // sort, SHOW_FIRST_LINE status and true.
        return this.setting.getObject<PersonalSettingInfo>("PERSONAL_SETTING_${this.getUserId()}") ?: PersonalSettingInfo(
            MEADefaultTab.TASK, MEAHistorySort.DEFAULT, MEAStatus.SHOW_FIRST_LINE, true)
    }

    fun putNetcallRegisterDevice() {
        // Stores the value of currentTodayDate under a per-user key, not a device code.
        this.setting.putString(getUserSettingKey("netcall_register_device_code"), currentTodayDate)
    }

    fun getNetcallRegisterDevice(): String {
        return this.setting.getString(getUserSettingKey("netcall_register_device_code")) ?: ""
    }

    fun putUserPhone(userPhone: String) {
        this.setting.putString("userPhoneNo", userPhone)
    }

    fun getUserPhone(): String {
        return this.setting.getString("userPhoneNo") ?: ""
    }

    fun putWebviewChromeVersion(chromeVersion: Long) {
        this.setting.putLong("webview_chrome_version", chromeVersion)
    }

    fun getWebviewChromeVersion(): Long {
        return this.setting.getLong("webview_chrome_version")
    }

    /**
     * The value is expected to be encrypted already. It is stored as given under one fixed key.
     */
    fun putCustomHeaders(companyId: String, encryptHeaders: String) {
        setting.putString("custom_headers", encryptHeaders)
    }

    /**
     * Decryption uses a key derived from companyId, so the same company id must be passed for
     * reading as was used for encrypting.
     */
    fun getCustomHeaderStr(companyId: String): String? {
        val encryptHeaderString = setting.getString("custom_headers")?: return null
        return  aes.aesDecrypt(encryptHeaderString, "newgrandup$companyId")
    }

    /**
     * Null or empty decrypted text returns null. Otherwise the text must be a JSON object, or
     * kotlinx parsing throws.
     */
    fun getCustomHeaders(companyId: String): Map<String, String>? {
        val headerString = getCustomHeaderStr(companyId)
        if (headerString.isNullOrEmpty()) {
            return null
        }

        val jsonObject = kotlinJson.parseToJsonElement(headerString).jsonObject
        // A linked map keeps the headers in the JSON key order. Each value is taken through
        // getValueWithKey.
        val result = linkedMapOf<String, String>()
        for (key in jsonObject.keys) {
            result[key] = jsonObject.getValueWithKey(key)
        }
        return result
    }



    /**
     * The netcall key is removed first because getUserSettingKey still needs user_id, which is
     * deleted below. Per-user keys such as the bottom navigation and personal settings are not
     * removed, so they return when the same user logs in again.
     */
    fun removeLogoutInfo() {
        setting.remove(getUserSettingKey("netcall_register_device_code"))
        setting.remove("auto_login")
        setting.remove("staff_info")
        setting.remove("user_info_access_token")
        setting.remove("user_info_access_token_expire")
        setting.remove("user_info_refresh_token")
        setting.remove("user_info_refresh_token_expire")
        setting.remove("user_id")
        setting.remove("hr_id")
        setting.remove("business_opp_special")
        setting.remove("custom_headers")
        setting.remove("change_pwd")
        setting.remove("history_code")
        setting.remove("change_pwd_msg")
        setting.remove("waterMark")
        setting.remove("chat_domain")
        setting.remove("auto_login")
        // The phone auth key is in secure storage and is overwritten with an empty string instead
        // of being removed.
        putPhoneAuthKey("")
    }

    /**
     * Shares the "staff_info" key that getWaterMarker reads when no watermark has been saved.
     */
    fun putStaffInfo(staffInfoData: StaffInfoData) {
        setting.putObject("staff_info", staffInfoData)
    }

    fun getStaffInfo(): StaffInfoData? {
        return setting.getObject<StaffInfoData>("staff_info")
    }
}
