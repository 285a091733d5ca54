/*
 * Interface labels that can be localized. Each constant's name is the key looked up in the server
 * language map, and its Chinese default is shown when no usable value is found.
 */
package com.talvoria.app.shared.config

/**
 * 需要多语言显示的界面文字：alias 为服务端多语言配置的键，取不到时显示默认中文
 */
enum class MultipleLanguage(private val defaultName: String) {
    AppAbout("关于"),
    AppApplication("应用"),
    AppBottomMenuSetting("底部菜单设置"),
    AppClearCache("清除缓存"),
    AppContact("通讯录"),
    AppMessageNotice("消息通知"),
    AppMine("我的"),
    AppMultipleLanguage("多语言"),
    AppMyFav("我的收藏"),
    AppNotice("通知"),
    AppNoticeSetting("通知设置"),
    AppPersonalization("个性化设置"),
    AppSafety("账号与安全"),
    AppShareQrcode("分享二维码"),
    AppStatement("报表"),
    AppUpdate("检查更新"),
    AppWorkbench("工作台");

    /**
     * The key is exactly the constant name, for example "AppAbout"; renaming a constant changes
     * its key.
     */
    val alias: String get() = name

    /**
     * A null map, a missing key, a null value and an empty value all fall back to the default
     * name.
     */
    fun getMultipleLanguageFromMap(map: Map<String, String?>?): String =
        map?.get(alias)?.takeIf { it.isNotEmpty() } ?: defaultName
}
