/*
 * Shared string constants, compiled into a JVM class with a fixed name.
 */
@file:JvmName("EventTrackingServiceKt")

package com.talvoria.app.shared.service

const val BD_ORC = "BdOcr"

const val BD_FACE = "BdFace"

const val BD_LOCATION = "BdLocation"
