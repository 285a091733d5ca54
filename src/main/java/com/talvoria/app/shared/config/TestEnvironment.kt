package com.talvoria.app.shared.config

/**
 * 测试环境中按企业号指定的设备码（验证设备时代替本机设备码），正式环境为空
 */
val TEST_ENVIRONMENT_DEVICE_MAP: Map<String, String> = emptyMap()
