/*
 * Builds intents that open map apps through their URI schemes, either at their home view or at a
 * given coordinate; the caller starts the returned intent.
 */
package com.talvoria.nova.utils

import android.content.Intent
import android.net.Uri
import com.talvoria.app.shared.location.Gps

object StartMapUtil {
    /**
     * 打开百度地图
     */
    fun getBaiduMapIntent(gps: Gps?): Intent {
        val intent = Intent()
        // Without a location the intent only opens the map; otherwise latitude comes before
        // longitude, separated by a comma.
        if (gps == null) {
        intent.data = Uri.parse("baidumap://map/show?src=andr.baidu.openAPIdemo")
        } else {
            intent.data = Uri.parse("baidumap://map/geocoder?location=" + gps.lat + "," + gps.lon + "&src=andr.baidu.openAPIdemo")
        }
        return intent
    }

    /**
     * 打开高德地图
     */
    fun getAMapIntent(gps: Gps?): Intent {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.addCategory("android.intent.category.DEFAULT")
        // Same null rule here, but latitude and longitude go in separate query parameters.
        if (gps == null) {
            intent.data = Uri.parse("androidamap://rootmap?sourceApplication=applicationName")
        } else {
            intent.data = Uri.parse("androidamap://viewReGeo?sourceApplication=amap&lat=" + gps.lat + "&lon=" + gps.lon + "&dev=0")
        }
        return intent
    }

}
