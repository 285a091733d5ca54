/*
 * Holds a file together with its display name, id and open flag.
 */
package com.talvoria.nova.jsplugin

import java.io.File

data class FileDomain(
    val file: File,
    var fileName: String = "",
    val fileId: String = "",
    val isOpen: Boolean = false
)
