/*
 * Enum of push channels, each carrying the lowercase name used for matching.
 */
package com.talvoria.app.shared.api.requset

enum class PushChannelType(val pushChannelName: String) {
    IOS("ios"),
    XIAOMI("xiaomi"),
    VIVO("vivo"),
    OPPO("oppo"),
    HUAWEI("huawei"),
    HONOR("honor"),
    UNKNOWN("unknown");

    companion object {

        /**
         * Matches exactly and case-sensitively, so "huawei" gives HUAWEI, while "Huawei", an empty
         * string or any other unlisted value falls through to UNKNOWN.
         */
        fun parsePushType(pushChannelName: String): PushChannelType {
            return when (pushChannelName) {
                IOS.pushChannelName -> IOS
                XIAOMI.pushChannelName -> XIAOMI
                VIVO.pushChannelName -> VIVO
                OPPO.pushChannelName -> OPPO
                HUAWEI.pushChannelName -> HUAWEI
                HONOR.pushChannelName -> HONOR
                else -> UNKNOWN
            }

        }

    }

}
