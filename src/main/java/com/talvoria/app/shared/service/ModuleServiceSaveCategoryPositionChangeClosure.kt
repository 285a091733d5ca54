/*
 * Runs inside a database transaction to save the user's category layout: each shown category gets
 * its list index as its position, and each hidden one is marked hidden.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.LocalCategory
import com.squareup.sqldelight.TransactionWithoutReturn

internal class ModuleServiceSaveCategoryPositionChangeClosure(
    private val showList: List<LocalCategory>,
    private val hiddenList: List<LocalCategory>,
    private val service: ModuleService
): (TransactionWithoutReturn) -> Unit {
    override fun invoke(p1: TransactionWithoutReturn) {
        // The first shown category gets position 0, the next gets 1, and so on, and a null code is
        // passed on as an empty string.
        showList.forEachIndexed { index, category ->
            service.localCategoryDao.updatePosition(index, service.userId, category.code.orEmpty())
        }
        hiddenList.forEach { category ->
            service.localCategoryDao.updateToHidden(service.userId, category.code.orEmpty())
        }
    }
}
