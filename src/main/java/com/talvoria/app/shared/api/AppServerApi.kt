package com.talvoria.app.shared.api

const val APP_SERVER_BASE_URL = "https://appserver.company.example"

const val GET_WAY_BASE_URL = "http://gateway.company.example"

const val NETCALL_CC_URL = "appserver.company.example"
