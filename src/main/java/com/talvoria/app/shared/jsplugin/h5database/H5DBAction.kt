package com.talvoria.app.shared.jsplugin.h5database

import kotlinx.serialization.Serializable

/**
 * JSON carries the entry name, such as "PUT"; the string argument is not the serial name.
 */
@Serializable
internal enum class H5DBAction constructor(action: String) {
    INSERT("insert"),//insert {key, value}
    DELETE("delete"),//delete {key}
    UPDATE("update"),//update {value， key}
    SELECT("select"),//select -> {key, value}, {key}
    PUT("put"),//移除旧的，插入新的，类似update
    GET("get"),//select -> {key, value}, {key}
}
