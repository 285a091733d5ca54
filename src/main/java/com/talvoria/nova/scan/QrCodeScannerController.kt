/*
 * Connects scanner key input to app listeners. openDevice installs a callback on the
 * InputDeviceEventHandle, and dispatchEvent feeds it key events. Each finished scan goes to
 * callback, where a set oneTimeCallback takes precedence and is cleared after one scan; otherwise
 * instanceCallback receives every scan. openDevice must run before dispatchEvent sees an Enter.
 */
package com.talvoria.nova.scan

import android.content.Context
import android.view.InputDevice
import android.view.KeyEvent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.talvoria.app.shared.dao.platform.NGLog

import org.koin.core.component.KoinComponent

/**
 * 扫描器管理类
 */
class QrCodeScannerController : KoinComponent {
    private val inputDeviceEventHandle = InputDeviceEventHandle()
    var instanceCallback : ((String)-> Unit)?=null
    var oneTimeCallback : ((String)-> Unit)?=null
    fun openDevice() : LiveData<Boolean> {
        // The LiveData is created already holding true.
        val mutableLiveData = MutableLiveData<Boolean>(true)
        inputDeviceEventHandle.callback = { s: String, inputDevice: InputDevice ->
            NGLog.debug("Qrcode","str=$s device=${inputDevice.name}")
            //扫描器扫描结束后会回调此处将数据提交
            callback(s)
        }
        return mutableLiveData
    }


    /**
     * 将按键事件交给扫描输入处理
     */
    fun dispatchEvent(event: KeyEvent?) {
        inputDeviceEventHandle.dispatchKeyEvent(event)
    }

    private fun callback(content : String){
        if(oneTimeCallback!=null){
            oneTimeCallback?.invoke(content)
            oneTimeCallback = null
        }else if(instanceCallback!=null){
            instanceCallback?.invoke(content)
        }
    }

    fun release(context: Context){
        instanceCallback = null
        oneTimeCallback = null
    }
}
