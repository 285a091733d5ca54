/*
 * Inside a database transaction, copies each remote category's icon URL and name onto the current
 * user's local category with the same code.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.api.response.RemoteCategory
import com.squareup.sqldelight.TransactionWithoutReturn

internal class ModuleServiceUpdateRemoteClosure(
    private val remotes: List<RemoteCategory>,
    private val service: ModuleService
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(p1: TransactionWithoutReturn) {
        // Categories are applied in list order, so if an id appears twice, the later entry's image
        // and name are the ones kept.
        remotes.forEach { remoteCategory ->
            service.localCategoryDao.updateCardImageAndName(
                image_url = remoteCategory.iconUrl,
                name = remoteCategory.name,
                user_id = service.userId,
                code = remoteCategory.id
            )
        }
    }
}
