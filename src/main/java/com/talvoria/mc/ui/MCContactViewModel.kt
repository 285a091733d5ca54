/*
 * Sets rootOrgId from mcProjectUnit's phId, or "1" when either is null.
 */
package com.talvoria.mc.ui

import com.talvoria.nova.ui.homepage.viewModel.ContactViewModel

class MCContactViewModel : ContactViewModel() {
    override val rootOrgId: String = companyDao.mcProjectUnit?.phId ?: "1"
}
