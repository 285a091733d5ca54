/*
 * Comparator that ranks local categories of BULLETIN type ahead of every other type.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.dao.LocalCategory

//公告类别优先
class ModuleServiceGetShowCategoriesInlinedSortedByDescendingClosure: Comparator<LocalCategory> {
    override fun compare(o1: LocalCategory, o2: LocalCategory): Int {
        // o2 comes first, so a bulletin o1 against a non-bulletin o2 gives compareValues(false,
        // true), which is negative.
        return compareValues(
            o2.type == CategoryType.BULLETIN,
            o1.type == CategoryType.BULLETIN
        )
    }
}
