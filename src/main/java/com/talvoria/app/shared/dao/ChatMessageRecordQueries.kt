/*
 * Declares the database operations over stored conversation entries. These insert, read, pin and
 * delete rows picked by account_no, to_no and user_name, update single fields of those rows, and
 * sum unread counts. Each read returns a Query and comes in two overloads: one yields
 * ChatMessageRecord (or the count row type), and one takes a mapper over the selected columns.
 * Writes return nothing, and Transacter lets callers group several writes in one transaction.
 */
package com.talvoria.app.shared.dao

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface ChatMessageRecordQueries : Transacter {
    public fun selectUnReadMessageCount(
        user_name: String?,
        account_no: String?
    ): Query<SelectUnReadMessageCount>

    /**
     * Takes no remark; of these methods only updateRemark sets it.
     */
    public fun insertMessageRecord(
        account_no: String?,
        user_name: String?,
        to_no: String?,
        nick_name: String?,
        is_group: Boolean?,
        unread_total: Int?,
        is_stick: Boolean?,
        update_date: Long?
    )

    public fun queryMesageRecordListByUserName(user_name: String?, account_no: String?): Query<ChatMessageRecord>

    public fun getMessageRecordList(
        user_name: String?,
        account_no: String?,
        to_no: String?
    ): Query<ChatMessageRecord>

    public fun stickMessageRecord(
        is_stick: Boolean?,
        account_no: String?,
        to_no: String?,
        user_name: String?
    )

    public fun deleteMessageRecord(
        account_no: String?,
        to_no: String?,
        user_name: String?
    )

    /**
     * Update methods take the new value first and then the key as account_no, to_no, user_name,
     * unlike the selects that put user_name first. All keys are String?, so swapped arguments
     * still compile.
     */
    public fun updateUnReadCount(
        unread_total: Int?,
        account_no: String?,
        to_no: String?,
        user_name: String?
    )

    public fun updateRecordDate(
        update_date: Long?,
        account_no: String?,
        to_no: String?,
        user_name: String?
    )

    public fun updateNickName(
        nick_name: String?,
        account_no: String?,
        to_no: String?,
        user_name: String?
    )

    public fun updateRemark(
        remark: String?,
        account_no: String?,
        to_no: String?,
        user_name: String?
    )

    public fun selectMessageRecord(
        account_no: String?,
        to_no: String?,
        user_name: String?
    ): Query<ChatMessageRecord>

    /**
     * The SUM over the matched unread totals arrives as Double?, which is null when no row
     * matches, since SQL SUM yields NULL over an empty set.
     */
    public fun <T : Any> selectUnReadMessageCount(
        user_name: String?,
        account_no: String?,
        mapper: (SUM: Double?) -> T
    ): Query<T>

    /**
     * The mapper's parameters follow ChatMessageRecord's constructor order, so ::ChatMessageRecord
     * can be passed as it is.
     */
    public fun <T : Any> queryMesageRecordListByUserName(
        user_name: String?,
        account_no: String?,
        mapper: (
            account_no: String?,
            user_name: String?,
            nick_name: String?,
            to_no: String?,
            is_group: Boolean?,
            unread_total: Int?,
            update_date: Long?,
            is_stick: Boolean?,
            remark: String?
        ) -> T
    ): Query<T>

    public fun <T : Any> getMessageRecordList(
        user_name: String?,
        account_no: String?,
        to_no: String?,
        mapper: (
            account_no: String?,
            user_name: String?,
            nick_name: String?,
            to_no: String?,
            is_group: Boolean?,
            unread_total: Int?,
            update_date: Long?,
            is_stick: Boolean?,
            remark: String?
        ) -> T
    ): Query<T>

    public fun <T : Any> selectMessageRecord(
        account_no: String?,
        to_no: String?,
        user_name: String?,
        mapper: (
            account_no: String?,
            user_name: String?,
            nick_name: String?,
            to_no: String?,
            is_group: Boolean?,
            unread_total: Int?,
            update_date: Long?,
            is_stick: Boolean?,
            remark: String?
        ) -> T
    ): Query<T>
}
