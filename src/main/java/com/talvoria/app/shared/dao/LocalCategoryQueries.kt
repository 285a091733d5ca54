/*
 * Declares the category card queries scoped by user_id: reads filtered by visibility or code, a
 * maximum-position lookup, and inserts, updates and deletes. Each read comes in two forms, one
 * taking a mapper over the row's columns and one returning LocalCategory or GetMaxPosition. Every
 * read returns a Query that the caller runs, and the Transacter base lets several writes run
 * together.
 */
package com.talvoria.app.shared.dao

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LocalCategoryQueries : Transacter {
    /**
     * The mapper receives the seven columns in LocalCategory's declared order, each one nullable.
     */
    fun <T : Any> getCustomCardsWithUserId(user_id: String, mapper: (
        user_id: String?,
        image_url: String?,
        type: CategoryType?,
        code: String?,
        position: Int?,
        name: String?,
        is_show: Boolean?
    ) -> T): Query<T>

    fun getCustomCardsWithUserId(user_id: String): Query<LocalCategory>

    fun <T : Any> getHiddenCategories(user_id: String, mapper: (
        user_id: String?,
        image_url: String?,
        type: CategoryType?,
        code: String?,
        position: Int?,
        name: String?,
        is_show: Boolean?
    ) -> T): Query<T>

    fun getHiddenCategories(user_id: String): Query<LocalCategory>

    fun <T : Any> getShowCategories(user_id: String, mapper: (
        user_id: String?,
        image_url: String?,
        type: CategoryType?,
        code: String?,
        position: Int?,
        name: String?,
        is_show: Boolean?
    ) -> T): Query<T>

    fun getShowCategories(user_id: String): Query<LocalCategory>

    /**
     * Because code is a Collection, several codes can be matched in one query.
     */
    fun <T : Any> getCustomCardWithCode(
        user_id: String,
        code: Collection<String>,
        mapper: (
            user_id: String?,
            image_url: String?,
            type: CategoryType?,
            code: String?,
            position: Int?,
            name: String?,
            is_show: Boolean?
        ) -> T
    ): Query<T>

    fun getCustomCardWithCode(user_id: String, code: Collection<String>): Query<LocalCategory>

    /**
     * MAX is nullable, so it comes back null when no row qualifies, for example when the table is
     * empty.
     */
    fun <T : Any> getMaxPosition(mapper: (MAX: Long?) -> T): Query<T>

    fun getMaxPosition(): Query<GetMaxPosition>

    fun insert(category: LocalCategory)

    /**
     * user_id and code are the only non-null parameters and come last, after the columns being
     * set.
     */
    fun updateCard(
        image_url: String?,
        type: CategoryType?,
        position: Int?,
        name: String?,
        is_show: Boolean?,
        user_id: String,
        code: String
    )

    fun updateCardImageAndName(
        image_url: String?,
        name: String?,
        user_id: String,
        code: String
    )

    fun updateToHidden(user_id: String, code: String)

    fun deleteByCodes(codes: Collection<String>, userId: String, categories: Collection<String>)

    fun updatePosition(position: Int?, user_id: String, code: String)
}
