/*
 * Handles a successful right-key permission response by saving each entry of its JSON data object
 * as a RightKeys row for the service's current user.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.SUPResponse
import com.talvoria.app.shared.dao.RightKeys
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

// 处理 right key permission 数据
internal class ModuleServiceGetAllRightKeysPermissionClosure2(private val service: ModuleService):
    (StatusOr.Success<SUPResponse<JsonObject>>) -> Unit {
    /**
     * A null data object saves nothing, and a key counts as granted only when its JSON text is
     * exactly true, so a quoted "true" string is stored as false.
     */
    override fun invoke(p1: StatusOr.Success<SUPResponse<JsonObject>>) {
        // 存 right key permission 到 Database
        p1.value.data?.forEach { element: Map.Entry<String, JsonElement> ->
            service.rightKeyDao.insertRightKeys(RightKeys(
                service.userId,
                element.key,
                element.value.toString() == "true"
            ))
        }
    }
}
