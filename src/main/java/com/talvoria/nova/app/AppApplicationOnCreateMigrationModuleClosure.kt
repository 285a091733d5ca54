/*
 * Registers AppInfo as one shared instance, created the first time it is requested.
 */
package com.talvoria.nova.app

import com.talvoria.nova.bean.AppInfo
import org.koin.core.module.Module

internal object AppApplicationOnCreateMigrationModuleClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single { AppInfo() }
    }
}
