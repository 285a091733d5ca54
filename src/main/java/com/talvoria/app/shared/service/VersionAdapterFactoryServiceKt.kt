/*
 * Holds a top-level constant that Java code reaches through VersionAdapterFactoryServiceKt.
 */
@file:JvmName("VersionAdapterFactoryServiceKt")

package com.talvoria.app.shared.service

const val moduleUrlHead: String = ""
