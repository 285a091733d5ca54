/*
 * Pairs a visibility flag for a loading indicator with an optional message.
 */
package com.talvoria.nova.bean

data class LoadingEntity(val message: String?, val show: Boolean)
