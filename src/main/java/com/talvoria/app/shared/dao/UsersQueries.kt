/*
 * Declares the access to cached user profiles by user number and account number. getUserInfo reads
 * either through a mapper over the five columns or as Users rows, insertUserInfo stores one
 * profile, and deleteUserInfoByAccountNo removes profiles by the same two values.
 */
package com.talvoria.app.shared.dao

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UsersQueries : Transacter {
    fun <T : Any> getUserInfo(
        user_no: String?,
        account_no: String?,
        mapper: (
            user_no: String?,
            account_no: String?,
            user_name: String?,
            user_pet_name: String?,
            user_head_icon: String?
        ) -> T
    ): Query<T>

    fun getUserInfo(user_no: String?, account_no: String?): Query<Users>

    fun insertUserInfo(
        user_no: String?,
        account_no: String?,
        user_name: String?,
        user_pet_name: String?,
        user_head_icon: String?
    )

    fun deleteUserInfoByAccountNo(user_no: String?, account_no: String?)
}
