package com.talvoria.app.shared.api

internal const val CHECK_ACTION = "attachuploadcheck"
