package com.talvoria.app.shared.chat.response

const val REMIND_SELECT_ALL = "select_all"
