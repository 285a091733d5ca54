package com.talvoria.nova.ui

const val NAVIGATOR_MODULE = "pushData"

const val NAVIGATOR_MODULE_DIR = "moduleDir"

const val NAVIGATOR_ID = "navigatorId"

const val CHANGE_PASSWORD = "change_password"

const val SHARE_INTENT = "shareIntent"
