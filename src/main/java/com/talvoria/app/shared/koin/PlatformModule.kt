package com.talvoria.app.shared.koin

import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.dao.platform.SecureKVStorage
import com.talvoria.app.shared.dao.platform.Setting
import com.talvoria.app.shared.service.SearchService
import com.talvoria.app.shared.webview.NativeWebview
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import org.koin.dsl.module

/**
 * Builds the Android-side module of lazy singletons; each call returns a new Module instance.
 */
fun platformModule() = module {
    single { SecureKVStorage(get()) }
    single { Setting(get()) }
    single { DeviceInfoDao(get(), get()) }
    // Bound as the SqlDriver interface; get() supplies the Android Context, and the schema creates
    // tables when ngDatabase.db is new.
    single<SqlDriver> {
        AndroidSqliteDriver(
            NGDatabase.Schema,
            get(),
            "ngDatabase.db"
        )
    }
    single { NativeWebview(get()) }
    single { SearchService() }
}
