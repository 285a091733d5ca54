/*
 * SQLDelight queries over locally saved accounts: list all accounts, insert or replace an account
 * row, and delete by company and user.
 */
package com.talvoria.app.shared.dao

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LocalAccountsQueries : Transacter {
    /**
     * client_id is the only nullable column; every other column is non-null.
     */
    fun <T : Any> getAllAccounts(mapper: (
        user_no: String,
        user_name: String,
        company_id: String,
        company_name: String,
        client_id: String?,
        account_code: String,
        pwd: String
    ) -> T): Query<T>

    fun getAllAccounts(): Query<LocalAccounts>

    /**
     * Takes a whole LocalAccounts row; a row that matches an existing key replaces it.
     */
    fun insertOrReplaceAccount(LocalAccounts: LocalAccounts)

    /**
     * Deletes the account identified by both company_id and user_no.
     */
    fun deleteAccount(company_id: String, user_no: String)
}
