package com.talvoria.nova.service

// 通知的id
const val DOWNLOAD_NOTICE_ID: Int = 256
const val DOWNLOAD_URL = "url"
const val IS_FORCE_UPDATE = "is_force_download"
const val WIFI_DOWNLOAD_ONLY = "wifi_download_only"
