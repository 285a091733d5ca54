/*
 * Starts the Koin container for shared code: the caller's Aes, SystemBehavior and AliyunLog become
 * singletons beside the platform, DAO, HTTP and API modules, and packageId is stored in PRODUCT
 * before startup.
 */
package com.talvoria.app.shared

import com.talvoria.app.shared.dao.platform.PRODUCT
import com.talvoria.app.shared.koin.apiModule
import com.talvoria.app.shared.koin.httpModule
import com.talvoria.app.shared.koin.platformModule
import com.talvoria.app.shared.koin.shareDaoModule
import com.talvoria.app.shared.log.AliyunLog
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.module

const val DEFAULT_DB_FILE_NAME = "ngDatabase.db"

@JvmOverloads
fun initKoin(aes: Aes, systemBehavior: SystemBehavior, aliyunLog: AliyunLog,packageId:String, appDeclaration: KoinApplication.() -> Unit = {}): KoinApplication {
    //注入外部模块
    val injectModule = module {
        single {
            aes
        }
        single {
            systemBehavior
        }
        single {
            aliyunLog
        }
    }
    // Set before startKoin, so PRODUCT already holds packageId when the modules are loaded.
    PRODUCT = packageId
    return startKoin {
        // The caller's configuration runs before the modules are registered.
        appDeclaration()
        //注入平台模块
        modules(platformModule(), shareDaoModule, httpModule, apiModule,injectModule)
    }
}
