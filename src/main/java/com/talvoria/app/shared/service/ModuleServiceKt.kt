/*
 * Generic list-diff helpers sort local and remote lists into items to remove, add or update, using
 * a caller-supplied match predicate. The category predicates below match a LocalCategory code
 * against a RemoteCategory id. Each helper runs find over the other list for every element, so the
 * cost grows with the product of both list sizes.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.api.response.RemoteCategory
import com.talvoria.app.shared.dao.LocalCategory

const val MODULE_SUCCESS = "Success"
const val MODULE_UNCHANGED = "unchange"

/**
 * 获取需要删除的本地项，即在远程中没有的项
 */
fun <Local, Remote> getRemovedItem(
    locals: List<Local>,
    remotes: List<Remote>,
    same: (Remote, Local) -> Boolean
): List<Local> {
    // A local item is kept when no remote matches it, so empty remotes return every local. With
    // local codes [1,2] and remote ids [2,3], this returns [1].
    return locals.filter { local ->
        remotes.find { remote -> same(remote, local) } == null
    }
}

/**
 * 获取需要新增的远程项，即在本地没有的项
 */
fun <Local, Remote> getNewItem(
    locals: List<Local>,
    remotes: List<Remote>,
    same: (remote: Remote, local: Local) -> Boolean
): List<Remote> {
    // With the same example this returns [3], and empty locals return every remote.
    return remotes.filter { remote ->
        locals.find { local -> same(remote, local) } == null
    }
}

/**
 * 获取需要更新的远程项，即在本地有的项
 */
fun <Local, Remote> getUpdatableItem(
    locals: List<Local>,
    remotes: List<Remote>,
    same: (remote: Remote, local: Local) -> Boolean
): List<Remote> {
    // With the same example this returns [2]. Duplicate remotes that match one local are each
    // kept.
    return remotes.filter { remote ->
        locals.find { local -> same(remote, local) } != null
    }
}

val compareCategory = { remote: RemoteCategory, local: LocalCategory ->
    local.code == remote.id
}

/**
 * This is true only when the ids match and the icon URL or the name differs. A pair whose ids
 * match with no other change gives false.
 */
val exactSameCategory = { remote: RemoteCategory, local: LocalCategory ->
    local.code == remote.id &&
            (local.image_url != remote.iconUrl || local.name != remote.name)
}

/**
 * This is true when the ids match but the local position differs from the remote sort value.
 */
val isChangeSortCategory = { remote: RemoteCategory, local: LocalCategory ->
    local.code == remote.id && local.position != remote.sort
}
