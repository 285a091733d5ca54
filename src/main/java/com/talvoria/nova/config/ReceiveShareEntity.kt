/*
 * Describes one share target by its icon, message string and type key.
 */
package com.talvoria.nova.config

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ReceiveShareEntity(
    @DrawableRes val image: Int,
    @StringRes val message: Int,
    val type: String,
)
