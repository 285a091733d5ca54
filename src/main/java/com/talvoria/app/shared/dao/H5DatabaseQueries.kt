/*
 * Declares select, insert, update and delete operations on string key/value rows, each looked up
 * by key.
 */
package com.talvoria.app.shared.dao

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface H5DatabaseQueries : Transacter {
    fun <T : Any> selectH5DB(key: String, mapper: (key: String, value_: String) -> T): Query<T>

    fun selectH5DB(key: String): Query<H5Database>

    fun insertH5DB(key: String, value: String)

    /**
     * The new value comes before the key in this signature.
     */
    fun updateH5DB(value_: String, key: String)

    fun deletH5DB(key: String)
}
