/*
 * Gives the shared organisation check screen its own view model. A pick is forwarded as an
 * organisation switch only when it carries a project response.
 */
package com.talvoria.mc.ui

import androidx.fragment.app.viewModels
import com.talvoria.nova.ui.orgcheck.OrgAndProjCheckFragment
import com.talvoria.nova.ui.orgcheck.OrgProEntity

class MCOrgCheckFragment : OrgAndProjCheckFragment() {
    override val viewModel: MCOrgCheckViewModel by viewModels()

    override fun selectEntity(data: OrgProEntity) {
        data.projCuResponse?.let { viewModel.changeAppOrg(it) }
    }
}
