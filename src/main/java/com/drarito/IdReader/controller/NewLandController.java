/*
 * Implements Icontroller on an external RF card reader reached through a DeviceManager from the
 * device SDK. The constructor initialises and connects the manager, then fetches the RF card
 * module. open runs detect, which polls powerOn for an RFCardType.BCARD card until a serial number
 * appears, the timeout passes or the exit flag is set. transceive forwards commands to the module,
 * and close powers the card off. The manager, timeout and exit flag are static, so all instances
 * share them and the last constructor's values apply.
 */
package com.drarito.IdReader.controller;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.newland.me.ConnUtils;
import com.newland.me.DeviceManager;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.rfcard.RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtypex.nseries.NSConnV100ConnParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewLandController implements Icontroller {
    public static final int RESULT_DEVICE_NOFIND = -3;
    public static final int RESULT_USER_CANCEL = -4;
    public static final int RESULT_TIMEOUT_ERROR = -5;
    private static final String TAG = "NewLandController";
    private static final String K21_DRIVER_NAME = "com.newland.me.K21Driver";
    private static DeviceManager deviceManager;
    private static int mStatus = 0;
    private static int mTimeoutMs = 500;
    /**
     * detect reads this on every pass of its loop; Stop and SetExitFlg set it, and the constructor
     * clears it back to false.
     */
    private static boolean mubExitFlg = false;
    private String str = "";
    private Context mContext;
    private boolean isOpened = true;
    private boolean isInit = false;
    private RFCardModule rfCardModule;

    public NewLandController(Context context, int timeoutMs) {
        this.mContext = context;
        mTimeoutMs = timeoutMs;
        mubExitFlg = false;

        try {
            this.deviceManager = ConnUtils.getDeviceManager();
            this.deviceManager.init(this.mContext, K21_DRIVER_NAME, new NSConnV100ConnParams(),
                    new DeviceEventListener<ConnectionCloseEvent>() {
                        public Handler getUIHandler() {
                            return null;
                        }

                        @Override
                        public void onEvent(ConnectionCloseEvent event, Handler handler) {
                            event.isSuccess();
                            event.isFailed();
                        }
                    });
            deviceManager.connect();
            deviceManager.getDevice().setBundle(new NSConnV100ConnParams());
            // isInit is set only after connect and setBundle succeed; if any earlier step throws,
            // the exception is just printed, isInit stays false and open refuses to work.
            isInit = true;
            rfCardModule = getRFCardModule();
            isOpened = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean open() {
        if(!isInit)
        {
            return isInit;
        }
        if(!isOpened)
        {
            return false;
        }
        // Only a detected card (detect returning 0) opens the controller; on a timeout or cancel,
        // close powers the card off before false is returned.
        if(detect() == 0)
        {
            isOpened = true;
            return true;
        }
        close();
        return false;

    }

    public boolean close() {
        if(this.rfCardModule != null)
        {
            this.rfCardModule.powerOff(60);
        }

        return true;
    }

    /**
     * Liveness comes from the device object, not from isOpened, so this can be true before any
     * card has been detected.
     */
    public boolean hasOpen() {
        if (deviceManager == null) {
            return false;
        }
        return deviceManager.getDevice().isAlive();
    }

    public byte[] transceive(byte[] cmdBytes) {
        byte[] rev = null;
        byte [] polling = {0x05, 0x00, 0x00};
        byte [] polling_tag = {0x1D, 0x00, 0x00, 0x00, 0x00, 0x00, 0x08, 0x01, 0x08 };
        if(!isOpened)
        {
            return null;
        }
        // polling commands are answered locally with a fixed reply
        if(Arrays.equals(polling,cmdBytes) || Arrays.equals(polling_tag,cmdBytes))
        {
            return new byte[]{0x11,0x11,0x11};
        }
        try {
            // The module call waits up to 100 ms; any exception, including a timeout, becomes a
            // null result, the same as when isOpened is false.
            rev = this.rfCardModule.call(cmdBytes, 100L, TimeUnit.MILLISECONDS);
            return rev;
        } catch (Exception e) {
            return null;
        }
    }

    public RFCardModule getRFCardModule() {
        return (RFCardModule) this.deviceManager.getDevice().getStandardModule(ModuleType.COMMON_RFCARDREADER);
    }

    public int detect() {
        List<RFCardType> types = new ArrayList<RFCardType>();

        types.add(0, RFCardType.BCARD);

        Calendar start = Calendar.getInstance();

        // Remaining time is start plus mTimeoutMs minus now; with the default 500 ms, at most
        // about five powerOn attempts that each wait the full 100 ms fit before the loop ends.
        while (mTimeoutMs + start.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() > 0 && mubExitFlg == false) {
            try {
                RFResult powerOnResult;
                powerOnResult = this.rfCardModule.powerOn((RFCardType[]) types.toArray(new RFCardType[types.size()]), 100, TimeUnit.MILLISECONDS);

                // A powerOn result without a serial number counts as no card, so the loop tries
                // again; exceptions from powerOn are swallowed and also lead to another try.
                if(powerOnResult.getCardSerialNo() == null)
                {
                    powerOnResult.getATQA();
                    continue;
                }
                return 0;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        // After the loop the exit flag gives the reason: false means the time ran out, true means
        // Stop or SetExitFlg ended the wait.
        if (mubExitFlg == false) {
            Log.e(TAG, "detect RESULT_TIMEOUT_ERROR");
            return RESULT_TIMEOUT_ERROR;
        } else {
            Log.e(TAG, "detect RESULT_USER_CANCEL");
            return RESULT_USER_CANCEL;
        }
    }

    public void SetExitFlg(boolean flg) {
        this.mubExitFlg = flg;
    }

    public void SetTimeoutMs(int val) {
        this.mTimeoutMs = val;
    }

    /**
     * Sets the shared exit flag, so any running detect loop ends at its next check.
     */
    public void Stop() {
        mubExitFlg = true;

    }

    @Override
    public void setExitFlg(boolean flg) {

    }

}
