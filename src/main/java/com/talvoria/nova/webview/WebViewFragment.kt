package com.talvoria.nova.webview

const val KEY_OPEN_BROWSER = "openBrowser" //是否使用浏览器打开链接
const val KEY_IS_NORMAL = "key_is_normal"
const val KEY_ORIGINAL_URL = "original_url"
const val KEY_LOAD_URL = "url" //传递要加载的url
