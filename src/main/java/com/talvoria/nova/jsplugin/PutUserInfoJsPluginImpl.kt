/*
 * Handles the user info update natively: putUserInfo's outcome is posted back with the same
 * postResult handler whether it succeeds or fails.
 */
package com.talvoria.nova.jsplugin

import com.talvoria.app.shared.jsplugin.userinfo.PutUserInfoJsPlugin
import com.talvoria.app.shared.jsplugin.userinfo.PutUserInfoReq

internal class PutUserInfoJsPluginImpl : PutUserInfoJsPlugin() {
    override fun nativeProcess(data: PutUserInfoReq?) {
        putUserInfo(data).result({ postResult(it) }, { postResult(it) })
    }
}
