/*
 * Keeps one lazily created manager that holds the default Bluetooth adapter. On first creation it
 * asks for coarse location permission if not yet granted, then fetches the adapter.
 */
package com.drarito.IdReader.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class HolyBluetoothManager {

  public static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 0;
  private final BluetoothAdapter mAdapter;
  private static HolyBluetoothManager mManager = null;
  private HolyBluetoothListener mListener = null;

  private Context mContext;

  private HolyBluetoothManager(Context context) {
    mContext = context;
    checkPermission();
    // BluetoothAdapter.getDefaultAdapter returns null on hardware without Bluetooth.
    mAdapter = BluetoothAdapter.getDefaultAdapter();
  }

  private void checkPermission(){
    int permissionCheck = ContextCompat.checkSelfPermission(mContext,  android.Manifest.permission.ACCESS_COARSE_LOCATION);
    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
      // The context must be an Activity or this cast throws ClassCastException; the user's answer
      // comes back to that Activity's onRequestPermissionsResult with request code 0.
      ActivityCompat.requestPermissions((Activity) mContext, new String[] { android.Manifest.permission.ACCESS_COARSE_LOCATION }, REQUEST_CODE_ACCESS_COARSE_LOCATION);
      ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }
  }

  public static HolyBluetoothManager getInstance (Context context) {
    // Only the first context is kept; later calls return the same instance and ignore the context
    // they pass.
    if (null == mManager) {
      mManager = new HolyBluetoothManager (context);
    }
    return mManager;
  }

}
