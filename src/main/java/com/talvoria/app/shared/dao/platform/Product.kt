package com.talvoria.app.shared.dao.platform

/**
 * 当前产品（应用渠道）标识，由 initKoin 设置
 */
var PRODUCT: String = ""
