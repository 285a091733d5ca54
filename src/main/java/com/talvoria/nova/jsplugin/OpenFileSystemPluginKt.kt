/*
 * The JSON key under which a chosen file's absolute path is sent to the web page.
 */
package com.talvoria.nova.jsplugin

const val WEB_VIEW_FILE_FIELD = "filePath"
