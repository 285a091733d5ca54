/*
 * Comparator that ranks categories whose local category is of BULLETIN type ahead of all others.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.domain.Category

//公告类别优先
class ModuleServiceGetAllCategoriesLambdaInlinedSortByDescendingClosure10x1: Comparator<Category> {
    override fun compare(o1: Category, o2: Category): Int {
        // Swapped arguments make true rank first, and two categories of the same kind compare as
        // 0.
        return compareValues(
            o2.localCategory.type == CategoryType.BULLETIN,
            o1.localCategory.type == CategoryType.BULLETIN
        )
    }
}
