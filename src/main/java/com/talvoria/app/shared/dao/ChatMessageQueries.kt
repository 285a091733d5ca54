/*
 * SQLDelight query interface for the chat message table; it is also a Transacter, so its calls can
 * be grouped into one transaction. Each select comes in two forms: one that passes every row
 * column to a mapper lambda, and one that returns ChatMessage rows. A Query is executed only when
 * its results are read.
 */
package com.talvoria.app.shared.dao

import com.talvoria.app.shared.chat.data.MessageChatType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ChatMessageQueries : Transacter {
  /**
   * Takes the account and both conversation parties and maps each matching row. The mapper
   * receives the columns in table order, starting with the long row id.
   */
  fun <T : Any> getMessage(
    account_no: String?,
    from_no: String?,
    to_no: String?,
    mapper: (
      id: Long,
      msg_id: String?,
      from_no: String?,
      from_name: String?,
      group_name: String?,
      account_no: String?,
      to_no: String?,
      msg_type: String?,
      msg_content: String?,
      msg_send_time: String?,
      unread_num: Long?,
      message_chat_type: MessageChatType?,
      file_id: String?,
      file_name: String?,
      file_size: String?,
      file_url: String?,
      from_real_no: String?,
      is_reply: Boolean?,
      remind_ids: String?
    ) -> T
  ): Query<T>

  /**
   * The same query as above, returning ChatMessage rows.
   */
  fun getMessage(
    account_no: String?,
    from_no: String?,
    to_no: String?
  ): Query<ChatMessage>

  /**
   * Takes the same three filters as getMessage and the same row mapper.
   */
  fun <T : Any> queryUserMessage(
    account_no: String?,
    from_no: String?,
    to_no: String?,
    mapper: (
      id: Long,
      msg_id: String?,
      from_no: String?,
      from_name: String?,
      group_name: String?,
      account_no: String?,
      to_no: String?,
      msg_type: String?,
      msg_content: String?,
      msg_send_time: String?,
      unread_num: Long?,
      message_chat_type: MessageChatType?,
      file_id: String?,
      file_name: String?,
      file_size: String?,
      file_url: String?,
      from_real_no: String?,
      is_reply: Boolean?,
      remind_ids: String?
    ) -> T
  ): Query<T>

  /**
   * ChatMessage form of queryUserMessage.
   */
  fun queryUserMessage(
    account_no: String?,
    from_no: String?,
    to_no: String?
  ): Query<ChatMessage>

  /**
   * Looks up messages by msg_id alone, with no account filter.
   */
  fun <T : Any> selectMessageById(
    msg_id: String?,
    mapper: (
      id: Long,
      msg_id: String?,
      from_no: String?,
      from_name: String?,
      group_name: String?,
      account_no: String?,
      to_no: String?,
      msg_type: String?,
      msg_content: String?,
      msg_send_time: String?,
      unread_num: Long?,
      message_chat_type: MessageChatType?,
      file_id: String?,
      file_name: String?,
      file_size: String?,
      file_url: String?,
      from_real_no: String?,
      is_reply: Boolean?,
      remind_ids: String?
    ) -> T
  ): Query<T>

  /**
   * ChatMessage form; the result is read to decide whether a message is already stored.
   */
  fun selectMessageById(msg_id: String?): Query<ChatMessage>

  /**
   * Adds account and both parties to the msg_id filter.
   */
  fun <T : Any> selectMessageByAccountAndMsgId(
    msg_id: String?,
    account_no: String?,
    from_no: String?,
    to_no: String?,
    mapper: (
      id: Long,
      msg_id: String?,
      from_no: String?,
      from_name: String?,
      group_name: String?,
      account_no: String?,
      to_no: String?,
      msg_type: String?,
      msg_content: String?,
      msg_send_time: String?,
      unread_num: Long?,
      message_chat_type: MessageChatType?,
      file_id: String?,
      file_name: String?,
      file_size: String?,
      file_url: String?,
      from_real_no: String?,
      is_reply: Boolean?,
      remind_ids: String?
    ) -> T
  ): Query<T>

  /**
   * ChatMessage form of the combined id lookup.
   */
  fun selectMessageByAccountAndMsgId(
    msg_id: String?,
    account_no: String?,
    from_no: String?,
    to_no: String?
  ): Query<ChatMessage>

  /**
   * keyword is the only non-null filter among these queries.
   */
  fun <T : Any> selectMessageByKeyword(
    account: String?,
    keyword: String,
    userNo: String?,
    mapper: (
      id: Long,
      msg_id: String?,
      from_no: String?,
      from_name: String?,
      group_name: String?,
      account_no: String?,
      to_no: String?,
      msg_type: String?,
      msg_content: String?,
      msg_send_time: String?,
      unread_num: Long?,
      message_chat_type: MessageChatType?,
      file_id: String?,
      file_name: String?,
      file_size: String?,
      file_url: String?,
      from_real_no: String?,
      is_reply: Boolean?,
      remind_ids: String?
    ) -> T
  ): Query<T>

  /**
   * ChatMessage form of the keyword search.
   */
  fun selectMessageByKeyword(
    account: String?,
    keyword: String,
    userNo: String?
  ): Query<ChatMessage>

  /**
   * Returns only the is_reply column, so the mapper takes that single value.
   */
  fun <T : Any> queryMessageIsReplay(msg_id: String?, mapper: (is_reply: Boolean?) -> T): Query<T>

  /**
   * Returns QueryMessageIsReplay rows holding is_reply.
   */
  fun queryMessageIsReplay(msg_id: String?): Query<QueryMessageIsReplay>

  /**
   * The parameter order differs from the row order in the mappers: from_real_no comes before
   * account_no here but near the end of a row, so arguments must be matched by name, not by
   * position.
   */
  fun insertMessage(
    msg_id: String?,
    from_no: String?,
    from_name: String?,
    group_name: String?,
    from_real_no: String?,
    account_no: String?,
    to_no: String?,
    msg_type: String?,
    msg_content: String?,
    msg_send_time: String?,
    unread_num: Long?,
    message_chat_type: MessageChatType?,
    file_id: String?,
    file_name: String?,
    file_size: String?,
    file_url: String?,
    is_reply: Boolean?,
    remind_ids: String?
  )

  /**
   * Sets a new unread count for the given message id.
   */
  fun updateUnReadCount(unread_num: Long?, msg_id: String?)

  /**
   * Removes messages by account and both conversation parties.
   */
  fun deleteChatMessage(
    account_no: String?,
    from_no: String?,
    to_no: String?
  )

  /**
   * Deletes one message within an account.
   */
  fun deleteChatMessageById(account_no: String?, msg_id: String?)

  /**
   * Sets the reply flag for one message.
   */
  fun updateMessageReply(is_reply: Boolean?, msg_id: String?)

  /**
   * Changes a message's content and type together, keyed by msg_id.
   */
  fun updateMessageContentAndType(
    msg_content: String?,
    msg_type: String?,
    msg_id: String?
  )
}
