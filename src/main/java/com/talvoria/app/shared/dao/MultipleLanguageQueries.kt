/*
 * Reads and writes key-value text records. selectMultipleLanguage returns a Query that the caller
 * executes.
 */
package com.talvoria.app.shared.dao

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MultipleLanguageQueries : Transacter {
    fun selectMultipleLanguage(key: String): Query<MultipleLanguage>

    fun <T : Any> selectMultipleLanguage(key: String, mapper: (key: String, value_: String) -> T): Query<T>

    fun clearMultipleLanguage()

    fun insertMultipleLanguage(key: String, value_: String)

    /**
     * value_ comes first and key second, the reverse of insertMultipleLanguage; both are Strings,
     * so a swap still compiles.
     */
    fun updateMultipleLanguage(value_: String, key: String)

    fun deleteMultipleLanguage(key: String)
}
