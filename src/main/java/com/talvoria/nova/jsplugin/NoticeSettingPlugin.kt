/*
 * Reads or writes the on-duty notice flag kept by the injected UserInfoDao. A get action replies
 * with the stored flag. A put action stores the new flag, replies, and then starts or stops the
 * D6c foreground service to match it. Exceptions are logged and answered with isSuccess false.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultRegistry
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.nova.service.D6cForegroundService
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * The non-null assertions make construction throw if either argument is null.
 */
class NoticeSettingPlugin(context: Context?, activityResultRegistry: ActivityResultRegistry?): BaseJsPlugin(context!!, activityResultRegistry!!) {

    private val userInfoDao:UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)

    override fun processData(data: String?, callback: CallBackFunction) {

        if(data != null) {
            try {

                val dataJson = JSONObject(data)

                // opt returns an Object, and == compares it with equals. A missing or unknown
                // action, like a null data, sends no reply.
                val action = dataJson.opt("action")
                //获取状态
                if(action == "get"){

                    val status = userInfoDao.onDutyNotice
                    callback.onCallBack("{\"onDuty\":$status,\"isSuccess\":true}")

                }else if(action == "put"){
                    //修改消息
                    val status = dataJson.optBoolean("onDuty",true)
                    // The reply is sent before the service is started or stopped.
                    userInfoDao.putOnDutyNotice(status)
                    callback.onCallBack("{\"isSuccess\":true}")

                    val serviceIntent = Intent(context, D6cForegroundService::class.java)

                    if(status){
                        //开启D6c前台服务
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(serviceIntent)
                        } else {
                            context.startService(serviceIntent)
                        }
                    }else{
                        // Stopping a service that is not running has no effect.
                        context.stopService(serviceIntent)
                    }
                }

            }catch (e: Exception){
                e.printStackTrace()
                callback.onCallBack("{\"isSuccess\":false}")
            }
        }

    }

    override fun getPluginName(): String = "noticeSetting"

}
