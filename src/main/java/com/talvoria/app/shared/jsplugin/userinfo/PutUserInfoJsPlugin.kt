/*
 * Stores a user info string from a JS plugin call in the local H5 database, under a key built from
 * the product name. deserialize decodes incoming JSON into a PutUserInfoReq. putUserInfo then
 * checks it, deletes any earlier row for that key and inserts the new value. It returns a StatusOr
 * holding either a success response or a BAD_REQUEST error.
 */
package com.talvoria.app.shared.jsplugin.userinfo

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.JsPluginRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

const val GET_USERINFO_PRE = "get_userinfo_pre_"

/**
 * Prefixes the product name, so product "shop" gives key "get_userinfo_pre_shop". The delete and
 * the insert both use this key.
 */
fun getUserInfoByProduct(product : String): String {
    return "${GET_USERINFO_PRE}${product}"
}

internal abstract class PutUserInfoJsPlugin : AbstractJsPlugin<PutUserInfoReq, PutUserInfoResp>(
    pluginId = "putUserInfo",
    requestSerializer = PutUserInfoReq.serializer(),
    responseSerializer = PutUserInfoResp.serializer()
), KoinComponent {

    private val ngDatabase: NGDatabase by inject()

    override fun deserialize(data: String): JsPluginRequest<PutUserInfoReq> {
        val req = defaultJson.decodeFromString(PutUserInfoReq.serializer(), data)
        return JsPluginRequest(pluginId = "putUserInfo", data = req)
    }

    fun putUserInfo(data: PutUserInfoReq?): StatusOr<PutUserInfoResp> {
        if (null == data) {
            return StatusOr.Error("参数不能为空", Failure.BAD_REQUEST)
        }
        try {
            // Empty strings are rejected here, after the null check. Any exception from the
            // queries below is caught and also reported as BAD_REQUEST.
            if (data.product.isEmpty() || data.userInfo.isEmpty()) {
                return StatusOr.Error("参数product,userInfo不能为空", Failure.BAD_REQUEST)
            }
            // Replace any previously stored user info for this product
            ngDatabase.h5DatabaseQueries.deletH5DB(key = getUserInfoByProduct(data.product))
            ngDatabase.h5DatabaseQueries.insertH5DB(
                key = getUserInfoByProduct(data.product),
                value = data.userInfo
            )
            return StatusOr.Success(PutUserInfoResp(data = "success"))
        } catch (e: Exception) {
            e.printStackTrace()
            return StatusOr.Error("参数异常", Failure.BAD_REQUEST)
        }
    }
}
