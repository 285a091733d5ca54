/*
 * Shared JSON key under which OpenAlbumPlugin returns the image path.
 */
@file:JvmName("OpenAlbumPluginKt")

package com.talvoria.nova.jsplugin

const val WEB_VIEW_IMAGE_FIELD = "imageURL"
