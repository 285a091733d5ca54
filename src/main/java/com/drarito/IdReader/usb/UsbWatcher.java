/*
 * Watches for one USB device, identified by fixed vendor and product IDs, and reports it to an
 * OnUsbStateChangedListener. start stores the listener, registers a receiver for attach, detach
 * and a permission action, then scans the devices already connected; stop unregisters that
 * receiver. A matching device is reported at once if permission is already held. Otherwise
 * permission is requested, and the report arrives later through the permission broadcast. start
 * must come before stop, because only start registers the receiver.
 */
package com.drarito.IdReader.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.HashMap;

public class UsbWatcher {
  private static final String TAG = "UsbWatcher";

  private static final String ACTION_DEVICE_PERMISSION = "com.android.holyreader.DEVICE_PERMISSION";

  private final String ACTION_USB_DEVICE_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";

  private final String ACTION_USB_DEVICE_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";

  private Context mContext;
  private UsbManager mUsbManager;
  private OnUsbStateChangedListener mListener;
  private static final int VENDOR_ID = 0x9573;
  private static final int PRODUCT_ID = 0x4836;
  private UsbDevice mUsbDevice;
  private PendingIntent mPermissionIntent;
  private final UsbReceiver mUsbReceiver;

  public UsbWatcher(Context context) {
    mContext = context;
    mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    // This broadcast is sent back by requestPermission; its extras carry the grant flag and the
    // device, which UsbReceiver reads.
    mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_DEVICE_PERMISSION), 0);
    mUsbReceiver = new UsbReceiver();
  }


  public void start(OnUsbStateChangedListener listener) {
    mListener = listener;
    registerUsbReceiver();
    // The receiver is registered before the scan, so a device plugged in during the scan still
    // produces an attach broadcast.
    enumerateDevice();
  }

  public void stop() {
    unregisterUsbReceiver();
  }

  private void registerUsbReceiver() {
    IntentFilter f = new IntentFilter();
    f.addAction(ACTION_USB_DEVICE_ATTACHED);
    f.addAction(ACTION_USB_DEVICE_DETACHED);
    f.addAction(ACTION_DEVICE_PERMISSION);
    mContext.registerReceiver(mUsbReceiver, f);
  }

  private void unregisterUsbReceiver() {
    mContext.unregisterReceiver(mUsbReceiver);
  }

  private class UsbReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (ACTION_USB_DEVICE_ATTACHED.equals(action)) {
        // An attach triggers a full rescan rather than reading the intent's device, so an already
        // known matching device can be reported again.
        enumerateDevice();
      } else if (ACTION_USB_DEVICE_DETACHED.equals(action)) {
        UsbDevice d = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        // Only the matching device causes onDetachedDevice; mUsbDevice keeps its last value.
        if (null != d && d.getVendorId() == VENDOR_ID && d.getProductId() == PRODUCT_ID)
          mListener.onDetachedDevice();
      } else if (ACTION_DEVICE_PERMISSION.equals(action)) {
        boolean hasPermission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
        // A denied permission produces no callback at all.
        if (hasPermission) {
          mUsbDevice = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
          if (null != mUsbDevice)
            mListener.onAttachedDevice(mUsbDevice);
        }
      }
    }

  }


  private void enumerateDevice() {

    HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
    for (UsbDevice d : deviceList.values()) {

      // Each matching device is handled separately, so if two are plugged in, the listener can be
      // called twice.
      if (d.getVendorId() == VENDOR_ID && d.getProductId() == PRODUCT_ID) {
        if (mUsbManager.hasPermission(d)) {
          mUsbDevice = d;
          mListener.onAttachedDevice(d);
        }else{
          mUsbManager.requestPermission(d, mPermissionIntent);
        }
      }
    }
  }

}
