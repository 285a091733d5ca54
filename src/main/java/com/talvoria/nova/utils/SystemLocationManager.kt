/*
 * Requests one-shot location fixes from the GPS and network providers and hands each fix to a
 * caller-set callback. The caller assigns locationCallback, calls startLocation, and calls
 * onDestroy to cancel any request still pending. Both providers share one listener, so the
 * callback can run once per provider.
 */
package com.talvoria.nova.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import com.talvoria.app.shared.location.NGLocation

class SystemLocationManager(val context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val locationListener = LocationListener {
        if (::locationCallback.isInitialized) {
            locationCallback(NGLocation(it.latitude, it.longitude))
        } else {
            locationCallback(null)
        }
    }

    /**
     * Must be assigned before a fix arrives, since the listener reads it.
     */
    lateinit var locationCallback: (NGLocation?) -> Unit

    /**
     * Returns true when at least one provider request was made. For example, with GPS off and
     * network on, it returns true.
     */
    fun startLocation(): Boolean {
        var requested = false
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Returns false only when neither fine nor coarse permission is granted. This also
            // skips the network request below.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, null)
            requested = true
        }

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null)
            requested = true
        }

        return requested
    }

    /**
     * Cancels outstanding single-update requests for the shared listener.
     */
    fun onDestroy() {
        locationManager.removeUpdates(locationListener)
    }
}
