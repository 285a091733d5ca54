/*
 * Drives a barcode scanner through the platform ScanUtil. initScanner builds a ScanUtil that fits
 * the camera id, the two-character hardware code at positions 8–10 of NL_HARDWARE_CONFIG and the
 * firmware version, so it must run before startScan. startScan runs a session thread that starts a
 * read thread. The read thread polls doScan and queues each result starting with "S", minus that
 * prefix. A handler thread drains the queue every 300 ms into listener.onResponse. When the
 * timeout ends or stopScan is called, the session releases ScanUtil, fires onFinish and clears
 * scanThread so another scan can start.
 */
package com.newland.me.scanner;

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

/**
 * 条码扫描模块的默认实现.
 */
public class BarcodeScannerImpl implements BarcodeScanner {
	// 识别等级
	public static final int SCAN_LEVEL_ZERO = 0;
	public static final int SCAN_LEVEL_ONE = 1;
	public static final int SCAN_LEVEL_TWO = 2;
	// 识别模式
	public static final int SCAN_STATE_ZERO = 0;
	public static final int SCAN_STATE_ONE = 1;
	public static final int SCAN_STATE_TWO = 1;

	public static final int SCAN_TYPE_ONE = 1;
	public static final int SCAN_MODE_ZERO = 0;
	public static final int SCAN_MODE_TWO = 2;


	/**
	 * Camera ids accepted by initScanner and isSupScanCode; cameraId defaults to 1 until
	 * initScanner(context, surfaceView, type) sets it.
	 */
	private static final int SCAN_KIND_ZERO = 0;
	private static final int SCAN_KIND_ONE = 1;

	private int cameraId = SCAN_KIND_ONE;

	private ScanUtil scanUtil;

	private DeviceLogger logger = DeviceLoggerFactory
			.getLogger(BarcodeScannerImpl.class);

	private boolean continuousMode = false;
	/**
	 * Non-null while a session runs; both startScan overloads refuse to start while it is set, and
	 * the session clears it on exit.
	 */
	private volatile ScanSessionThread scanThread = null;

	/**
	 * True only for camera 0 with supported firmware and hardware code "03" or "12"; initScanner
	 * then passes 1 instead of 0 as the last ScanUtil argument.
	 */
	private boolean checkHardwareModel() {
		if (isFirmwareSupported(SCAN_KIND_ZERO)) {
			if (NlBuild.VERSION.NL_HARDWARE_CONFIG != null && NlBuild.VERSION.NL_HARDWARE_CONFIG.length() >= 10
					&& (NlBuild.VERSION.NL_HARDWARE_CONFIG.substring(8, 10)
					.equals("03") || NlBuild.VERSION.NL_HARDWARE_CONFIG
					.substring(8, 10).equals("12"))) {
				return true;
			}
		}
		return false;
	}

    /**
     * Stricter only for SA1 and SA2: SA1 rejects camera 0 and needs firmware at least 1.1.12 for
     * camera 1; SA2 needs at least 2.0.15 for camera 0; every other case returns true. Firmware
     * "V1.1.12" strips to "1.1.12", compares equal, and passes.
     */
    private boolean isFirmwareSupported(int cameraId){
	    String firmware = NlBuild.VERSION.NL_FIRMWARE.replaceAll("V","");
	    firmware = firmware.replace("T","");
        if ("SA1".equals(NlBuild.VERSION.NL_HARDWARE_ID)){
            if(cameraId==SCAN_KIND_ZERO){
                return false;
            }
            String compareVer="1.1.12";
            if(compareVersion(compareVer, firmware)<=0){
                return true;
            }else {
                return false;
            }
        }else  if ("SA2".equals(NlBuild.VERSION.NL_HARDWARE_ID)){
            if(cameraId==SCAN_KIND_ZERO){
                String compareVer="2.0.15";
                if(compareVersion(compareVer, firmware)<=0){
                    return true;
                }else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Compares dotted versions part by part, padding the shorter with "0" and falling back to
     * case-insensitive text order for non-numeric parts. For ("1.1.12", "1.1.9") the third parts
     * 12 > 9 give 1, so callers read a result <= 0 as "b is at least a".
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                int va = Integer.parseInt(sa);
                int vb = Integer.parseInt(sb);
                c = va < vb ? -1 : (va == vb ? 0 : 1);
            } catch (NumberFormatException e) {
                c = sa.compareToIgnoreCase(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

	@Override
	public void initScanner(Context context) {
		scanUtil = new ScanUtil(context);
	}

    @Override
    public  void initScanner(Context context,SurfaceView surfaceView,int type)
    {
        cameraId = type;
        // Unsupported ids or hardware codes throw -114 before any ScanUtil is built, leaving the
        // previous scanUtil in place.
        if(isSupScanCode(type)){
            if(type==SCAN_KIND_ONE && !isNewScannerHardware()){
                scanUtil = new ScanUtil(context);
            }else if(type==SCAN_KIND_ONE && isNewScannerHardware()){
                scanUtil = new ScanUtil(context,surfaceView,type,false,60000,0);
            }else if(type==SCAN_KIND_ZERO && checkHardwareModel()){
                scanUtil = new ScanUtil(context,surfaceView,type,false,60000,1);
            }else if(type==SCAN_KIND_ZERO && !checkHardwareModel()){
                scanUtil = new ScanUtil(context,surfaceView,type,false,60000,0);
            }else{
                throw new DeviceRTException(-114, "not support cameraId");
            }
        }else{
            throw new DeviceRTException(-114, "not support cameraId");
        }
    }

	/**
	 * Camera 1 accepts hardware codes 01, 03, 04, 11 and 12; camera 0 accepts 10, 11 and 12; a
	 * config shorter than 10 characters or any other id gives false.
	 */
	@Override
	public boolean isSupScanCode(int type)
	{
		boolean isSupScan = false;
		if(type==SCAN_KIND_ONE && isFirmwareSupported(type)){
            String config = NlBuild.VERSION.NL_HARDWARE_CONFIG;
            if(config!=null && config.length()>=10){
                String configInfo = config.substring(8,10);
                if(configInfo.equals("01")||configInfo.equals("03")||configInfo.equals("04")||configInfo.equals("11")||configInfo.equals("12")){
                    isSupScan = true;
                }
            }
        }if(type==SCAN_KIND_ZERO && isFirmwareSupported(type)){
            String config = NlBuild.VERSION.NL_HARDWARE_CONFIG;
            if(config!=null && config.length()>=10){
                String configInfo = config.substring(8,10);
                if(configInfo.equals("10")||configInfo.equals("11")||configInfo.equals("12")){
                    isSupScan = true;
                }
            }
        }
		return isSupScan;
	}

    /**
     * Code "04" marks the camera-1 hardware that needs the SurfaceView constructor and skips the
     * per-scan init call.
     */
    private boolean isNewScannerHardware() {
        if(isFirmwareSupported(1)){
            String config = NlBuild.VERSION.NL_HARDWARE_CONFIG;
            if(config!=null && config.length()>=10){
                String configInfo = config.substring(8,10);
                if(configInfo.equals("04")){
                    return true;
                }
            }
        }
        return false;
    }

	@Override
	public void startScan(long timeout, TimeUnit timeUnit, ScannerListener callback) {
		// The check and the later assignment are not atomic, so two concurrent calls could both
		// pass; the field only stops sequential repeats.
		if(scanThread != null){
			throw new DeviceRTException(-111,
					"scanner has been opened!");
		}
		this.continuousMode = false;
        // Only older camera-1 hardware needs init per scan, with the timeout converted to int
        // milliseconds; a return of 0 aborts before any thread starts.
        if(cameraId == SCAN_KIND_ONE && !isNewScannerHardware()){
            int result = scanUtil.init(SCAN_TYPE_ONE,(int)timeUnit.toMillis(timeout), SCAN_STATE_ONE, false);
            if (result == 0) {
                throw new DeviceRTException(-111,"return 0!" + "scanner init failed");
            }
        }
		ScanSessionThread thread = new ScanSessionThread(scanUtil, callback,timeout, timeUnit);
		thread.start();
		synchronized (this) {
			scanThread = thread;
		}
	}

	@Override
	public void startScan(long timeout, TimeUnit timeUnit, ScannerListener callback, boolean continuousMode) {
		this.continuousMode = continuousMode;
		if (scanThread != null) {
			throw new DeviceRTException(-111,"scanner has been opened!");
		}
		if(cameraId == SCAN_KIND_ONE && !isNewScannerHardware()){
            int result = scanUtil.init(SCAN_TYPE_ONE,(int)timeUnit.toMillis(timeout), SCAN_STATE_ONE, false);
            if (result == 0) {
                throw new DeviceRTException(-111,"return 0!" + "scanner init failed");
            }
        }
		ScanSessionThread thread = new ScanSessionThread(scanUtil, callback,timeout, timeUnit);
		thread.start();
		synchronized (this) {
			scanThread = thread;
		}
	}

    /**
     * Interrupts the session's join, which drives the normal release-and-onFinish path; with no
     * session it does nothing.
     */
    @Override
    public void stopScan() {
		synchronized (this) {
			if (scanThread != null) {
				scanThread.cancel();
			}
		}
	}

    private class ScanReadThread extends Thread {
		private volatile boolean stopped = false;
		private ScanUtil scanUtil;
		private LinkedBlockingQueue<String> resultQueue = new LinkedBlockingQueue<String>();
		private ResultHandlerThread resultThread;

		public ScanReadThread(ScanUtil scanUtil, ScannerListener callback) {
			this.scanUtil = scanUtil;
			resultThread = new ResultHandlerThread(callback, resultQueue);
			resultThread.start();
		}

        @Override
        public void run() {
            try {
                String result = null;
                while (true) {
                    result = (String) scanUtil.doScan();
                    // Checked only after doScan returns, so a blocked doScan delays exit until it
                    // yields.
                    if (stopped) {
                        return;
                    }
                    // With continuousMode true the reader stops after the first "S" result;
                    // results without that prefix, or null, are dropped.
                    if (result != null && result.startsWith("S") && continuousMode) {
                        resultQueue.put(result.substring(1));
                        sleep(10);
                        return;
                    }
                    if(result != null && result.startsWith("S")){
                        resultQueue.put(result.substring(1));
                    }
                    sleep(10);
                }
            } catch (Exception e) {
                logger.warn("failed to do scan!", e);
            } finally {
                try {
                    // In continuousMode the handler is left running so it can deliver the queued
                    // result before stopping itself; a stopped session always interrupts it.
                    if (!continuousMode || stopped) {
                        resultThread.interrupt();
                    }
                } catch (Exception e) {
                    logger.error("stop ScanThread failed!", e);
                }
            }
        }
	}

	private class ResultHandlerThread extends Thread {
		private volatile boolean stopped = false;

		private ScannerListener listener;
		private LinkedBlockingQueue<String> resultQueue;

		public ResultHandlerThread(ScannerListener listener, LinkedBlockingQueue<String> resultQueue) {
			this.resultQueue = resultQueue;
			this.listener = listener;
		}

        /**
         * Also sets stopped, because sleep clears the interrupt flag when it throws and the loop
         * would otherwise not see it.
         */
        @Override
        public void interrupt() {
            super.interrupt();
            this.stopped = true;
        }

		@Override
		public void run() {
			try {
				while (!Thread.currentThread().isInterrupted() && !stopped) {
					List<String> res = new ArrayList<String>();
					// drainTo moves every queued result at once, so several scans within one 300
					// ms pause reach the listener in a single onResponse array.
					int size = resultQueue.drainTo(res);
					if (size > 0) {
						try {
							listener.onResponse(res.toArray(new String[size]));
						} catch (Exception e) {
							logger.error("process scannerlistener failed!", e);
						} finally {
							if (continuousMode) {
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

	/**
	 * Owns one scan's lifetime: it starts the reader, waits for it, then always releases the
	 * scanner and reports completion.
	 */
	private class ScanSessionThread extends Thread {
		private long timeout;
		private TimeUnit timeUnit;

		private ScanUtil scanUtil;
		private ScanReadThread readThread;
		private ScannerListener listener;

		public ScanSessionThread(ScanUtil scanUtil, ScannerListener callback,long timeout, TimeUnit timeUnit) {
			this.scanUtil = scanUtil;
			this.timeout = timeout;
			this.timeUnit = timeUnit;

			listener = callback;
			readThread = new ScanReadThread(scanUtil, callback);
		}

		public void cancel() {
			this.interrupt();
		}

		@Override
		public void run() {
			try {
				readThread.start();
				// Waits at most the timeout for the reader; a timeout of 0 makes join wait with no
				// limit, so only stopScan or the reader finishing ends it.
				readThread.join(timeUnit.toMillis(timeout));

			} catch (InterruptedException e) {
			} catch (Exception e) {
				logger.warn("scanThread meet error!", e);
			} finally {
				readThread.stopped = true;
				try {
					scanUtil.relese();
				} catch (Exception e1) {
					logger.error("failed to release scanner!", e1);
				} finally {
					// onFinish runs on its own thread, so a slow or failing listener cannot hold
					// up clearing scanThread.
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
					synchronized (this) {
						scanThread = null;
					}
				}
			}
		}
	}
}
