/*
 * Wraps the nullable SUM value in a SelectUnReadMessageCount without changing it.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.SelectUnReadMessageCount

internal val SELECT_UN_READ_MESSAGE_COUNT_ROW_FACTORY: (SUM: Double?) -> SelectUnReadMessageCount =
    {
  SelectUnReadMessageCount(it)
}
