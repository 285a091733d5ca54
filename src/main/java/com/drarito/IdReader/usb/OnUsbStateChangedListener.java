/*
 * Callback pair through which UsbWatcher reports the watched device as attached, passing the
 * device, or as detached.
 */
package com.drarito.IdReader.usb;

import android.hardware.usb.UsbDevice;

public interface OnUsbStateChangedListener {
  void onDetachedDevice();

  void onAttachedDevice(UsbDevice device);
}
