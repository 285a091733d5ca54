/*
 * Tag helpers that return the runtime simple class name, e.g. "Gps" for a Gps.
 */
package com.talvoria.nova.base

/**
 * 获取类名(getTAG 形式, 不依赖 NGBaseActivity)
 */
@JvmName("tagOf") fun getTAG(any: Any): String = any.javaClass.simpleName
@JvmName("tagOfThis") fun Any.getTAG(): String = javaClass.simpleName
