/*
 * Success markers that the video service compares against the reply's code and status fields.
 */
@file:JvmName("VideoSurveillanceServiceKt")

package com.talvoria.app.shared.service

internal const val HAO_LIAN_RESPONSE_SUCCESS: String = "0"

internal const val HAO_LIAN_SUCCESS: String = "success"
