/*
 * Supplies the path prefix that the list adapter extends when opening a child level.
 */
package com.talvoria.nova.ui.orgcheck

interface OrgAndProjHandler {
    fun getOrgName(): String
}
