/*
 * Holds one stored account row of user, company and sign-in columns, where only client_id may be
 * null.
 */
package com.talvoria.app.shared.dao

data class LocalAccounts(
    val user_no: String,
    val user_name: String,
    val company_id: String,
    val company_name: String,
    val client_id: String?,
    val account_code: String,
    val pwd: String
) {
    /**
     * The multi-line dump lists every column, one per line.
     */
    override fun toString(): String = """
  |LocalAccounts [
  |  user_no: $user_no
  |  user_name: $user_name
  |  company_id: $company_id
  |  company_name: $company_name
  |  client_id: $client_id
  |  account_code: $account_code
  |  pwd: $pwd
  |]
  """.trimMargin()
}
