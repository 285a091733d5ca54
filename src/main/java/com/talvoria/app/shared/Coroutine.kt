package com.talvoria.app.shared

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/** 通用协程上下文：协程中未捕获的异常只打印，不让进程崩溃 */
val commonCoroutineContext: CoroutineContext = CoroutineExceptionHandler { _, e -> e.printStackTrace() }
