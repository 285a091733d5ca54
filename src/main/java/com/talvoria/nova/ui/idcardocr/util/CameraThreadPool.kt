/*
 * Gives ID card code a process-wide pool for running background work.
 */
package com.talvoria.nova.ui.idcardocr.util

import java.util.concurrent.Executors

/**
 * 身份证拍照的后台线程池（保存照片等耗时操作）
 */
object CameraThreadPool {
    /**
     * A cached pool starts threads on demand and reuses idle ones, so a burst of tasks runs in
     * parallel with no queueing limit.
     */
    private val executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
