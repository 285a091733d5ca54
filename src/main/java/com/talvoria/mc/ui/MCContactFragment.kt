/*
 * Reuses the shared contact screen but supplies the MC view model.
 */
package com.talvoria.mc.ui

import androidx.fragment.app.viewModels
import com.talvoria.nova.ui.homepage.fragment.ContactFragment

class MCContactFragment : ContactFragment() {
    override val viewModel: MCContactViewModel by viewModels()
}
