/*
 * Fetches the current Wi-Fi connection info and passes it through LiveData to the constructor
 * callback, observed on the given lifecycle owner. getWIFIMessage chooses a path by API level.
 * From Q on, it waits for a Wi-Fi network callback before reading connectionInfo. On earlier
 * versions, it reads connectionInfo directly. Both paths post to wifiInfo, so the callback runs on
 * the main thread while the owner is active.
 */
package com.talvoria.nova.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

class WIFIManagerUtil(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val callback: (WifiInfo?) -> Unit,
) {

    // 保存当前连接的 WIFI 的信息
    private val wifiInfo: MutableLiveData<WifiInfo?> by lazy { MutableLiveData() }

    private val wifiManager: WifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * LiveData.observe must be called on the main thread, so this class has to be constructed
     * there.
     */
    init {
        wifiInfo.observe(lifecycleOwner) {
            callback(it)
        }
    }

    /**
     * Delivers null at once when the active network is not Wi-Fi. Otherwise it delivers the result
     * later, from the network callback.
     */
    private fun getWIFIMessageQ(onResult: (WifiInfo?) -> Unit) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Unregisters on the first onAvailable, so each request yields one result.
                connectivityManager.unregisterNetworkCallback(this)
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if (wifiManager.isWifiEnabled) {
                    val wifiInfo = wifiManager.connectionInfo
                    onResult(wifiInfo)
                } else {
                    onResult(null)
                }
            }
        }

        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // Null capabilities, for example when there is no active network, give a null result.
        if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        } else {
            onResult(null)
        }
    }

    fun getWIFIMessage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWIFIMessageQ {
                // postValue is used because the network callback need not run on the main thread.
                // If several values are posted before delivery, only the last one reaches the
                // observer.
                wifiInfo.postValue(it)
            }
        } else {
            wifiInfo.postValue(wifiManager.connectionInfo)
        }
    }

}
