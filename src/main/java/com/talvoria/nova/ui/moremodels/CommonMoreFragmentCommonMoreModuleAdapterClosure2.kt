/*
 * Creates a new, empty CommonMoreModuleAdapter each time it is invoked.
 */
package com.talvoria.nova.ui.moremodels

internal object CommonMoreFragmentCommonMoreModuleAdapterClosure2 : () -> CommonMoreModuleAdapter {
    override fun invoke(): CommonMoreModuleAdapter {
        return CommonMoreModuleAdapter()
    }

}
