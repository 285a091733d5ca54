/*
 * Answers a JavaScript bridge request for user information with a JSON string that holds an
 * isSuccess flag and either userInfo or errorMsg. getUserInfo runs in a coroutine on the main
 * dispatcher. If the request data is a JSON object naming a product, the reply is read from the H5
 * database row stored for that product. Otherwise the reply is built from the injected AppInfo,
 * copied into a UserInfo bean, together with an access token that is awaited fresh on each call.
 */
package com.talvoria.nova.jsplugin

import android.content.Context

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.talvoria.app.shared.dao.H5Database
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.jsplugin.userinfo.getUserInfoByProduct
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.bean.UserInfo

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class GetUserInfoPlugin(data: String?, context: Context, callBackFunction: CallBackFunction?) : BasePlugin(data, context, callBackFunction) {
    private val appInfo: AppInfo by KoinJavaComponent.inject(AppInfo::class.java)
    private val ngDatabase: NGDatabase by KoinJavaComponent.inject(NGDatabase::class.java)
    /**
     * Parent job of serviceScope, so every coroutine that getUserInfo launches runs as its child.
     */
    private val serviceJob: CompletableJob = Job()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    /**
     * Built once, on the first request that takes the AppInfo path, and then kept; later calls
     * only overwrite its token fields, so any other AppInfo changes after that point do not reach
     * this plugin instance.
     */
    private val novaUserInfo by lazy {
        // This local alias is needed because inside apply a bare appInfo would resolve to the
        // bean's own appInfo property, which is assigned below.
        val appInfo = this@GetUserInfoPlugin.appInfo
        com.talvoria.nova.bean.UserInfo().apply {
            enterpriseNo = appInfo.enterpriseNo
            enterpriseName = appInfo.enterpriseName
            product = appInfo.product
            accountNo = appInfo.accountNo
            deviceToken = appInfo.deviceToken
            userName = appInfo.userName
            orgCode = appInfo.orgCode
            orgName = appInfo.orgName
            orgId = appInfo.orgId
            userId = appInfo.userId
            hrId = appInfo.hrId
            name = appInfo.name
            phone = appInfo.phone
            productAdr = appInfo.productAdr
            netcallAdr = appInfo.netcallAdr
            appKey = appInfo.appKey
            appSecret = appInfo.appSecret
            this.appInfo = appInfo.appInfo

            // The version is read from the installed package of the hosting context, not from
            // AppInfo.
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            buildTime = "20260331"
            sign = appInfo.sign

            authPhoneNumber = appInfo.authPhoneNumber
            customHeader = appInfo.customerHeader
        }
    }

    fun getUserInfo() {
        serviceScope.launch {
            // A JSON request naming a product is answered from the stored user info of that product
            if (!data.isNullOrEmpty() && data.startsWith("{")) {
                try {
                    // A missing key defaults to an empty string, which then falls into the
                    // blank-product branch.
                    val product = JSONObject(data).optString("product", "")
                    if (!product.isBlank()) {
                        // A null result means no row is stored for that product; a query that
                        // matches several rows throws, and the catch below reports it.
                        val db: H5Database? = ngDatabase.h5DatabaseQueries.selectH5DB(getUserInfoByProduct(product)).executeAsOneOrNull()
                        if (db != null) {
                            val responseJson = JSONObject().apply {
                                put("isSuccess", true)
                                // The stored value is passed through unchanged, without the
                                // re-parsing that the token path applies.
                                put("userInfo", db.value_)
                            }
                            callBackFunction.onCallBack(responseJson.toString())
                        } else {
                            val responseJson = JSONObject().apply {
                                put("isSuccess", false)
                                put("errorMsg", "未找到存储的用户信息")
                            }
                            callBackFunction.onCallBack(responseJson.toString())
                        }
                    } else {
                        // A blank product gets the same reply as a missing row.
                        val responseJson = JSONObject().apply {
                            put("isSuccess", false)
                            put("errorMsg", "未找到存储的用户信息")
                        }
                        callBackFunction.onCallBack(responseJson.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val responseJson = JSONObject().apply {
                        put("isSuccess", false)
                        put("errorMsg", "获取userInfo失败,${e.message}")
                    }
                    callBackFunction.onCallBack(responseJson.toString())
                }
                // Data that looks like JSON never reaches the AppInfo path, even when handling it
                // failed.
                return@launch
            }

            // Suspends until a token is available; an empty token is treated as an expired login.
            val token = appInfo.getAccessToken().await()
            val info = novaUserInfo
            val gson = Gson()
            val json = JSONObject()
            if (token.isEmpty()) {
                json.put("isSuccess", false)
                json.put("errorMsg", "token已失效，请退出重新登录")
                callBackFunction.onCallBack(json.toString())
            } else {
                // Both token fields are written onto the shared bean on every successful call.
                info.accessToken = token
                info.refreshToken = appInfo.refreshToken
                val userInfoJson = gson.toJson(info)
                try {
                    // The Gson output is parsed back into an org.json object so that userInfo is
                    // nested as an object rather than as a quoted string.
                    val userInfo = org.json.JSONObject(userInfoJson)
                    json.put("isSuccess", true)
                    json.put("userInfo", userInfo)
                } catch (e: Exception) {
                    json.put("isSuccess", false)
                    json.put("errorMsg", "获取用户信息失败")
                }
                callBackFunction.onCallBack(json.toString())
            }
        }
    }

}
