/*
 * Wraps either an organization/project list entry or a ProjCuResponse into one row model with a
 * display name, string id, org type and leaf flag, and keeps the source response so callers can
 * reach its full data. Two companion factories build it from each source, and a row built by
 * either one leaves the other source field null.
 */
package com.talvoria.nova.ui.orgcheck

import com.talvoria.app.shared.api.response.OrgAndProjListInfoResponse
import com.talvoria.app.shared.api.response.ProjCuResponse
import com.talvoria.app.shared.api.response.SystemOrgType

data class OrgProEntity(
      val name: String,
      val id: String,
      val systemOrgType: SystemOrgType = SystemOrgType.ORG,
      val leaf: Boolean = true,
      val org: OrgAndProjListInfoResponse? = null,
      val projCuResponse: ProjCuResponse? = null
) {
      companion object {
            /**
             * Copies name, id, type and leaf straight from the response and keeps the response in
             * org, so projCuResponse stays null.
             */
            fun fromOrgAndProjListInfoResponse(response: OrgAndProjListInfoResponse): OrgProEntity {
                  return OrgProEntity(
                        name = response.oName,
                        id = response.id,
                        systemOrgType = response.systemOrgType,
                        leaf = response.leaf,
                        org = response
                  )
            }
            
            /**
             * Falls back to an empty name when orgName is null and turns orgId into a string
             * through a template; the type is fixed to ORG, leaf keeps its default true and org
             * stays null.
             */
            fun fromProjCuResponse(projCuResponse: ProjCuResponse): OrgProEntity {
                  return OrgProEntity(
                        name = projCuResponse.orgName ?: "",
                        id = "${projCuResponse.orgId}",
                        systemOrgType = SystemOrgType.ORG,
                        projCuResponse = projCuResponse
                  )
            }
      }
}
