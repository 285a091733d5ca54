package com.talvoria.nova.app

import org.koin.core.context.stopKoin

/** Robolectric 每个测试新建一次 Application：先停掉上一个测试的 Koin，再照常走 AppApplication.onCreate */
class TestAppApplication : AppApplication() {
    override fun onCreate() {
        // startKoin in super.onCreate fails if the previous test's Koin context is still running.
        stopKoin()
        super.onCreate()
    }
}
