/*
 * Action name that every attachment upload sends in its check request.
 */
@file:JvmName("ScanUploadServiceKt")

package com.talvoria.app.shared.service

const val CHECK_ACTION = "attachuploadcheck"
