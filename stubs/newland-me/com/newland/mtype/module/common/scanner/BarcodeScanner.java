// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.scanner;

import android.content.Context;
import android.view.SurfaceView;

import java.util.concurrent.TimeUnit;

public interface BarcodeScanner {
    void initScanner(Context context);
    void initScanner(Context context, SurfaceView surfaceView, int cameraId);
    boolean isSupScanCode(int cameraId);
    void startScan(long timeout, TimeUnit unit, ScannerListener listener);
    void startScan(long timeout, TimeUnit unit, ScannerListener listener, boolean keepScanning);
    void stopScan();
}
