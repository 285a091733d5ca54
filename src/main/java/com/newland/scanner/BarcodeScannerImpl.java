/*
 * Drives barcode scanning through the platform ScanUtil. It picks a ScanUtil setup from the camera
 * id, the hardware id, the firmware version and the two-character hardware type found in
 * NL_HARDWARE_CONFIG. initScanner must run before startScan, which creates a ScanSession thread;
 * that thread runs a ScanThread that queues decoded results, while a ResultThread polls the queue
 * and hands batches to the listener. The session waits up to the timeout or until stopScan
 * interrupts it, then releases the scanner, calls onFinish on a separate thread and clears
 * scanSession so a new scan can start. The keepScanning flag, read by all these threads, decides
 * whether a scan ends after its first result.
 */
package com.newland.scanner;

import android.content.Context;
import android.newland.os.NlBuild;
import android.newland.scan.ScanUtil;
import android.view.SurfaceView;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.scanner.BarcodeScanner;
import com.newland.mtype.module.common.scanner.ScannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BarcodeScannerImpl implements BarcodeScanner {
    public static final int SCAN_MODE_SINGLE = 0;
    public static final int SCAN_MODE_MULTI = 2;
    public static final int CODE_TYPE_ONE = 1;
    public static final int CODE_TYPE_TWO = 2;
    public static final int LIGHT_ON = 1;
    public static final int BEEP_ON = 1;
    public static final int LIGHT_OFF = 0;
    /**
     * SCAN_CAMERA_FRONT and SCAN_CAMERA_REAR have the same values as NO_CAMERA_ID (0) and
     * DEFAULT_CAMERA_ID (1), the only two ids the rest of the class accepts.
     */
    public static final int SCAN_CAMERA_FRONT = 0;
    public static final int SCAN_CAMERA_REAR = 1;
    private static final int DEFAULT_CAMERA_ID = 1;
    private ScanUtil scanUtil;
    private static final int NO_CAMERA_ID = 0;
    /**
     * Starts at DEFAULT_CAMERA_ID and is changed only by the three-argument initScanner; startScan
     * reads it to decide whether ScanUtil.init must be called.
     */
    private int cameraId = 1;
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(BarcodeScannerImpl.class);

    /**
     * When true, ScanThread stops after its first result and ResultThread stops after delivering
     * that batch; the three-argument startScan resets it to false.
     */
    private boolean keepScanning = false;

    /**
     * True only when camera 0 passes the firmware check and characters 8-9 of the hardware config
     * are "03" or "12"; a null config or one shorter than 10 characters counts as false.
     */
    private boolean hasLegacyScanner() {
        boolean hasLegacyScanner = false;
        if (isFirmwareSupported(NO_CAMERA_ID)) {
            String config = NlBuild.VERSION.NL_HARDWARE_CONFIG;
            if (config != null && config.length() >= 10) {
                String type = config.substring(8, 10);
                if ("03".equals(type) || "12".equals(type)) {
                    hasLegacyScanner = true;
                }
            }
        }
        return hasLegacyScanner;

    }

    /**
     * Every "V" and "T" is stripped from the firmware string before comparing. SA1 never supports
     * camera 0 and needs firmware 1.1.12 or later for other ids; SA2 needs 2.0.15 or later for
     * camera 0 only; every other case passes. Example: "V1.1.9" becomes "1.1.9",
     * compareVersion("1.1.12", "1.1.9") is positive, so SA1 camera 1 is unsupported.
     */
    private boolean isFirmwareSupported(int cameraId) {
        boolean isSupported = false;
        String firmwareVersion = NlBuild.VERSION.NL_FIRMWARE;
        firmwareVersion = firmwareVersion.replaceAll("V", "").replace("T", "");
        if ("SA1".equals(NlBuild.VERSION.NL_HARDWARE_ID)) {
            if (cameraId == NO_CAMERA_ID) {
                return false;
            } else {
                isSupported = compareVersion("1.1.12", firmwareVersion) <= 0;
            }
        } else if ("SA2".equals(NlBuild.VERSION.NL_HARDWARE_ID) && cameraId == NO_CAMERA_ID) {
            isSupported = compareVersion("2.0.15", firmwareVersion) <= 0;
        } else {
            isSupported = true;
        }
        return isSupported;
    }

    /**
     * Compares dot-separated parts left to right, padding the shorter version with "0" parts.
     * Parts are compared as longs when both parse, otherwise as case-insensitive text. The result
     * is negative, zero or positive like compareTo, so "1.1" equals "1.1.0" and "1.1.12" is
     * greater than "1.1.9" because 12 > 9.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                c = x.compareToIgnoreCase(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * True only when camera 1 passes the firmware check and the hardware type is "04"; this
     * selects the SurfaceView-based ScanUtil for the rear camera.
     */
    private boolean isNewCameraModule() {
        boolean isNewCameraModule = false;
        if (isFirmwareSupported(DEFAULT_CAMERA_ID)) {
            String config = NlBuild.VERSION.NL_HARDWARE_CONFIG;
            if (config != null && config.length() >= 10) {
                String type = config.substring(8, 10);
                if ("04".equals(type)) {
                    isNewCameraModule = true;
                }
            }
        }
        return isNewCameraModule;
    }

    @Override
    public void initScanner(Context context) {
        scanUtil = new ScanUtil(context);

    }

    @Override
    public void initScanner(Context context, SurfaceView surfaceView, int cameraId) {
        // The id is stored before validation, so it is already in the field that startScan reads
        // even if this call then throws.
        this.cameraId = cameraId;
        if (!isSupScanCode(cameraId)) {
            throw new DeviceRTException(-114, "not support cameraId");
        }
        // The older rear module uses the context-only ScanUtil and is initialised later in
        // startScan. Every other supported path passes the SurfaceView and the id, with the last
        // argument 1 only when a legacy scanner is detected on camera 0.
        if (cameraId == DEFAULT_CAMERA_ID && !isNewCameraModule()) {
            scanUtil = new ScanUtil(context);
            return;
        } else if (cameraId == DEFAULT_CAMERA_ID && isNewCameraModule()) {
            scanUtil = new ScanUtil(context, surfaceView, cameraId, false, 60 * 1000,
                    0);
        } else if (cameraId == NO_CAMERA_ID && hasLegacyScanner()) {

            scanUtil = new ScanUtil(context, surfaceView, cameraId, false, 60 * 1000,
                    1);
        } else if (cameraId == NO_CAMERA_ID && !hasLegacyScanner()) {

            scanUtil = new ScanUtil(context, surfaceView, cameraId, false, 60 * 1000,
                    0);
        } else {
            throw new DeviceRTException(-114, "not support cameraId");
        }

    }

    @Override
    public boolean isSupScanCode(int cameraId) {
        if (cameraId == NO_CAMERA_ID) {
            if (!isFirmwareSupported(cameraId)) {
                return false;
            }
            String config = NlBuild.VERSION.NL_HARDWARE_CONFIG;
            if (config == null || config.length() < 10) {
                return false;
            }
            String type = config.substring(8, 10);
            return "10".equals(type) || "11".equals(type) || "12".equals(type);
        } else if (cameraId == DEFAULT_CAMERA_ID) {
            if (!isFirmwareSupported(cameraId)) {
                return false;
            }

            String config = NlBuild.VERSION.NL_HARDWARE_CONFIG;
            if (config == null || config.length() < 10) {
                return false;
            }
            String type = config.substring(8, 10);
            return "01".equals(type) || "03".equals(type) || "04".equals(type)
                    || "11".equals(type) || "12".equals(type);
        }
        return false;

    }

    @Override
    public void startScan(long timeout, TimeUnit unit, ScannerListener listener) {
        // Only one session may run at a time; scanSession is cleared only when the previous
        // session has finished its cleanup.
        if (scanSession != null) {
            throw new DeviceRTException(-111,
                    "scanner has been opened!");
        }
        // This overload always scans with keepScanning off, so ScanThread keeps collecting results
        // until the timeout or stopScan.
        this.keepScanning = false;

        if (cameraId == DEFAULT_CAMERA_ID && !isNewCameraModule()) {
            // Only the older rear module needs this explicit init, which is given the timeout in
            // milliseconds; a return of 0 means failure and no session is started.
            int initCode = scanUtil.init(1, (int) unit.toMillis(timeout), 1, false);
            if (initCode == 0) {
                throw new DeviceRTException(-111,
                        "return 0!scanner init failed");
            }
        }
        ScanSession session = new ScanSession(scanUtil, listener, timeout, unit);
        session.start();
        synchronized (this) {
            // The session is published after start, under the instance lock that stopScan also
            // takes.
            scanSession = session;
        }

    }


    @Override
    public void startScan(long timeout, TimeUnit unit, ScannerListener listener, boolean keepScanning) {
        // With keepScanning true, the scan ends once the first result batch has been handed to the
        // listener.
        this.keepScanning = keepScanning;
        if (scanSession != null) {
            throw new DeviceRTException(-111,
                    "scanner has been opened!");
        }

        if (cameraId == DEFAULT_CAMERA_ID && !isNewCameraModule()) {
            int initCode = scanUtil.init(1, (int) unit.toMillis(timeout), 1, false);
            if (initCode == 0) {
                throw new DeviceRTException(-111,
                        "return 0!scanner init failed");
            }
        }
        ScanSession session = new ScanSession(scanUtil, listener, timeout, unit);
        session.start();
        synchronized (this) {
            scanSession = session;
        }

    }


    @Override
    public void stopScan() {
        // Interrupting the session thread ends its join early and runs the same release and
        // onFinish path as a timeout; with no session this does nothing.
        synchronized (this) {
            if (scanSession != null) {
                scanSession.cancelScan();
            }
        }
    }

    private class ScanSession extends Thread {
        private ScanUtil scanner;
        private ScannerListener listener;
        private ScanThread scanThread;

        private long timeout;
        private TimeUnit unit;


        public ScanSession(ScanUtil scanner, ScannerListener listener, long timeout, TimeUnit unit) {
            this.scanner = scanner;
            this.timeout = timeout;
            this.unit = unit;
            this.listener = listener;
            this.scanThread = new ScanThread(scanner, listener);
        }

        public void cancelScan() {
            this.interrupt();
        }

        @Override
        public void run() {
            try {
                scanThread.start();
                // Thread.join(0) waits with no limit, so a zero timeout ends only when ScanThread
                // finishes or stopScan interrupts.
                scanThread.join(unit.toMillis(timeout));
            } catch (InterruptedException e) {
            } catch (Exception e) {
                logger.warn("scanThread meet error!", e);
            } finally {
                // Tells ScanThread to drop whatever doScan returns next and leave its loop before
                // the scanner is released.
                scanThread.stopped = true;
                try {
                    scanner.relese();
                } catch (Exception e1) {
                    logger.error("failed to release scanner!", e1);
                } finally {
                    // onFinish runs on its own thread so a slow or throwing listener does not hold
                    // up clearing scanSession.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onFinish();
                            } catch (Exception e) {
                                logger.error("failed to do scanner finished!", e);
                            }
                        }
                    }).start();

                    // Clearing the field lets the next startScan pass its busy check.
                    synchronized (this) {
                        scanSession = null;
                    }
                }
            }
        }
    }

    private volatile ScanSession scanSession = null;

    private class ScanThread extends Thread {
        private ScanUtil scanner;
        private volatile boolean stopped = false;
        private ResultThread resultThread;
        private LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();

        /**
         * Building a ScanThread already starts its ResultThread, before the ScanThread itself is
         * started.
         */
        public ScanThread(ScanUtil scanner, ScannerListener listener) {
            this.scanner = scanner;
            this.resultThread = new ResultThread(listener, queue);
            resultThread.start();
        }

        @Override
        public void run() {
            boolean delivered = false;
            try {
                for (; ; ) {
                    // Only strings starting with "S" count as decoded data, and the prefix is
                    // removed, so "S12345" queues "12345".
                    String result = (String) scanner.doScan();
                    if (stopped) {
                        break;
                    }
                    // With keepScanning, the first result ends the loop and is marked delivered;
                    // without it, results keep being queued with a 10 ms pause between reads.
                    if (result != null && result.startsWith("S") && keepScanning) {
                        queue.put(result.substring(1));
                        delivered = true;
                        sleep(10);
                        break;
                    }else {
                    	if (result != null && result.startsWith("S")) {
                            queue.put(result.substring(1));
    					}
                    	sleep(10);
                    }
                }
            } catch (Exception e) {
                logger.warn("failed to do scan!", e);
            } finally {
                try {
                    // ResultThread is stopped here unless keepScanning delivered a result; in that
                    // case ResultThread stops itself after handing that batch to the listener.
                    if (!keepScanning || !delivered){
                        resultThread.interrupt();
                    }
                } catch (Exception e) {
                	logger.error("stop ScanThread failed!",e);
                }
            }
        }
    }

    private class ResultThread extends Thread {
        private volatile boolean stopped = false;
        private LinkedBlockingQueue<String> queue;
        private ScannerListener listener;

        public ResultThread(ScannerListener listener, LinkedBlockingQueue<String> queue) {
            this.queue = queue;
            this.listener = listener;
        }

        /**
         * Also sets stopped, so the loop exits even if the interrupt status is later cleared.
         */
        @Override
        public void interrupt() {
            super.interrupt();
            stopped = true;
        }

        @Override
        public void run() {
            try {
                for (; ; ) {
                    if (Thread.currentThread().isInterrupted() || stopped) {
                        break;
                    }
                    // Every 300 ms all queued results are drained into one array, so several
                    // results read between polls reach onResponse in a single call.
                    List<String> result = new ArrayList<>();
                    int size = queue.drainTo(result);
                    if (size > 0 ) {
                    	try{
                    		listener.onResponse((String[]) result.toArray(new String[size]));
                    	}catch(Exception e){
                    		logger.error("process scannerlistener failed!",e);
                    	}finally {
                            // Interrupting itself makes the next sleep throw, which ends the
                            // thread after the first batch when keepScanning is set.
                            if (keepScanning) {
                                interrupt();
                            }
						}
                    }
                    sleep(300);
                }
            } catch (InterruptedException e) {
            } catch (Exception e) {
            	logger.error("HandleResultThread meeting failed!", e);
            } 
        }
    }
}
