package com.talvoria.app.shared.service

const val RETRIEVE_STYLE_ALL = 0
const val RETRIEVE_STYLE_MOBILE = 1
const val RETRIEVE_STYLE_EMAIL = 2
