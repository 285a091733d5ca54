/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud.util.ResourceUtil): the path of a bundled resource.
 */
package com.iflytek.cloud.util

import android.content.Context

object ResourceUtil {
    enum class RESOURCE_TYPE { assets, res, path }

    /**
     * The type is ignored and the path comes back unchanged; MSC gives its own path format for
     * assets and res.
     */
    @JvmStatic
    fun generateResourcePath(context: Context, type: RESOURCE_TYPE, path: String): String = path
}
