/*
 * Drives a Bluetooth LE door lock and ID card reader through listener callbacks. Most operations
 * check BLEManager.isConnect and report code 7 at once when the link is down. Otherwise they run
 * on the ThreadPoolManager pool, build a protocol package, send it with HolyReader.sendCmd, treat
 * the expected first reply byte as success and pass byte 1 through AppParams.getNameByType as the
 * failure code. Bytes that HolyReader emits go out through BLEManager.write, and lock
 * notifications come back through receiveNotifyListener to the receiver HolyReader registered.
 * verifyAuthorization stores the AuthInfo that later commands send, while initFactory and
 * initInstall build their own; several operations first call getLockInfo to choose packet fields
 * by the lock's software version, and the card, IC and fingerprint polls share the isStop flag
 * that the stop methods set.
 */
package com.drarito.IdReader.ble;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.drarito.IdReader.BLEDataTransferListener;
import com.drarito.IdReader.BLEReceiveDataListener;
import com.drarito.IdReader.HolyReader;
import com.drarito.IdReader.OnReadCardListener;
import com.drarito.IdReader.ble.entity.AuthInfo;
import com.drarito.IdReader.ble.entity.FactoryTestInfo;
import com.drarito.IdReader.ble.entity.LockInfoEntity;
import com.drarito.IdReader.ble.entity.UnLockLogEntity;
import com.drarito.IdReader.ble.listener.ClearOpenLogListener;
import com.drarito.IdReader.ble.listener.ClockAlignmentListener;
import com.drarito.IdReader.ble.listener.ConnectListener;
import com.drarito.IdReader.ble.listener.EnableUserListener;
import com.drarito.IdReader.ble.listener.FirewareUpdateListener;
import com.drarito.IdReader.ble.listener.GetFactoryTestInfoListener;
import com.drarito.IdReader.ble.listener.GetLockInfoListener;
import com.drarito.IdReader.ble.listener.GetUnLockLogListener;
import com.drarito.IdReader.ble.listener.InitFactoryListener;
import com.drarito.IdReader.ble.listener.InitInstallListener;
import com.drarito.IdReader.ble.listener.KeepRouseListener;
import com.drarito.IdReader.ble.listener.LockListener;
import com.drarito.IdReader.ble.listener.QueryChipCodeListener;
import com.drarito.IdReader.ble.listener.QueryReadICCardFigerprintListener;
import com.drarito.IdReader.ble.listener.ReadFingerFeatureListener;
import com.drarito.IdReader.ble.listener.ReadFingerImageListener;
import com.drarito.IdReader.ble.listener.ReadICCardFingerprintListener;
import com.drarito.IdReader.ble.listener.ReadIDCardListener;
import com.drarito.IdReader.ble.listener.ReaderEIDListener;
import com.drarito.IdReader.ble.listener.ReceiveNotifyListener;
import com.drarito.IdReader.ble.listener.RemoveAutoInfoListener;
import com.drarito.IdReader.ble.listener.SetConfigListener;
import com.drarito.IdReader.ble.listener.SetLogSwitchListener;
import com.drarito.IdReader.ble.listener.SetMacAddressListener;
import com.drarito.IdReader.ble.listener.SetNetworkConfigListener;
import com.drarito.IdReader.ble.listener.SetTamperSwitchAddressListener;
import com.drarito.IdReader.ble.listener.ShowMsgListener;
import com.drarito.IdReader.ble.listener.StopReadEIDListener;
import com.drarito.IdReader.ble.listener.StopReadICCardFingerprintListener;
import com.drarito.IdReader.ble.listener.StopReadIDCardListener;
import com.drarito.IdReader.ble.listener.UnLockListener;
import com.drarito.IdReader.ble.listener.VerifyAuthorizationListener;
import com.drarito.IdReader.ble.listener.WriteAuthInfoListener;
import com.drarito.IdReader.ble.listener.WriteDataListener;
import com.drarito.IdReader.ble.listener.WriteFingerprintListener;
import com.drarito.IdReader.ble.param.AppParams;
import com.drarito.IdReader.ble.protocol.BatchWriteAuthInfoPackage;
import com.drarito.IdReader.ble.protocol.CheckResetModePackage;
import com.drarito.IdReader.ble.protocol.ClockAlignmentPackage;
import com.drarito.IdReader.ble.protocol.EnableUserPackage;
import com.drarito.IdReader.ble.protocol.EnterUpdateModePackage;
import com.drarito.IdReader.ble.protocol.FindIDCardPackage;
import com.drarito.IdReader.ble.protocol.GetConfigPackage;
import com.drarito.IdReader.ble.protocol.GetFactoryTestInfoPackage;
import com.drarito.IdReader.ble.protocol.GetUnlockLogPackage;
import com.drarito.IdReader.ble.protocol.InitFactoryPackage;
import com.drarito.IdReader.ble.protocol.InitInstallPackage;
import com.drarito.IdReader.ble.protocol.QueryChipCodePackage;
import com.drarito.IdReader.ble.protocol.QueryReadICCardFingeriprintPackage;
import com.drarito.IdReader.ble.protocol.ReadFingerFeaturePackage;
import com.drarito.IdReader.ble.protocol.ReadFingerImagePackage;
import com.drarito.IdReader.ble.protocol.ReadICCardFingerprintPackage;
import com.drarito.IdReader.ble.protocol.RemoveAuthInfoPackage;
import com.drarito.IdReader.ble.protocol.RemoveUnlockLogPackage;
import com.drarito.IdReader.ble.protocol.ResetModePackage;
import com.drarito.IdReader.ble.protocol.SetConfigPackage;
import com.drarito.IdReader.ble.protocol.SetLogSwitchPackage;
import com.drarito.IdReader.ble.protocol.SetMacAddressPackage;
import com.drarito.IdReader.ble.protocol.SetNetworkConfigPackage;
import com.drarito.IdReader.ble.protocol.SetTamperSwitchPackage;
import com.drarito.IdReader.ble.protocol.SetUserTypePackage;
import com.drarito.IdReader.ble.protocol.ShowMsgPackage;
import com.drarito.IdReader.ble.protocol.UpdateFlagBitPackage;
import com.drarito.IdReader.ble.protocol.UserAccreditItem;
import com.drarito.IdReader.ble.protocol.WipeFlashPackage;
import com.drarito.IdReader.ble.protocol.WriteFingerprintDataPackage;
import com.drarito.IdReader.ble.protocol.WriteFirewarePackage;
import com.drarito.IdReader.ble.utils.ByteUtils;
import com.drarito.IdReader.ble.utils.CheckCRCUtils;
import com.drarito.IdReader.ble.utils.ThreadPoolManager;
import com.drarito.IdReader.domain.IdCard;
import com.drarito.IdReader.utils.IdCardUtils;
import com.drarito.IdReader.utils.Logger;
import com.drarito.IdReader.utils.PrefUtils;
import com.drarito.IdReader.utils.RegularUtils;
import com.drarito.IdReader.utils.VersionCompareUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 蓝牙门锁管理，负责与门锁的交互处理
 */
public class LockManager implements ILockManager{

    private final static String TAG = "LockManager";
    /**
     * Single shared instance created lazily by getInstant. Nothing in this class clears it, so the
     * context and BLEManager given on the first call stay bound to it.
     */
    private static LockManager mInstance = null;
    private Context mContext;
    /**
     * Protocol engine for every exchange here: sendCmd takes a package plus AuthInfo and returns
     * the reply bytes that each method inspects, and bluetoothReadCard performs the ID card read.
     * Its options are loaded from preferences by setHolyReaderProties.
     */
    private HolyReader mHolyReader;
    //门锁蓝牙管理类
    private BLEManager mBleManager;
    //鉴权信息
    private AuthInfo mAuthInfo;
    private String uuid;
    private String os;
    private String ua;

    /**
     * Returns the existing instance when there is one, so on every call after the first the
     * context and bleManager arguments are ignored. Only the first call needs a non-null
     * BLEManager, because the constructor throws on null.
     */
    public static LockManager getInstant(Context context, BLEManager bleManager) {
        if (mInstance == null) {
            mInstance = new LockManager(context, bleManager);
        }
        return mInstance;
    }

    /**
     * Copies the current app id and key from AppParams and four preference values into HolyReader,
     * then sets the device id. It runs from the constructor, from setParams after new keys are
     * stored, and again before each ID card read, so preference changes take effect on the next
     * read without rebuilding the manager.
     */
    private void setHolyReaderProties(){
        mHolyReader.SetAppidKey(AppParams.APPID, AppParams.APPKEY);

        // Each preference has a fallback (0 for the int keys, false for the cache key), so a fresh
        // install sends those defaults to HolyReader rather than failing.
        int queueVal = PrefUtils.getInt(mContext, "SUPPORT_QUEUE_KEY", 0);
        Log.e(TAG, "queueVal: "+ queueVal);
        mHolyReader.setQueue(queueVal);
        int newethnicVal = PrefUtils.getInt(mContext, "SUPPORT_NEW_NATION_KEY", 0);
        Log.e(TAG, "newNationVal: "+ newethnicVal);
        mHolyReader.setNewethnic(newethnicVal);
        // The cache flag is passed to SetBufFlg unchanged; the two log branches only choose which
        // message to print for it.
        boolean bufVal = PrefUtils.getBoolean(mContext, "SUPPORT_CACHE_KEY", false);
        if (bufVal) {
            Log.e(TAG, "\u6ca1\u5f00\u7f13\u5b58");
        } else {
            Log.e(TAG, "\u5f00\u4e86\u7f13\u5b58");
        }
        mHolyReader.SetBufFlg(bufVal);

        int avatarVal = PrefUtils.getInt(mContext, "SUPPORT_DECODE_AVATAR", 0);
        mHolyReader.setUseAvatar(avatarVal);

        // The Android ID string read through the content resolver is what HolyReader receives as
        // its device information.
        String imei = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e(TAG, "imei: "+ imei);
        mHolyReader.SetDeviceInfo(imei);
    }

    /**
     * Fails fast with a RuntimeException when bleManager is null, because every operation later
     * dereferences mBleManager. It wires HolyReader to the BLE link in both directions before any
     * command can be sent.
     */
    private LockManager(Context context, final BLEManager bleManager) {
        if (bleManager == null) {
            throw new RuntimeException("BLEManager is null!");
        }

        this.mContext = context;
        mBleManager = bleManager;
         // HolyReader must exist before setHolyReaderProties runs on the next step, since that
         // method configures this object.
         mHolyReader = new HolyReader(mContext);

        setHolyReaderProties();

        // Bridge that lets HolyReader use the BLE link: it asks BLEManager whether the link is up,
        // pushes outgoing bytes through BLEManager.write, and hands over the receiver that
        // incoming notifications are fed to.
        mHolyReader.setDataTransferListener(new BLEDataTransferListener() {
            @Override
            public boolean isConnect() {
                return bleManager.isConnect();
            }

            @Override
            public int sendData(byte[] bytes) {

                // The write result is not reported back: both callbacks are empty, so HolyReader
                // learns of a failed write only through a missing or bad reply.
                bleManager.write(AppParams.CLIENT_CHARACTERISTIC_CONFIG,bytes,new WriteDataListener(){

                    @Override
                    public void success(int type, Object data) { }

                    @Override
                    public void fail(int type, String msg) { }
                });


                // Reports the whole array as sent as soon as the write is queued, whatever the
                // later write outcome; for example, a 20-byte packet always returns 20.
                return  bytes.length;
            }

            @Override
            public void setReceiveDataListener(BLEReceiveDataListener bleReceiveDataListener) {

                // Kept in a field so receiveNotifyListener can forward each notification to
                // whichever receiver HolyReader registered most recently.
                receiveDataListener = bleReceiveDataListener;
            }
        });


        // Registered after the bridge is in place. The receiveNotifyListener field is initialised
        // before the constructor body runs, so the object registered here is never null.
        bleManager.addReceiveNotifyListener(receiveNotifyListener);
    }

    /**
     * Forwards every notification payload from BLEManager to HolyReader's receiver, which is how
     * sendCmd's reply bytes reach it.
     */
    private ReceiveNotifyListener receiveNotifyListener = new ReceiveNotifyListener() {

        @Override
        public void receive(byte[] data) {
            // Notifications that arrive before HolyReader has registered a receiver are dropped
            // rather than buffered.
            if(receiveDataListener != null){

                receiveDataListener.receive(data);
            }
        }
    };

    /**
     * Requires a non-empty appid and appkey and throws a RuntimeException otherwise. The keys go
     * into the static AppParams fields, so they apply to every user of AppParams, while uuid, os
     * and ua are kept on this instance.
     */
    @Override
    public void setParams(String appid,String appkey,String uuid,String os,String ua){

        if(TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)){

            throw new RuntimeException("appid \u548c appkey \u4e0d\u5141\u8bb8\u4e3a\u7a7a");
        }

        AppParams.APPID = appid;
        AppParams.APPKEY = appkey;

        this.uuid = uuid;
        this.os = os;
        this.ua = ua;

        // Re-pushes the settings so HolyReader picks up the new app id and key at once instead of
        // at the next card read.
        setHolyReaderProties();
    }

    /**
     * Receiver handed over by HolyReader through setReceiveDataListener; stays null until
     * HolyReader registers one.
     */
    private BLEReceiveDataListener receiveDataListener;
    /**
     * Sends nothing to the lock: every call reports failure code 6 straight away when a listener
     * is given.
     */
    @Override
    public void unlock(int unlockType, UnLockListener unlockListener) {

        if (unlockListener != null) {
            unlockListener.fail(6, AppParams.getNameByType(6));
        }
    }

    /**
     * Like unlock, this never reaches the lock and only reports failure code 6 to a non-null
     * listener.
     */
    @Override
    public void lock(int unlockType, LockListener lockListener) {

        if (lockListener != null) {
            lockListener.fail(6, AppParams.getNameByType(6));
        }

    }

    /**
     * Writes factory settings (lock number, key, server address, port and, on newer firmware,
     * server type) in four stages: read lock info, build and send the package, report the reply,
     * then after a pause read lock info again. The last stage tells the listener whether the lock
     * came back through waitInitSuccess or waitInitFail. A null listener throws, and a dropped
     * link reports code 7.
     */
    @Override
    public void initFactory(final String lockno, final String secrytKey,
                            final String serverAddress, final int serverPort,
                            final Integer serverType,final InitFactoryListener initFactoryListener) {
        if (initFactoryListener == null) {
            throw new RuntimeException("lockListener is null!");
        }

        if (!mBleManager.isConnect()) {
            initFactoryListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        // Lock info is read first only to learn the firmware version, which decides whether a
        // server type may be written; a failure of that read is passed to initFactoryListener
        // unchanged.
        getLockInfo(new GetLockInfoListener() {
            @Override
            public void fail(int type, String msg) {
                initFactoryListener.fail(type,msg);
            }
            @Override
            public void success(int type, final LockInfoEntity entity) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Seconds since the epoch. The same value goes into the package and into
                        // the AuthInfo, so both carry one timestamp.
                        long timeStamp = new Date().getTime() / 1000;
                        InitFactoryPackage initFactoryPackage = new InitFactoryPackage()
                                .setLockno(lockno)
                                .setSecrytKey(secrytKey)
                                .setTime(timeStamp)
                                .setServerAddress(serverAddress)
                                .setServerPort(serverPort);

                        // Only firmware at 3.1.9 or above receives a server type. A null
                        // serverType keeps the value the lock already reported, so the field is
                        // rewritten unchanged; for example, a lock on 3.1.8 gets no server type
                        // field at all.
                        if(VersionCompareUtils.compare(entity.getSoftVer(), "3.1.9") >= 0){

                            if(serverType == null){

                                initFactoryPackage.setServerType(entity.getServerType());
                            }else {

                                initFactoryPackage.setServerType(serverType);
                            }
                        }


                        // Built from the lockno and secrytKey passed in, not from mAuthInfo, so
                        // factory setup works before verifyAuthorization has stored credentials.
                        AuthInfo authInfo = new AuthInfo.Builder()
                                .lockno(lockno)
                                .secrytKey(secrytKey)
                                .time(timeStamp).mac(mBleManager.getCurDeviceMacAddress())
                                .build();
                        byte[] data = mHolyReader.sendCmd(initFactoryPackage, authInfo);
                        if (data != null && data.length != 0) {
                            // A first byte of 4 means the lock accepted the settings; success is
                            // reported before the follow-up check that confirms the lock answers
                            // again.
                            if (data[0] == 4) {

                                initFactoryListener.success(0, "\u521d\u59cb\u5316\u6210\u529f");
                                // Blocks this pool thread for 8 seconds so the lock can apply the
                                // settings before it is queried again; the result of that query
                                // arrives through waitInitSuccess or waitInitFail.
                                SystemClock.sleep(8 * 1000);
                                getLockInfo(new GetLockInfoListener() {

                                    @Override
                                    public void success(int type, LockInfoEntity entity) {

                                        initFactoryListener.waitInitSuccess();
                                    }

                                    @Override
                                    public void fail(int type, String msg) {

                                        initFactoryListener.waitInitFail();
                                    }
                                });
                            } else if ((data[0] & 0xFF) == 0x84 && data.length >= 2) {
                                // The first byte is masked to its unsigned value because Java
                                // bytes are signed: 0x84 is stored as -124, so a plain comparison
                                // with 0x84 would never match. Byte 1 then carries the failure
                                // code.
                                initFactoryListener.fail(data[1], AppParams.getNameByType(data[1]));
                            } else {
                                // Any other first byte, or a 0x84 reply with no code byte, is
                                // reported as code 6.
                                initFactoryListener.fail(6, AppParams.getNameByType(6));

                            }
                        } else {
                            initFactoryListener.fail(6, AppParams.getNameByType(6));

                        }
                    }
                });

            }
        });
    }

    /**
     * Re-keys an installed lock: it sends the old key, the new key, a seconds timestamp and the
     * server address and port in one package, signed with an AuthInfo built from the old key. A
     * reply starting with 18 means success, and a 0x84 reply carries the failure code in byte 1.
     */
    @Override
    public void initInstall(final String lockno, final String secrytKey, final String newSecrytKey, final String serverAddress, final int serverPort, final InitInstallListener initInstallListener) {
        if (initInstallListener == null) {
            throw new RuntimeException("initInstallListener is null!");
        }

        if (!mBleManager.isConnect()) {
            initInstallListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Whole seconds since the epoch; the milliseconds from Date are truncated by the
                // integer division.
                long timeStamp = new Date().getTime() / 1000;
                InitInstallPackage initInstallPackage = new InitInstallPackage()
                        .setLockno(lockno)
                        .setSecrytKey(secrytKey)
                        .setNewSecrytKey(newSecrytKey)
                        .setTime(timeStamp)
                        .setServerAddress(serverAddress)
                        .setServerPort(serverPort);
                AuthInfo authInfo = new AuthInfo.Builder()
                        .lockno(lockno)
                        .secrytKey(secrytKey)
                        .time(timeStamp).mac(mBleManager.getCurDeviceMacAddress())
                        .build();
                byte[] data = mHolyReader.sendCmd(initInstallPackage, authInfo);
                if (data != null && data.length != 0) {
                    // Success needs first byte 18, unlike initFactory, which expects 4 for its own
                    // command.
                    if (data[0] == 18) {
                        initInstallListener.success(0, "\u521d\u59cb\u5316\u6210\u529f");
                    } else if ((data[0] & 0xFF) == 0x84 && data.length >= 2) {
                        initInstallListener.fail(data[1], AppParams.getNameByType(data[1]));
                    } else {
                        initInstallListener.fail(6, AppParams.getNameByType(6));

                    }
                } else {
                    initInstallListener.fail(6, AppParams.getNameByType(6));

                }
            }
        });

    }

    /**
     * Requests the lock configuration and decodes it into a LockInfoEntity. The reply length and
     * the decoded software version pick one of four byte layouts; replies shorter than two bytes
     * report code 6, and any exception while decoding reports code 1. initFactory,
     * batchWriteAuthInfo, setConfig and both writeAuthInfo variants rely on this call to read the
     * firmware version or accreditation time.
     */
    @Override
    public void getLockInfo(final GetLockInfoListener getLockInfoListener) {
        if (getLockInfoListener == null) {
            throw new RuntimeException("lockListener is null!");
        }

        if (!mBleManager.isConnect()) {
            getLockInfoListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                try {


                    // Uses the AuthInfo stored by verifyAuthorization; initFactory also calls this
                    // before any verification has happened.
                    byte[] data = mHolyReader.sendCmd(new GetConfigPackage(), mAuthInfo);
                    // At least two bytes are needed so that byte 1 can be read either as the
                    // hardware version or as a failure code.
                    if (data != null && data.length >= 2) {
                        if (data[0] == 5) {
                            LockInfoEntity entity = null;
                            int len = data.length;
                            // Works on a copy, so the offsets below read from an array the decoder
                            // alone uses.
                            byte[] temp = new byte[len];
                            System.arraycopy(data, 0, temp, 0, len);
                            Logger.d("getLockInfo","temp len:" + len);
                            Logger.d("getLockInfo",ByteUtils.byteToString(temp));

                            // The version string decides the layout. It stays empty when the reply
                            // is neither exactly 66 bytes nor 67 or more.
                            String version = "";
                            // A 66-byte reply stores the version in one byte, high nibble then low
                            // nibble: 0x31 becomes "3.1".
                            if(data.length == 66){

                                byte[] ver = new byte[]{temp[2]};
                                version = Integer.toString(ver[0] >> 4) + "." +  Integer.toString(ver[0] & 0x0f);
                            }else if(data.length >= 67){

                                // Replies of 67 bytes or more carry two version bytes, the second
                                // being the patch number: 0x42, 0x09 becomes "4.2.9".
                                byte[] ver = ByteUtils.byteCut(temp,2,2);
                                version = Integer.toString(ver[0] >> 4) + "." +  Integer.toString(ver[0] & 0x0f) + "." +ver[1];
                            }

                            // Any version of 3.1.0 or lower is parsed with the legacy 66/67-byte
                            // layout, whatever the reply length; newer versions must match one of
                            // the exact lengths below.
                            if(VersionCompareUtils.compare(version,"3.1.0") <= 0){


                                // The one-byte version in a 66-byte reply shifts every later field
                                // down by one, so flag 1 subtracts one from each offset from the
                                // boot version on. For example, the accreditation time is read
                                // from bytes 62..65 instead of 63..66.
                                int flag = data.length == 66 ? 1 : 0;
                                // Legacy layout: hardware version at 1, software version, boot
                                // version, 8-byte serial, setup time in seconds at 13, a 30-byte
                                // server address with trailing zeros trimmed, 2-byte port, 6-byte
                                // MAC, eight one-byte flags at 55..62, and an accreditation time
                                // in seconds. The times are multiplied by the long 1000l, so the
                                // conversion to milliseconds cannot overflow an int.
                                entity = new LockInfoEntity.Builder()
                                        .HardVer(temp[1])
                                        .SoftVer(data.length == 66 ? new byte[]{temp[2]} : ByteUtils.byteCut(temp, 2, 2))
                                        .BootVer(temp[4 - flag])
                                        .Sn(ByteUtils.byteToString(ByteUtils.byteCut(temp, 5 - flag, 8)))
                                        .SetupDate(ByteUtils.byteArrayToInt(ByteUtils.byteCut(temp, 13 - flag, 4)) * 1000l)
                                        .ServerAddr(new String(ByteUtils.trimEndZero(ByteUtils.byteCut(temp, 17 - flag, 30))))
                                        .Port(ByteUtils.byteArrayToShort(ByteUtils.byteCut(temp, 47 - flag, 2)))
                                        .Mac(ByteUtils.byteToMacAddress(ByteUtils.byteCut(temp, 49 - flag, 6)))
                                        .ManagerKey(temp[55 - flag])
                                        .ManagerIC(temp[56 - flag])
                                        .EmergencyIC(temp[57 - flag])
                                        .UnitIC(temp[58 - flag])
                                        .ICCard(temp[59 - flag])
                                        .Fingner(temp[60 - flag])
                                        .Key(temp[61 - flag])
                                        .IDCard(temp[62 - flag])
                                        .AccreditTime(ByteUtils.byteArrayToInt(ByteUtils.byteCut(temp, 63 - flag, 4)) * 1000l)
                                        .build();
                            }else if (data.length == 138) {

                                // 138-byte layout: the legacy fields at unshifted offsets, then
                                // power at 67, signal at 68, a 15-byte IMEI, a 20-byte ICCID, an
                                // 18-byte trimmed module version, five one-byte settings at
                                // 122..126 (the wake-up time masked to 0..255), and an 11-byte
                                // reserve field at 127..137.
                                entity = new LockInfoEntity.Builder()
                                        .HardVer(temp[1])
                                        .SoftVer(ByteUtils.byteCut(temp, 2, 2))
                                        .BootVer(temp[4])
                                        .Sn(ByteUtils.byteToString(ByteUtils.byteCut(temp, 5, 8)))
                                        .SetupDate(ByteUtils.byteArrayToInt(ByteUtils.byteCut(temp, 13, 4)) * 1000l)
                                        .ServerAddr(new String(ByteUtils.trimEndZero(ByteUtils.byteCut(temp, 17, 30))))
                                        .Port(ByteUtils.byteArrayToShort(ByteUtils.byteCut(temp, 47, 2)))
                                        .Mac(ByteUtils.byteToMacAddress(ByteUtils.byteCut(temp, 49, 6)))
                                        .ManagerKey(temp[55])
                                        .ManagerIC(temp[56])
                                        .EmergencyIC(temp[57])
                                        .UnitIC(temp[58])
                                        .ICCard(temp[59])
                                        .Fingner(temp[60])
                                        .Key(temp[61])
                                        .IDCard(temp[62])
                                        .AccreditTime(ByteUtils.byteArrayToInt(ByteUtils.byteCut(temp, 63, 4)) * 1000l)
                                        .power(temp[67])
                                        .nbSignal(temp[68])
                                        .nbIMEI(ByteUtils.bytesToAscii(ByteUtils.byteCut(temp, 69, 15)))
                                        .nbICCID(ByteUtils.bytesToAscii(ByteUtils.byteCut(temp, 84, 20)))
                                        .nbVersion(ByteUtils.bytesToAscii(ByteUtils.byteCut(temp, 104, 18)).trim())
                                        .workMode(temp[122])
                                        .nbMode(temp[123])
                                        .wakeupTime(temp[124] & 0xff)
                                        .sysVol(temp[125])
                                        .tamperSwitch(temp[126])
                                        .reserve(ByteUtils.byteToString(ByteUtils.byteCut(temp, 127, 11)).trim())
                                        .build();
                            } else if(data.length == 154){

                                // 154-byte layout: the 138-byte fields plus the server type at 138
                                // and a 15-byte IMSI at 139..153.
                                entity = new LockInfoEntity.Builder()
                                        .HardVer(temp[1])
                                        .SoftVer(ByteUtils.byteCut(temp, 2, 2))
                                        .BootVer(temp[4])
                                        .Sn(ByteUtils.byteToString(ByteUtils.byteCut(temp, 5, 8)))
                                        .SetupDate(ByteUtils.byteArrayToInt(ByteUtils.byteCut(temp, 13, 4)) * 1000l)
                                        .ServerAddr(new String(ByteUtils.trimEndZero(ByteUtils.byteCut(temp, 17, 30))))
                                        .Port(ByteUtils.byteArrayToShort(ByteUtils.byteCut(temp, 47, 2)))
                                        .Mac(ByteUtils.byteToMacAddress(ByteUtils.byteCut(temp, 49, 6)))
                                        .ManagerKey(temp[55])
                                        .ManagerIC(temp[56])
                                        .EmergencyIC(temp[57])
                                        .UnitIC(temp[58])
                                        .ICCard(temp[59])
                                        .Fingner(temp[60])
                                        .Key(temp[61])
                                        .IDCard(temp[62])
                                        .AccreditTime(ByteUtils.byteArrayToInt(ByteUtils.byteCut(temp, 63, 4)) * 1000l)
                                        .power(temp[67])
                                        .nbSignal(temp[68])
                                        .nbIMEI(ByteUtils.bytesToAscii(ByteUtils.byteCut(temp, 69, 15)))
                                        .nbICCID(ByteUtils.bytesToAscii(ByteUtils.byteCut(temp, 84, 20)))
                                        .nbVersion(ByteUtils.bytesToAscii(ByteUtils.byteCut(temp, 104, 18)).trim())
                                        .workMode(temp[122])
                                        .nbMode(temp[123])
                                        .wakeupTime(temp[124] & 0xff)
                                        .sysVol(temp[125])
                                        .tamperSwitch(temp[126])
                                        .reserve(ByteUtils.byteToString(ByteUtils.byteCut(temp, 127, 11)).trim())
                                        .serverType(temp[138])
                                        .nbIMSI(ByteUtils.bytesToAscii(ByteUtils.byteCut(temp, 139, 15)))
                                        .build();

                            }else if(data.length == 159){

                                // 159-byte layout: the 154-byte fields plus the optional byte at
                                // 154, which setConfig can send back unchanged, and a 4-byte
                                // finger time in seconds at 155, converted to milliseconds.
                                entity = new LockInfoEntity.Builder()
                                        .HardVer(temp[1])
                                        .SoftVer(ByteUtils.byteCut(temp, 2, 2))
                                        .BootVer(temp[4])
                                        .Sn(ByteUtils.byteToString(ByteUtils.byteCut(temp, 5, 8)))
                                        .SetupDate(ByteUtils.byteArrayToInt(ByteUtils.byteCut(temp, 13, 4)) * 1000l)
                                        .ServerAddr(new String(ByteUtils.trimEndZero(ByteUtils.byteCut(temp, 17, 30))))
                                        .Port(ByteUtils.byteArrayToShort(ByteUtils.byteCut(temp, 47, 2)))
                                        .Mac(ByteUtils.byteToMacAddress(ByteUtils.byteCut(temp, 49, 6)))
                                        .ManagerKey(temp[55])
                                        .ManagerIC(temp[56])
                                        .EmergencyIC(temp[57])
                                        .UnitIC(temp[58])
                                        .ICCard(temp[59])
                                        .Fingner(temp[60])
                                        .Key(temp[61])
                                        .IDCard(temp[62])
                                        .AccreditTime(ByteUtils.byteArrayToInt(ByteUtils.byteCut(temp, 63, 4)) * 1000l)
                                        .power(temp[67])
                                        .nbSignal(temp[68])
                                        .nbIMEI(ByteUtils.bytesToAscii(ByteUtils.byteCut(temp, 69, 15)))
                                        .nbICCID(ByteUtils.bytesToAscii(ByteUtils.byteCut(temp, 84, 20)))
                                        .nbVersion(ByteUtils.bytesToAscii(ByteUtils.byteCut(temp, 104, 18)).trim())
                                        .workMode(temp[122])
                                        .nbMode(temp[123])
                                        .wakeupTime(temp[124] & 0xff)
                                        .sysVol(temp[125])
                                        .tamperSwitch(temp[126])
                                        .reserve(ByteUtils.byteToString(ByteUtils.byteCut(temp, 127, 11)).trim())
                                        .serverType(temp[138])
                                        .nbIMSI(ByteUtils.bytesToAscii(ByteUtils.byteCut(temp, 139, 15)))
                                        .optional(temp[154])
                                        .fingerTime(ByteUtils.byteArrayToInt(ByteUtils.byteCut(temp, 155, 4)) * 1000l)
                                        .build();

                            }else {

                                // A newer version with any other length has no known layout and is
                                // reported as code 1; the return skips the success callback.
                                getLockInfoListener.fail(1, AppParams.getNameByType(1));
                                return;
                            }
                            getLockInfoListener.success(0, entity);
                        } else {
                            // A well-formed reply whose first byte is not 5 is treated as a
                            // failure, with its code in byte 1.
                            getLockInfoListener.fail(data[1], AppParams.getNameByType(data[1]));
                        }
                    } else {
                        getLockInfoListener.fail(6, AppParams.getNameByType(6));
                    }
                } catch (Exception e) {
                    // Decoding errors such as a field running past the end of a short reply are
                    // reported as code 1 instead of ending the pool thread.
                    getLockInfoListener.fail(1, AppParams.getNameByType(1));
                }
            }
        });

    }
    /**
     * Sends a display message type to the lock. A null listener is allowed, which is how
     * stopReadIDCard and the card poll send type 6 without waiting for a result. The reply must
     * start with 6 for success.
     */
    @Override
    public void showMsg(final int msgType, final ShowMsgListener showMsgListener) {

        if (!mBleManager.isConnect()) {
            if (showMsgListener != null) {
                showMsgListener.fail(7, AppParams.getNameByType(7));
            }
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                byte[] data = mHolyReader.sendCmd(new ShowMsgPackage().msgType(msgType), mAuthInfo);
                if (data != null && data.length > 0) {
                    if (data[0] == 6) {
                        if (showMsgListener != null) {
                            showMsgListener.success(0, null);
                        }
                    } else {
                        if (showMsgListener != null) {
                            showMsgListener.fail(data[1], AppParams.getNameByType(data[1]));
                        }
                    }
                } else {
                    if (showMsgListener != null) {
                        showMsgListener.fail(6, AppParams.getNameByType(6));
                    }
                }
            }
        });

    }

    /**
     * Removes one stored credential. The package receives the user serial before the unlock mode
     * serial, the reverse of this method's parameter order; a reply starting with 9 means success.
     */
    @Override
    public void removeAutoInfo(final int type, final int unlockModeSerial, final int userSerial, final RemoveAutoInfoListener removeAutoInfoListener) {
        if (removeAutoInfoListener == null) {
            throw new RuntimeException("removeAutoInfoListener is null!");
        }

        if (!mBleManager.isConnect()) {
            removeAutoInfoListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                byte[] data = mHolyReader.sendCmd(new RemoveAuthInfoPackage(type, userSerial, unlockModeSerial), mAuthInfo);
                if (data != null && data.length > 0) {
                    if (data[0] == 9) {
                        removeAutoInfoListener.success(0, null);
                    } else {
                        removeAutoInfoListener.fail(data[1], AppParams.getNameByType(data[1]));
                    }
                } else {
                    removeAutoInfoListener.fail(6, AppParams.getNameByType(6));
                }
            }
        });

    }

    /**
     * Reads unlock records in windows of at most ten positions until endPosition is reached. Type
     * 1 returns the stored log count. Type 2 collects 23-byte records and delivers the whole list
     * once the last window has been read; for example, start 0 and end 25 sends windows ending at
     * 10, 20 and 25.
     */
    @Override
    public void getUnlockLog(final int type, final int startPosition, final int endPosition, final GetUnLockLogListener getOpenLogListener) {
        if (getOpenLogListener == null) {
            throw new RuntimeException("getOpenLogListener is null!");
        }

        if (!mBleManager.isConnect()) {
            getOpenLogListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Local cursor so the final start parameter can stay untouched while the
                    // window advances by ten each pass.
                    int mStartPosition = startPosition;
                    List<UnLockLogEntity> logEntities = new ArrayList<UnLockLogEntity>();
                    do {
                        // The window end is start + 10 capped at endPosition: with start 20 and
                        // end 25 the package asks for 20..25.
                        byte[] data = mHolyReader.sendCmd(new GetUnlockLogPackage().type(type).beginPosition(mStartPosition).endPosition((mStartPosition + 10 < endPosition) ? mStartPosition + 10 : endPosition), mAuthInfo);
                        if (data != null && data.length > 0) {
                            if (data[0] == 14) {
                                if (type == 1) {
                                    // Type 1 reads the count as a 4-byte int from bytes 1..4 and
                                    // reports it on every pass of the loop.
                                    int logNum = ByteUtils.byteArrayToInt(ByteUtils.byteCut(data, 1, 4));
                                    getOpenLogListener.success(0, logNum);
                                } else if (type == 2) {
                                    // Byte 1 gives how many records follow; each record is 23
                                    // bytes, starting at offset 2.
                                    int readCount = data[1];
                                    // Replies longer than ten bytes must hold exactly readCount
                                    // records: 3 records need (71 - 2) / 23 = 3, so a 71-byte
                                    // reply passes and a 70-byte one stops the loop with code 1.
                                    if(data.length > 10 && readCount != (data.length-2)/23){
                                        Logger.d("getUnlockLog","data len:"+ data.length +"readcount:" +readCount);
                                        getOpenLogListener.fail(1, AppParams.getNameByType(1));
                                        break;
                                    }
                                    for (int i = 0; i < readCount; i++) {
                                        // Record layout relative to its start: index (4 bytes),
                                        // user serial (4), unlock type (1), unlock mode serial
                                        // (1), time in seconds (4, converted to milliseconds),
                                        // error code (1), then an 8-byte serial read at offset 15.
                                        logEntities.add(new UnLockLogEntity.Builder()
                                                .logIndex(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data, 2 + 23 * i, 4)))
                                                .userSerial(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data, 6 + 23 * i, 4)))
                                                .unlockType(data[10 + 23 * i])
                                                .unlockModeSerial(data[11 + 23 * i])
                                                .time(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data, 12 + 23 * i, 4)) * 1000l)
                                                .errorCode(data[16 + 23 * i])
                                                .sn(ByteUtils.byteToString(ByteUtils.byteCut(data, 17 + 23 * i, 8)))
                                                .build());
                                    }
                                    // The collected list is delivered once, on the pass whose
                                    // window reaches endPosition.
                                    if (mStartPosition + 10 >= endPosition) {
                                        getOpenLogListener.success(0, logEntities);
                                    }
                                }
                            } else {
                                getOpenLogListener.fail(data[1], AppParams.getNameByType(data[1]));
                            }
                        } else {
                            getOpenLogListener.fail(6, AppParams.getNameByType(6));
                        }
                        // Advancing by ten after each reply also ends the loop after one pass when
                        // start and end are both 0.
                        mStartPosition += 10;
                    } while (mStartPosition < endPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                    getOpenLogListener.fail(1, AppParams.getNameByType(1));
                }
            }
        });

    }

    /**
     * Same as the ranged form with start 0 and end 0: the do-while sends a single request with
     * window 0..0, and for type 2 delivers whatever records that one reply holds.
     */
    @Override
    public void getUnlockLog(final int type, final GetUnLockLogListener getOpenLogListener) {
        getUnlockLog(type, 0, 0, getOpenLogListener);
    }

    /**
     * Sends one request to delete the records between startPosition and endPosition; a reply
     * starting with 15 means success.
     */
    @Override
    public void clearUnlockLog(final int startPosition, final int endPosition, final ClearOpenLogListener clearOpenLogListener) {

        if (clearOpenLogListener == null) {
            throw new RuntimeException("clearOpenLogListener is null!");
        }

        if (!mBleManager.isConnect()) {
            clearOpenLogListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                byte[] data = mHolyReader.sendCmd(new RemoveUnlockLogPackage().beginPosition(startPosition).endPosition(endPosition), mAuthInfo);
                if (data != null && data.length > 0) {
                    if (data[0] == 15) {
                        clearOpenLogListener.success(0, null);
                    } else {
                        clearOpenLogListener.fail(data[1], AppParams.getNameByType(data[1]));
                    }
                } else {
                    clearOpenLogListener.fail(6, AppParams.getNameByType(6));
                }
            }
        });

    }

    /**
     * Sets the lock clock. The time is taken in milliseconds and sent in whole seconds, so 5,500
     * ms becomes 5; a reply starting with 16 means success.
     */
    @Override
    public void clockAlignment(final long time, final ClockAlignmentListener clockAlignmentListener) {
        if (!mBleManager.isConnect()) {
            if (clockAlignmentListener != null) {
                clockAlignmentListener.fail(7, AppParams.getNameByType(7));
            }
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                byte[] data = mHolyReader.sendCmd(new ClockAlignmentPackage().time(time / 1000), mAuthInfo);
                if (data != null && data.length > 0) {

                    if (data[0] == 16) {
                        if (clockAlignmentListener != null) {
                            clockAlignmentListener.success(0, null);
                        }
                    } else {
                        if (clockAlignmentListener != null) {
                            clockAlignmentListener.fail(data[1], AppParams.getNameByType(data[1]));
                        }
                    }
                } else {
                    if (clockAlignmentListener != null) {
                        clockAlignmentListener.fail(6, AppParams.getNameByType(6));
                    }
                }
            }
        });
    }

    /**
     * Sets isStop, which ends the FindIDCardPackage poll in readIDCard and the poll in
     * queryReadICCardFingerprint at their next check, and reports success at once without asking
     * the lock. Half a second later, on a pool thread, it sends message type 6 with no listener.
     */
    @Override
    public void stopReadIDCard(StopReadIDCardListener stopReadIDCardListener) {

        if (!mBleManager.isConnect()) {
            stopReadIDCardListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        isStop = true;
        if(stopReadIDCardListener != null){

            stopReadIDCardListener.success(0,null);
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                SystemClock.sleep(500);
                showMsg(6,null);
            }
        });

    }

    /**
     * Delegates to stopReadICCardFingerprint and relays its outcome when stopReadEIDListener is
     * non-null.
     */
    @Override
    public void stopReadEID(final StopReadEIDListener stopReadEIDListener) {

        stopReadICCardFingerprint(new StopReadICCardFingerprintListener() {

            @Override
            public void success(int type, Object data) {

                if(stopReadEIDListener != null){

                    stopReadEIDListener.success(type,data);
                }
            }

            @Override
            public void fail(int type, String msg) {

                if(stopReadEIDListener != null){

                    stopReadEIDListener.fail(type,msg);
                }
            }
        });
    }

    /**
     * 读卡步骤
     * 步骤             描述            进度
     * 开始读卡          0%            0
     * 正在寻卡          当前时间 - 当前读卡启动时间    10
     * 读卡成功/
     * 读卡失败          100%          100
     * <p/>
     * 读卡倒数计时，固定20S
     * 1000ms -> 1s
     */
    int countDown = 25;
    /**
     * Shared stop flag. readIDCard and queryReadICCardFingerprint clear it when they start
     * polling; stopReadIDCard and stopReadICCardFingerprint set it, ending whichever poll is
     * running.
     */
    private boolean isStop = true;
    /**
     * Cleared by either onFinish callback of the ID card read; the progress loop in readIDCard
     * watches it to know when to stop emitting progress.
     */
    boolean isRunning = true;

    /**
     * Reads a second-generation ID card in stages: a countdown timer, the start message, a poll of
     * up to 20 s for a card, then HolyReader's card read while progress advances from 50 to 100.
     * Progress runs 0 at start, 10 and up while searching, 50 to 100 while reading. A null
     * listener throws, and a dropped link reports code 7.
     */
    @Override
    public void readIDCard(final String transactionId, final ReadIDCardListener readIDCardListener) {

        if (readIDCardListener == null) {
            throw new RuntimeException("readIDCardListener is null!");
        }
        if (!mBleManager.isConnect()) {
            readIDCardListener.fail(7, AppParams.getNameByType(7));
            return;
        }
        // The countdown restarts from 20 on each call whatever value the field held before; the
        // timer task and every progress callback read the same field.
        countDown = 20;
        final Timer timer = new Timer();
        // Decrements countDown once a second after a one-second delay. When the value would go
        // below zero it is clamped to 0 and the timer cancels itself, so from 20 the timer stops
        // on its 21st tick.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                countDown -= 1;
                if (countDown < 0) {
                    countDown = 0;
                    timer.cancel();
                }
            }
        }, 1000, 1000);


        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                // Progress 0 is reported before the lock has been asked to show anything; the rest
                // of the read waits for showMsg to answer.
                readIDCardListener.progress(0, "\u5f00\u59cb\u8bfb\u5361",countDown);
                // Message type 1 must succeed before the search starts; if the lock rejects it,
                // fail cancels the timer and reports code 6.
                showMsg(1, new ShowMsgListener() {

                    @Override
                    public void success(int type, Object data) {
                        readIDCardListener.progress(10,"\u6b63\u5728\u5bfb\u5361",countDown);
                        try {


                            // Start time for both the 20-second search limit and the progress
                            // value during the search.
                            long beginTime = new Date().getTime();
                            boolean isFindIDCard = false;
                            // Cleared here so a stop issued during an earlier poll does not end
                            // this one at once; a stop call from now on ends the loop.
                            isStop = false;
                            // Polls about every half second until a card is found, isStop is set,
                            // or 20 seconds have passed.
                            do {
                                byte[] d = mHolyReader.sendCmd(new FindIDCardPackage(), mAuthInfo);
                                if (d != null && d.length > 0) {
                                    // A reply starting with 18 means a card is present; any other
                                    // reply, including a null one, simply continues the poll.
                                    if (d[0] == 18) {
                                        isFindIDCard = true;
                                    }
                                }
                                SystemClock.sleep(500);

                                // Search progress grows by one every 500 ms from 10: after 3 s it
                                // reports (3000 / 500) + 10 = 16, and near the 20 s limit it nears
                                // 50.
                                readIDCardListener.progress((int) ((new Date().getTime() - beginTime) / 500 + 10), "\u6b63\u5728\u5bfb\u5361",countDown);

                            } while (!isStop && !isFindIDCard && new Date().getTime() - beginTime < 20000);

                            // Timeout and stop both end here with code 9, so a stopped read also
                            // reports failure to this listener.
                            if (!isFindIDCard) {
                                readIDCardListener.fail(9, AppParams.getNameByType(9));
                                return;
                            }

                            readIDCardListener.progress(50,"\u6b63\u5728\u8bfb\u5361",countDown);
                            // Set before the read starts so the progress loop below runs until one
                            // of the onFinish callbacks clears it.
                            isRunning = true;
                            // Reloads the preference-driven HolyReader options so the current
                            // queue, ethnic, cache and avatar settings apply to this read.
                            setHolyReaderProties();
                            // Results arrive through two onFinish overloads: the string one
                            // reports progress 100 and stops the progress loop without calling
                            // success or fail, and the IdCard one maps the result code.
                            mHolyReader.bluetoothReadCard(transactionId, new OnReadCardListener() {
                                @Override
                                public void onFinish(int i, String s) {
                                    readIDCardListener.progress(100, "\u8bfb\u5361\u5931\u8d25",countDown);
                                    isRunning = false;
                                }

                                @Override
                                public void onFinish(int result, IdCard idCard) {
                                    isRunning = false;

                                    readIDCardListener.progress(100, "\u8bfb\u5361\u6210\u529f",countDown);

                                    // Result 0 is success, and the name is trimmed before
                                    // delivery. Results 1 and 2 become codes 34 and 35, result 15
                                    // passes the card's own error message, and any other result
                                    // becomes code 6.
                                    if (result == 0) {
                                        idCard.setName(idCard.getName().trim());
                                        readIDCardListener.success(0, idCard);
                                    } else if (result == 1) {
                                        //身份证接触不良
                                        readIDCardListener.fail(34, "\u8eab\u4efd\u8bc1\u63a5\u89e6\u4e0d\u826f");
                                    } else if (result == 2) {
                                        //网络超时
                                        readIDCardListener.fail(35, "\u7f51\u7edc\u8d85\u65f6");
                                    } else if(result == 15){
                                        readIDCardListener.fail(15, idCard.getErrMsg());
                                    }
                                    else {
                                        //未知错误
                                        readIDCardListener.fail(6, "\u672a\u77e5\u9519\u8bef");

                                    }
                                    // The countdown is no longer needed once a result exists, so
                                    // the timer is cancelled here and also by the progress loop.
                                    if(timer != null) {
                                        timer.cancel();
                                    }
                                }
                            }, 0);

                            // Emits progress 50..100 every 60 ms, about three seconds in total,
                            // and stops early as soon as isRunning turns false.
                            for (int i = 50; i <= 100; i++) {
                                SystemClock.sleep(60);
                                if(!isRunning){
                                    if(timer != null) {
                                        timer.cancel();
                                    }
                                    break;
                                }
                                readIDCardListener.progress(i,"\u6b63\u5728\u8bfb\u5361",countDown);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            readIDCardListener.fail(1, AppParams.getNameByType(1));
                        }
                    }

                    @Override
                    public void fail(int type, String msg) {
                        // The message request failed before any search began, so the countdown
                        // timer is cancelled and the caller gets code 6.
                        if(timer != null) {
                            timer.cancel();
                        }
                        readIDCardListener.fail(6, "\u672a\u77e5\u9519\u8bef");
                    }
                });
            }
        });

    }

    /**
     * Starts an IC card, fingerprint or eID read of the given type on the lock. Only the start is
     * confirmed here: a reply starting with 8 means success, and the data itself is fetched by
     * polling queryReadICCardFingerprint.
     */
    @Override
    public void readICCardFingerprint(final int type, final ReadICCardFingerprintListener readICCardFingerprintListener) {

        if (readICCardFingerprintListener == null) {
            throw new RuntimeException("readICCardFingerprintListener is null!");
        }

        if (!mBleManager.isConnect()) {
            readICCardFingerprintListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                byte[] data = mHolyReader.sendCmd(new ReadICCardFingerprintPackage().setType(type), mAuthInfo);
                if (data != null && data.length > 0) {
                    if (data[0] == 8) {
                        readICCardFingerprintListener.success(0, null);
                    } else {
                        readICCardFingerprintListener.fail(data[1], AppParams.getNameByType(data[1]));
                    }
                } else {
                    readICCardFingerprintListener.fail(6, AppParams.getNameByType(6));
                }
            }
        });

    }

    /**
     * Cancels a running IC card or fingerprint read by sending the read package with type 3. Its
     * listener is optional; a reply starting with 8 means success.
     */
    @Override
    public void stopReadICCardFingerprint(final StopReadICCardFingerprintListener stopReadICCardFingerprintListener) {

        if (!mBleManager.isConnect()) {
            if (stopReadICCardFingerprintListener != null) {
                stopReadICCardFingerprintListener.fail(7, AppParams.getNameByType(7));
            }
            return;
        }

        // Set before the cancel request is sent, so a running queryReadICCardFingerprint poll ends
        // at its next check whatever the lock answers.
        isStop = true;
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                byte[] data = mHolyReader.sendCmd(new ReadICCardFingerprintPackage().setType(3), mAuthInfo);
                if (data != null && data.length > 0) {
                    if (data[0] == 8) {
                        if (stopReadICCardFingerprintListener != null) {
                            stopReadICCardFingerprintListener.success(0, null);
                        }
                    } else {
                        if (stopReadICCardFingerprintListener != null) {
                            stopReadICCardFingerprintListener.fail(data[1], AppParams.getNameByType(data[1]));
                        }
                    }
                } else {
                    if (stopReadICCardFingerprintListener != null) {
                        stopReadICCardFingerprintListener.fail(6, AppParams.getNameByType(6));
                    }
                }
            }
        });

    }

    /**
     * Reads an eID in two steps: start a type-4 read, then poll queryReadICCardFingerprint for the
     * result. Only the decoded IdCard or a failure reaches readerEIDListener.
     */
    @Override
    public void readEID(final ReaderEIDListener readerEIDListener) {
        readICCardFingerprint(4,new ReadICCardFingerprintListener() {

            @Override
            public void success(int type, Object data) {

                queryReadICCardFingerprint(new QueryReadICCardFigerprintListener() {

                    @Override
                    public void success(int type, IdCard idcard) {

                        readerEIDListener.success(type,idcard);
                    }

                    // Fingerprint-sized payloads from the poll are not forwarded, so an eID read
                    // ends only with the IdCard success or a failure.
                    @Override
                    public void success(int type, byte[] fingerprintData) {

                    }

                    @Override
                    public void fail(int type, String msg) {

                        readerEIDListener.fail(type,msg);
                    }
                });
            }

            @Override
            public void fail(int type, String msg) {

                readerEIDListener.fail(type,msg);
            }
        });
    }

    /**
     * Polls the lock every half second for up to 20 seconds for the result of a read started by
     * readICCardFingerprint. The reply length chooses between fingerprint data and a full ID card
     * record. A stop call ends the poll silently, while a timeout reports code 2.
     */
    @Override
    public void queryReadICCardFingerprint(final QueryReadICCardFigerprintListener queryReadICCardFigerprintListener) {

        if (queryReadICCardFigerprintListener == null) {
            throw new RuntimeException("queryReadICCardFigerprintListener is null!");
        }

        if (!mBleManager.isConnect()) {
            queryReadICCardFigerprintListener.fail(7, AppParams.getNameByType(7));
            return;
        }
        // Cleared before the poll starts, so only a stop call made after this point ends it.
        isStop = false;
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // Start of the 20-second window checked at the bottom of the loop.
                long beginTime = new Date().getTime();
                do {
                    byte[] data = mHolyReader.sendCmd(new QueryReadICCardFingeriprintPackage(), mAuthInfo);
                    // Replies that arrive after a stop are ignored, so no result or failure
                    // reaches the listener once isStop is set.
                    if (!isStop && data != null && data.length > 0) {
                        if (data[0] == 7) {
                            // Byte 1 of a reply starting with 7 is the read state: 0 means
                            // finished with data, 1 means still busy, 3 is reported as code 19,
                            // and anything else as code 6.
                            if (data[1] == 0) {

                                // Short replies of 5, 7 or 8 bytes carry fingerprint data after a
                                // 3-byte header, so a 7-byte reply yields 4 data bytes.
                                if (data.length == 5 || data.length == 7 || data.length == 8) {
                                    byte[] fingerprintData = new byte[data.length - 3];
                                    System.arraycopy(data, 3, fingerprintData, 0, data.length - 3);
                                    queryReadICCardFigerprintListener.success(0, fingerprintData);
                                } else if (data.length == 1331) {

                                    // Exactly 1331 bytes is a full ID card record: the 1328 bytes
                                    // after the header are decoded field by field, and any
                                    // decoding exception becomes code 1.
                                    try {
                                        // Offsets in the fields below are relative to this slice,
                                        // which starts after the 3-byte header.
                                        byte[] idcard = ByteUtils.byteCut(data, 3);
                                        IdCard idcardInfo = new IdCard();
                                        // The name is 30 bytes at offset 45, and two specific
                                        // characters are replaced with others before it is stored.
                                        idcardInfo.setName(IdCardUtils.byteTransform(idcard, 45, 30).replace("\ue863", "\u4dae").replace("\ue847", "\u478d"));
                                        idcardInfo.setGender(IdCardUtils.getGender(idcard[75]));
                                        idcardInfo.setEthnic(IdCardUtils.getEthnic(IdCardUtils.byteTransform(idcard, 77, 4)));
                                        idcardInfo.setBirthday(IdCardUtils.byteTransform(idcard, 81, 16));
                                        idcardInfo.setAddress(IdCardUtils.byteTransform(idcard, 97, 70));
                                        idcardInfo.setNumber(IdCardUtils.byteTransform(idcard, 167, 36));
                                        idcardInfo.setIssuing(IdCardUtils.byteTransform(idcard, 203, 30));
                                        idcardInfo.setIssuingDate(IdCardUtils.byteTransform(idcard, 233, 16));
                                        idcardInfo.setExpiryDate(IdCardUtils.byteTransform(idcard, 249, 16));
                                        idcardInfo.setPassId(IdCardUtils.byteTransform(idcard, 265, 18));
                                        idcardInfo.setSignFreq(IdCardUtils.byteTransform(idcard, 283, 4));
                                        idcardInfo.setPapersType(IdCardUtils.byteTransform(idcard, 293, 2));
                                        idcardInfo.setDn(IdCardUtils.byteArrayToHexStr(idcard, 0, 32));
                                        // The portrait starts at offset 301 of the slice and is
                                        // decoded with the context; other fields are fixed-width
                                        // text slices, and the DN is the first 32 bytes turned
                                        // into text by byteArrayToHexStr.
                                        idcardInfo.setPortrait(IdCardUtils.getPortrait(mContext, idcard, 301));
                                        queryReadICCardFigerprintListener.success(0, idcardInfo);
                                    } catch (Exception e) {
                                        queryReadICCardFigerprintListener.fail(1, AppParams.getNameByType(1));
                                    }
                                } else {
                                    // A finished read with any other length is reported as code 1,
                                    // and message type 6 is then sent to the lock.
                                    queryReadICCardFigerprintListener.fail(1, AppParams.getNameByType(1));
                                    showMsg(6, null);
                                }
                                return;
                            } else if (data[1] == 1) {

                                // While busy, a 4-byte reply with byte 2 equal to 2 carries a
                                // progress value in byte 3, which is passed on; other busy replies
                                // just continue the poll.
                                if (data.length == 4 && data[2] == 2) {
                                    queryReadICCardFigerprintListener.prograss(data[3]);
                                }
                            } else if (data[1] == 3) {

                                // State 3 ends the poll with code 19 and sends message type 6 to
                                // the lock.
                                queryReadICCardFigerprintListener.fail(19, AppParams.getNameByType(19));
                                showMsg(6, null);
                                return;
                            } else {
                                queryReadICCardFigerprintListener.fail(6, AppParams.getNameByType(6));
                                showMsg(6, null);
                                return;
                            }
                        } else {
                            // A reply whose first byte is not 7 ends the poll with the code from
                            // byte 1.
                            queryReadICCardFigerprintListener.fail(data[1], AppParams.getNameByType(data[1]));
                            showMsg(6, null);
                            return;
                        }
                    }
                    // The half-second wait runs after every reply that did not end the poll,
                    // including null replies, which keeps requests at about two per second.
                    SystemClock.sleep(500);
                } while (!isStop && new Date().getTime() - beginTime < 20000);
                // The loop ended by time rather than by a stop call, so code 2 reports the
                // timeout.
                if (!isStop) {
                    queryReadICCardFigerprintListener.fail(2, AppParams.getNameByType(2));
                }
            }
        });


    }

    /**
     * @param userType    用户类型
     * @param authInfo    鉴权信息
     * @param verifyAuthorizationListener 回调对象
     */
    @Override
    public void verifyAuthorization(final int userType, final AuthInfo authInfo, final VerifyAuthorizationListener verifyAuthorizationListener) {

        if (verifyAuthorizationListener == null) {
            throw new RuntimeException("verifyAuthorizationListener is null!");
        }

        if (!mBleManager.isConnect()) {
            verifyAuthorizationListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        // Stored before the request is sent, so SetUserTypePackage and every later command that
        // reads mAuthInfo use these credentials. A rejected verification does not restore the
        // previous value.
        mAuthInfo = authInfo;

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                byte[] data = mHolyReader.sendCmd(new SetUserTypePackage().permission(userType), mAuthInfo);
                if (data != null && data.length > 0) {
                    if (data[0] == 17) {
                        verifyAuthorizationListener.success(0, null);
                    } else {
                        verifyAuthorizationListener.fail(data[1], AppParams.getNameByType(data[1]));
                    }
                } else {
                    verifyAuthorizationListener.fail(6, AppParams.getNameByType(6));
                }

            }
        });
    }

    /**
     * Logs each byte array as ByteUtils text, separated by spaces, on one info line.
     */
    public void print(List<byte[]> cmdList) {
        StringBuilder sb = new StringBuilder();
        for (byte[] temp : cmdList) {
            sb.append(ByteUtils.byteToString(temp) + " ");
        }
        Logger.i(TAG, sb.toString());
    }

    /**
     * 检查启动模式，必要时进入升级模式，擦除后分包写入固件并设置升级标志
     */
    @Override
    public void firewareUpdate(final String lockno, final byte[] data, final FirewareUpdateListener firewareUpdateListener) {
        if (firewareUpdateListener == null) {
            throw new RuntimeException("firewareUpdateListener is null!");
        }

        if (!mBleManager.isConnect()) {
            firewareUpdateListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // First asks which mode the lock is in. A reply of 28 with 1 means it already
                    // runs the boot code, and 28 with 2 means it must first be told to enter
                    // update mode.
                    byte[] checkdata = mHolyReader.sendCmd(new CheckResetModePackage(), mAuthInfo);
                    if (checkdata != null && checkdata.length > 1) {
                        if (checkdata[0] == 28 && checkdata[1] == 1) {
                            Logger.i(TAG, "already enter boot mode");
                        } else if (checkdata[0] == 28 && checkdata[1] == 2) {
                            Logger.i(TAG, "send enter update mode...");
                            // Enter-update-mode request, tied to the given lockno; a reply
                            // starting with 26 means the lock accepted it and will reboot,
                            // dropping the BLE link.
                            byte[] entermodedata = mHolyReader.sendCmd(new EnterUpdateModePackage(lockno), mAuthInfo);
                            if (entermodedata != null && entermodedata.length > 0) {
                                if (entermodedata[0] == 26) {
                                    Logger.i(TAG, "send ok!");
                                    Logger.i(TAG, "wait reboot...");
                                    // One-element array so the anonymous callback can set the flag
                                    // that this pool thread waits on.
                                    final boolean[] isResponse = {false};
                                    mBleManager.reconnect(new ConnectListener() {

                                        @Override
                                        public void success(int type, LockManager mLockManager) {
                                            isResponse[0] = true;
                                            Logger.i(TAG, "reconnect success!");
                                        }

                                        @Override
                                        public void fail(int type, String msg) {
                                            isResponse[0] = true;
                                            Logger.i(TAG, "reconnect fail! " + msg);
                                        }
                                    });
                                    // Busy-waits in 10 ms steps until either reconnect callback
                                    // fires; both set the flag, so the connection state is checked
                                    // afterwards.
                                    while (!isResponse[0]) {
                                        SystemClock.sleep(10);
                                    }

                                    // A reconnect that did not restore the link ends the update
                                    // with code 17 before any flash is touched.
                                    if (!mBleManager.isConnect()) {
                                        firewareUpdateListener.fail(17, "reconnect fail!");
                                        return;
                                    }
                                    Logger.i(TAG, "check reset mode");
                                    // After the reboot the mode must read 28 with 1; anything else
                                    // ends with code 17.
                                    byte[] checkModedata = mHolyReader.sendCmd(new CheckResetModePackage(), mAuthInfo);
                                    if (checkModedata[0] == 28 && checkModedata[1] == 1) {
                                        Logger.i(TAG, "already enter boot mode");
                                    } else {
                                        firewareUpdateListener.fail(17, "enter reset mode fail!");
                                        return;
                                    }
                                } else {
                                    Logger.i(TAG, "send fail!");
                                    firewareUpdateListener.fail(entermodedata[1], AppParams.getNameByType(entermodedata[1]));
                                    return;
                                }
                            } else {
                                Logger.i(TAG, "receive fail!");
                                firewareUpdateListener.fail(6, AppParams.getNameByType(6));
                                return;
                            }
                        } else {
                            firewareUpdateListener.fail(17, "enter reset mode fail!");
                            return;
                        }
                    }

                    Logger.i(TAG, "wipe flash...");
                    // Erases flash for the image size given as the file length; a reply starting
                    // with 23 is required before any chunk is written.
                    byte[] wipedata = mHolyReader.sendCmd(new WipeFlashPackage().fileSize(data.length), mAuthInfo);
                    if (wipedata != null && wipedata.length > 0) {
                        if (wipedata[0] == 23) {
                            Logger.i(TAG, "ok!");
                        } else {
                            Logger.i(TAG, "fail!");
                            firewareUpdateListener.fail(wipedata[1], AppParams.getNameByType(wipedata[1]));
                            return;
                        }
                    } else {
                        Logger.i(TAG, "receive fail!");
                        firewareUpdateListener.fail(6, AppParams.getNameByType(6));
                        return;
                    }

                    Logger.i(TAG, "write fireware...");
                    // The image is written in 500-byte chunks. total is the write offset sent to
                    // the lock and always equals index after each accepted chunk.
                    int sendlen = 500;
                    int total = 0;
                    int progress = 0;
                    int index = 0;
                    while (index < data.length) {
                        // Full chunks are 500 bytes and the last one takes the remainder: 1200
                        // bytes go out as 500, 500 and 200.
                        if ((index + sendlen) < data.length) {
                            sendlen = 500;
                        } else {
                            sendlen = data.length - index;
                        }
                        byte[] writedata = new byte[sendlen];
                        System.arraycopy(data, index, writedata, 0, sendlen);
                        Logger.i(TAG, "write size = " + sendlen);
                        // Each chunk gets up to three attempts; the counter resets for every new
                        // chunk.
                        int retryCount = 0;

                        boolean writeResult;
                        byte[] wData;
                        while (true) {
                            writeResult = false;
                            wData = mHolyReader.sendCmd(new WriteFirewarePackage(total, sendlen, writedata), mAuthInfo);
                            if (wData != null && wData.length > 0) {
                                if (wData[0] == 24) {
                                    int writeLen = ByteUtils.byteArrayToInt(new byte[]{wData[1], wData[2], wData[3], wData[4]});
                                    // A chunk is accepted only when reply byte 0 is 24, bytes 1..4
                                    // echo the chunk length, and byte 5 equals the CRC of the
                                    // chunk computed here.
                                    if (writeLen == sendlen && wData[5] == CheckCRCUtils.calcCrc(writedata, 0, writedata.length)) {
                                        Logger.i(TAG, "ok!");
                                        writeResult = true;
                                        break;
                                    } else {
                                        Logger.i(TAG, "crc error!");
                                    }
                                } else {
                                    Logger.i(TAG, "fail!");
                                }
                            } else {
                                Logger.i(TAG, "fail!");
                            }
                            retryCount++;
                            // Three failed attempts leave the loop with writeResult false, and the
                            // code below then ends the whole update.
                            if (retryCount >= 3) {
                                break;
                            }
                            Logger.i(TAG, "retryCount=" + retryCount);
                        }

                        if (writeResult) {
                            total += sendlen;
                            // Progress is taken from the offset before this chunk is counted, so
                            // 1200 bytes report 41 after the second chunk and 83 after the third.
                            // A value equal to the last one reported, such as the 0 after the
                            // first chunk, is not sent again.
                            int per = (int) ((index / (float) data.length) * 100);
                            if (progress != per) {
                                firewareUpdateListener.progress(per);
                                progress = per;
                            }
                            index += sendlen;
                        } else if (wData != null && wData.length > 0) {
                            // After the retries, a reply starting with 24 whose length or CRC did
                            // not match becomes code 1; any other reply passes its byte 1 code.
                            if (wData[0] == 24) {
                                int writeLen = ByteUtils.byteArrayToInt(new byte[]{wData[1], wData[2], wData[3], wData[4]});
                                if (writeLen != sendlen || wData[5] != CheckCRCUtils.calcCrc(writedata, 0, writedata.length)) {
                                    firewareUpdateListener.fail(1, AppParams.getNameByType(1));
                                }
                            } else {
                                firewareUpdateListener.fail(wData[1], AppParams.getNameByType(wData[1]));
                            }
                            return;
                        } else {
                            firewareUpdateListener.fail(6, AppParams.getNameByType(6));
                            return;
                        }
                    }
                    // Progress 100 is reported only after every chunk has been accepted, since the
                    // per-chunk value never reaches 100.
                    firewareUpdateListener.progress(100);
                    Logger.i(TAG, "write fireware ok!");
                    Logger.i(TAG, "write flag bit...");

                    // CRC over the whole image, sent with the update flag so the lock can check
                    // the full write; a reply starting with 25 is expected.
                    byte crc = CheckCRCUtils.calcCrc(data, 0, data.length);
                    byte[] flagdata = mHolyReader.sendCmd(new UpdateFlagBitPackage(crc, 4), mAuthInfo);
                    if (flagdata != null && flagdata.length > 0) {
                        if (flagdata[0] == 25) {
                            Logger.i(TAG, "ok!");
                            Logger.i(TAG, "enter reset mode");
                            // The final reset request must answer with first byte 27 for the
                            // update to count as successful.
                            byte[] resetModeData = mHolyReader.sendCmd(new ResetModePackage(), mAuthInfo);
                            if (resetModeData != null && resetModeData.length > 0 && resetModeData[0] == 27) {
                                Logger.i(TAG, "enter reset mode ok!");
                                firewareUpdateListener.success(0, null);
                                Logger.i(TAG, "update success!!");
                            } else {
                                firewareUpdateListener.fail(17, "enter reset mode!");
                                return;
                            }
                        } else {
                            Logger.i(TAG, "fail!");
                            firewareUpdateListener.fail(flagdata[1], AppParams.getNameByType(flagdata[1]));
                            return;
                        }
                    } else {
                        Logger.i(TAG, "receive fail!");
                        firewareUpdateListener.fail(6, AppParams.getNameByType(6));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(TAG, e.getMessage());
                    firewareUpdateListener.fail(6, AppParams.getNameByType(6));
                }
            }
        });
    }

    /**
     * 读取固件文件后执行固件升级
     */
    @Override
    public void firewareUpdate(final String lockno, final String filepath, final FirewareUpdateListener firewareUpdateListener) {
        if (firewareUpdateListener == null) {
            throw new RuntimeException("firewareUpdateListener is null!");
        }

        if (!mBleManager.isConnect()) {
            firewareUpdateListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // A missing file reports code 16 before any lock command is sent.
                if (!(new File(filepath).exists())) {
                    firewareUpdateListener.fail(16, AppParams.getNameByType(16));
                    Logger.i(TAG, "fireware not found!");
                    return;
                }

                // The file is read in 500-byte pieces into a ByteBuffer sized from available()
                // when the stream opens.
                byte[] temp = new byte[500];
                FileInputStream in = null;
                try {
                    in = new FileInputStream(filepath);
                    int len = in.available();
                    ByteBuffer buffer = ByteBuffer.allocate(len);
                    while (true) {
                        int readLen = in.read(temp);
                        if (readLen <= 0) {
                            break;
                        }
                        buffer.put(temp, 0, readLen);
                    }
                    in.close();
                    byte[] data = buffer.array();
                    Logger.i(TAG, "read fireware size = " + len);
                    // Hands the bytes to the byte-array overload, which queues its own pool task
                    // and checks the connection again.
                    firewareUpdate(lockno, data, firewareUpdateListener);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    firewareUpdateListener.fail(16, AppParams.getNameByType(16));
                    Logger.i(TAG, "not found fireware!");
                } catch (IOException e) {
                    e.printStackTrace();
                    firewareUpdateListener.fail(16, AppParams.getNameByType(16));
                    Logger.i(TAG, "not found fireware!");
                }
            }
        });

    }

    /**
     * 启用、禁用用户
     *
     * @param type              功能类型
     * @param state             状态
     * @param serial            功能序列号
     * @param enableUserListener 回调对象
     */
    @Override
    public void enableUser(final int type, final int state, final int serial, final EnableUserListener enableUserListener) {

        if (!mBleManager.isConnect()) {
            enableUserListener.fail(7, AppParams.getNameByType(7));
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                byte[] data = mHolyReader.sendCmd(new EnableUserPackage(type, state, serial), mAuthInfo);
                if (data != null && data.length > 0) {
                    // A reply starting with 29 means the lock applied the enable or disable state;
                    // the listener is optional inside the task.
                    if (data[0] == 29) {
                        if (enableUserListener != null) {
                            enableUserListener.success(0, null);
                        }
                    } else {
                        if (enableUserListener != null) {
                            enableUserListener.fail(data[1], AppParams.getNameByType(data[1]));
                        }
                    }
                } else {
                    if (enableUserListener != null) {
                        enableUserListener.fail(6, AppParams.getNameByType(6));
                    }
                }
            }
        });
    }

    /**
     * Writes one credential for one user: it reads the lock's accreditation time and wraps the
     * data in a UserAccreditItem. The item goes through batchWriteAuthInfo, where the
     * accreditation time serves as the update time.
     */
    @Override
    public void writeAuthInfo(final int type, final int unlockModeSerial, final int userSerial, final long beginTime, final long endTime, final long nextVerifyTime, final long serverTime, final int userType, final byte[] data, final WriteAuthInfoListener addAuthInfoListener) {

        if (!mBleManager.isConnect()) {

            addAuthInfoListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        // Lock info is needed for the accreditation time; a failure here is passed to
        // addAuthInfoListener unchanged.
        mBleManager.getLockManager().getLockInfo(new GetLockInfoListener() {

            @Override
            public void success(int i, LockInfoEntity entity) {

                long accreditTime = entity.getAccreditTime();

                UserAccreditItem userAccreditItem = new UserAccreditItem();
                userAccreditItem.setUserId(userSerial);
                // The same value 10 is set on all three presence fields whatever the credential
                // type.
                userAccreditItem.setIsPinCode(10);
                userAccreditItem.setIsFingerprintCode(10);
                userAccreditItem.setIsIcCode(10);

                String dataValue = "";

                // All four branches convert the data the same way with ByteUtils.byteToString.
                if (type == 1) {
                    dataValue = ByteUtils.byteToString(data);
                } else if (type == 2) {
                    dataValue = ByteUtils.byteToString(data);
                } else if (type == 3){
                    dataValue = ByteUtils.byteToString(data);
                } else {
                    dataValue = ByteUtils.byteToString(data);
                }

                // Comma-joined text: unlock mode serial 2, user serial 15 and data text T give
                // "2,15,T".
                String value = unlockModeSerial + "," + userSerial + "," + dataValue;

                // Type 1 fills pinCode, 2 icCode, 3 idCode, and any other value fingerprintCode;
                // the other code fields stay at their UserAccreditItem defaults.
                if (type == 1) {
                    userAccreditItem.setPinCode(value);
                } else if (type == 2) {
                    userAccreditItem.setIcCode(value);
                } else if (type == 3){
                    userAccreditItem.setIdCode(value);
                } else {
                    userAccreditItem.setFingerprintCode(value);
                }

                userAccreditItem.setUseStartTime(beginTime);
                userAccreditItem.setUseEndTime(endTime);
                userAccreditItem.setNextVerifyTime(nextVerifyTime);
                userAccreditItem.setUserType(userType);

                List<UserAccreditItem> list = new ArrayList<UserAccreditItem>();
                list.add(userAccreditItem);

                // Alert id 0 and the server time in milliseconds are passed on; the batch method
                // converts that time to seconds.
                batchWriteAuthInfo(list, accreditTime, serverTime,0, addAuthInfoListener);
            }

            @Override
            public void fail(int type, String msg) {

                addAuthInfoListener.fail(type, msg);
            }
        });
    }

    /**
     * Writes two credentials of one type for one user as a single item. Both entries share the
     * user serial and are joined with commas in one field.
     */
    @Override
    public void writeAuthInfo(final int type, final int unlockModeSerial1, final int unlockModeSerial2, final int userSerial, final long beginTime, final long endTime, final long nextVerifyTime, final long serverTime,final int userType, final byte[] data1, final byte[] data2, final WriteAuthInfoListener addAuthInfoListener) {

        if (!mBleManager.isConnect()) {

            addAuthInfoListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        mBleManager.getLockManager().getLockInfo(new GetLockInfoListener() {

            @Override
            public void success(int i, LockInfoEntity entity) {

                long accreditTime = entity.getAccreditTime();

                List<UserAccreditItem> list = new ArrayList<UserAccreditItem>();
                String value = "";
                String value1 = "";
                String value2 = "";
                if (type == 1) {

                    // For type 1 the raw bytes are decoded as text with the platform default
                    // charset; the other types use ByteUtils.byteToString.
                    value1 = new String(data1);
                    value2 = new String(data2);
                } else if (type == 2) {

                    value1 = ByteUtils.byteToString(data1);
                    value2 = ByteUtils.byteToString(data2);
                } else if (type == 3){

                    value1 = ByteUtils.byteToString(data1);
                    value2 = ByteUtils.byteToString(data2);
                } else {

                    value1 = ByteUtils.byteToString(data1);
                    value2 = ByteUtils.byteToString(data2);
                }

                // Six comma-separated fields, two triples: serials 1 and 2 for user 15 with texts
                // A and B give "1,15,A,2,15,B".
                value = unlockModeSerial1 + "," + userSerial + "," + value1 + "," + unlockModeSerial2 + "," + userSerial + "," + value2;

                UserAccreditItem userAccreditItem = new UserAccreditItem();
                userAccreditItem.setUserId(userSerial);
                userAccreditItem.setIsPinCode(10);
                userAccreditItem.setIsFingerprintCode(10);
                userAccreditItem.setIsIcCode(10);
                if (type == 1) {
                    userAccreditItem.setPinCode(value);
                } else if (type == 2) {
                    userAccreditItem.setIcCode(value);
                } else if (type == 3){
                    userAccreditItem.setIdCode(value);
                } else {
                    userAccreditItem.setFingerprintCode(value);
                }

                userAccreditItem.setUseStartTime(beginTime);
                userAccreditItem.setUseEndTime(endTime);
                userAccreditItem.setNextVerifyTime(nextVerifyTime);
                userAccreditItem.setUserType(userType);

                list.add(userAccreditItem);
                // Sent as a one-item batch, so it gets the same version checks and packet handling
                // as batch writes.
                batchWriteAuthInfo(list, accreditTime, serverTime, 0, addAuthInfoListener);
            }

            @Override
            public void fail(int type, String msg) {
                addAuthInfoListener.fail(type, msg);
            }
        });

    }

    /**
     * 将用户鉴权信息转换为HashMap列表后批量写入门锁
     *
     * @param userAccreditItemList 用户鉴权信息
     * @param addAuthInfoListener  回调对象，用于监听鉴权信息写入门锁的执行结果
     */
    @Override
    public void batchWriteAuthInfo(List<UserAccreditItem> userAccreditItemList, long updateTime,long serverTime, int alertId, final WriteAuthInfoListener addAuthInfoListener) {

        // Converts each item to a map keyed by the names documented on the map-based overload;
        // those keys are what BatchWriteAuthInfoPackage receives.
        List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> mapTemp;

        for (UserAccreditItem item : userAccreditItemList) {

            mapTemp = new HashMap<String, Object>();

            // Every key is put even when its value is unset, so each map has all sixteen keys and
            // the package sees the item's value, null or not.
            mapTemp.put("userId", item.getUserId());
            mapTemp.put("isPinCode", item.getIsPinCode());
            mapTemp.put("pinCode", item.getPinCode());
            mapTemp.put("isFingerprintCode", item.getIsFingerprintCode());
            mapTemp.put("fingerprintCode", item.getFingerprintCode());
            mapTemp.put("isIcCode", item.getIsIcCode());
            mapTemp.put("icCode", item.getIcCode());
            mapTemp.put("idCode", item.getIdCode());
            mapTemp.put("status", item.getStatus());
            mapTemp.put("useStartTime", item.getUseStartTime());
            mapTemp.put("useEndTime", item.getUseEndTime());
            mapTemp.put("authenticationTime", item.getAuthenticationTime());
            mapTemp.put("frequency", item.getFrequency());
            mapTemp.put("frequencyMode", item.getFrequencyMode());
            mapTemp.put("nextVerifyTime", item.getNextVerifyTime());
            mapTemp.put("userType", item.getUserType());

            dataList.add(mapTemp);
        }

        // Connection, empty-list and version checks all happen in the map-based overload.
        batchWriteAuthInfo(updateTime,serverTime, alertId,dataList, addAuthInfoListener);
    }

    /**
     * 按门锁固件版本选择新旧协议，每包5条批量写入鉴权信息
     *
     * @param dataList            用户鉴权信息，HashMap中key取值：
     *                            userId---鉴权用户ID、
     *                            isPinCode---是否存在密码控制、
     *                            pinCode---密码控制、
     *                            isFingerprintCode---是否存在指纹控制、
     *                            fingerprintCode---指纹控制、
     *                            isIcCode---是否存在IC卡控制、
     *                            icCode---IC卡控制、
     *                            status---用户新增/删除，
     *                            useStartTime---权限生效时间、
     *                            useEndTime---权限失效时间、
     *                            authenticationTime---计量周期结束时间、
     *                            frequency---计量周期内可使用次数、
     *                            frequencyMode---计量周期单位、
     *                            nextVerifyTime---下次计量周期开始时间、
     *                            userType---用户类型
     * @param addAuthInfoListener 回调对象，用于监听鉴权信息写入门锁的执行结果
     */
    @Override
    public void batchWriteAuthInfo(final long updateTime, final long serverTime, final int alertId, final List<HashMap<String, Object>> dataList, final WriteAuthInfoListener addAuthInfoListener) {

        if (!mBleManager.isConnect()) {
            addAuthInfoListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        // An empty or null list reports code 18 and sends nothing.
        if ((dataList == null || dataList.size() == 0) && addAuthInfoListener != null) {
            addAuthInfoListener.fail(18, AppParams.getNameByType(18));
            return;
        }

        // The lock's firmware version is read first, because it picks the packet format for every
        // batch below.
        getLockInfo(new GetLockInfoListener(){

            @Override
            public void fail(int type, String msg) {

                // Any failure to read lock info is reported as code 6, not as the original code.
                if(addAuthInfoListener != null){
                    addAuthInfoListener.fail(6, AppParams.getNameByType(6));
                }
            }

            @Override
            public void success(final int type,final LockInfoEntity lockInfoEntity) {

                // Firmware below 2.0 uses the old packet format.
                final boolean mIsOldVersion = VersionCompareUtils.compare(lockInfoEntity.getSoftVer(), "2.0") < 0;
                // Firmware 4.2.0 and above also gets the multi-valid option; for example, 4.1.9
                // gets neither flag while 1.9 gets the old format.
                final boolean mIsMutliValid = VersionCompareUtils.compare(lockInfoEntity.getSoftVer(), "4.2.0") >= 0;

                Logger.d("LockManager","isOldVersion:"+mIsOldVersion);
                Logger.d("LockManager","supportMutliValid:"+mIsMutliValid);

                ThreadPoolManager.getInstance().execute(new Runnable(){

                    @Override
                    public void run() {

                        // At most five entries per packet: twelve entries are sent as batches of
                        // 5, 5 and 2.
                        int packetNum = 5;
                        for (int i = 0; i < dataList.size(); i += packetNum) {


                            // Shrinks the last batch to what remains; packetNum is not reset,
                            // since no batch follows.
                            if ((i + packetNum) > dataList.size()) {
                                packetNum = dataList.size() - i;
                            }
                            List<HashMap<String, Object>> xList = dataList.subList(i, i + packetNum);
                            // The server time is converted to seconds here, while updateTime is
                            // sent as given.
                            byte[] data = mHolyReader.sendCmd(new BatchWriteAuthInfoPackage(updateTime,serverTime / 1000, alertId,xList,mIsOldVersion, mIsMutliValid), mAuthInfo);
                            if (data != null && data.length > 0) {
                                // A reply starting with 30 moves straight to the next batch,
                                // skipping the half-second wait below.
                                if (data[0] == 30) {
                                    continue;
                                } else {
                                    if (addAuthInfoListener != null) {
                                        addAuthInfoListener.fail(data[1], AppParams.getNameByType(data[1]));
                                        return;
                                    }
                                }
                            } else {
                                if (addAuthInfoListener != null) {
                                    addAuthInfoListener.fail(6, AppParams.getNameByType(6));
                                    return;
                                }
                            }
                            // Reached only when a batch failed and the listener is null, since
                            // success continues and a failure with a listener returns.
                            SystemClock.sleep(500);
                        }

                        // Success is reported once, after every batch was accepted.
                        if (addAuthInfoListener != null) {
                            addAuthInfoListener.success(0, null);
                        }
                    }
                });
            }
        });

    }

    /**
     * Keeps the lock awake by sending a read-status query and reporting success whatever the
     * reply.
     */
    @Override
    public void keepRouse(final KeepRouseListener keepRouseListener) {

        if(!mBleManager.isConnect()){

            keepRouseListener.fail(7,AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable(){

            @Override
            public void run() {

                // The reply is discarded; only the fact that the request was sent matters.
                mHolyReader.sendCmd(new QueryReadICCardFingeriprintPackage(),mAuthInfo);

                if(keepRouseListener != null){

                    keepRouseListener.success(0,null);
                }
            }
        });
    }

    /**
     * Folds five booleans into the optional byte and calls the explicit-optional setConfig. Each
     * false flag adds its bit, and the temperature flag adds 0x30 when false or 0x10 when true.
     */
    @Override
    public void setConfig(int workMode, int nbMode, int wakeupTime,int sysVol,int tamperswitch,boolean normal,boolean keep,boolean rfid,boolean fp, boolean tempature, SetConfigListener setConfigListener){

        if(!mBleManager.isConnect()){

            setConfigListener.fail(7,AppParams.getNameByType(7));
            return;
        }

        // Example: all flags true gives 0x10; normal and fp false with tempature false gives 0x01
        // + 0x08 + 0x30 = 0x39.
        int value = 0;
        if(!normal){

            value+= 0x01;
        }

        if(!keep){

            value+= 0x02;
        }
        if(!rfid){

            value+= 0x04;
        }
        if(!fp){

            value+= 0x08;
        }

        // Bit 0x10 is set in both branches, so the temperature flag only decides whether 0x20 is
        // added.
        if(!tempature){

            value += 0x30;
        }else {
            value += 0x10;
        }

        // Goes straight to the explicit form and skips the firmware check that the five-setting
        // form does.
        setConfig(workMode,nbMode,wakeupTime, sysVol,tamperswitch,Integer.valueOf(value),setConfigListener);
    }


    /**
     * Sets the five basic settings while keeping the lock's current optional byte. getLockInfo
     * supplies that byte on firmware 4.2.9 and above; older firmware receives no optional value.
     */
    @Override
    public void setConfig(final int workMode, final int nbMode, final int wakeupTime, final int sysVol, final int tamperswitch, final SetConfigListener setConfigListener) {

        if(!mBleManager.isConnect()){

            setConfigListener.fail(7,AppParams.getNameByType(7));
            return;
        }

        getLockInfo(new GetLockInfoListener(){

            @Override
            public void fail(int i, String s) {

                setConfigListener.fail(i,s);
            }

            @Override
            public void success(int i, LockInfoEntity lockInfoEntity) {

                if(VersionCompareUtils.compare(lockInfoEntity.getSoftVer(),"4.2.9") >= 0){


                    setConfig(workMode,nbMode,wakeupTime, sysVol,tamperswitch,Integer.valueOf(lockInfoEntity.getOptional()),setConfigListener);
                }else {


                    // Firmware below 4.2.9 receives null, which tells SetConfigPackage that no
                    // optional value is present.
                    setConfig(workMode,nbMode,wakeupTime, sysVol,tamperswitch,null,setConfigListener);
                }
            }
        });

    }
    /**
     * Sends the settings package built from the given values and the optional value, which may be
     * null. A reply starting with 34 means success.
     */
    @Override
    public void setConfig(final int workMode,final int nbMode,final int wakeupTime,final int sysVol, final int tamperswitch, final Integer optional, final SetConfigListener setConfigListener) {

        if(!mBleManager.isConnect()){

            setConfigListener.fail(7,AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable(){

            @Override
            public void run() {

                byte[] data = mHolyReader.sendCmd(new SetConfigPackage(workMode, nbMode, wakeupTime, sysVol, tamperswitch, optional),mAuthInfo);
                if (data != null && data.length > 0) {

                    if (data[0] == 34) {

                        if (setConfigListener != null) {
                            setConfigListener.success(0, null);
                        }
                    } else {

                        if (setConfigListener != null) {
                            setConfigListener.fail(data[1], AppParams.getNameByType(data[1]));
                        }
                    }
                } else {

                    if (setConfigListener != null) {
                        setConfigListener.fail(6, AppParams.getNameByType(6));
                    }
                }
            }
        });
    }


    /**
     * Writes the server address, port and server type in one package without reading lock info
     * first. A null listener throws, and a reply starting with 35 means success.
     */
    @Override
    public void setNetworkConfig(final String ipOrDomain, final int port, final int serverType,
                                 final SetNetworkConfigListener setNetworkConfigListener){

        if (setNetworkConfigListener == null) {
            throw new RuntimeException("lockListener is null!");
        }

        if(!mBleManager.isConnect()){

            setNetworkConfigListener.fail(7,AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable(){

            @Override
            public void run() {

                SetNetworkConfigPackage setNetworkConfigPackage = new SetNetworkConfigPackage()
                        .setServerAddress(ipOrDomain)
                        .setServerPort(port)
                        .setServerType(serverType);


                byte[] data = mHolyReader.sendCmd(setNetworkConfigPackage,mAuthInfo);
                if (data != null && data.length > 0) {

                    if (data[0] == 35) {

                        if (setNetworkConfigListener != null) {
                            setNetworkConfigListener.success(0, null);
                        }
                    } else {

                        if (setNetworkConfigListener != null) {
                            setNetworkConfigListener.fail(data[1], AppParams.getNameByType(data[1]));
                        }
                    }
                } else {

                    if (setNetworkConfigListener != null) {
                        setNetworkConfigListener.fail(6, AppParams.getNameByType(6));
                    }
                }
            }
        });
    }
    /**
     * Reads the chip code. Success needs first byte 36 and exactly 9 bytes, and the 8 bytes after
     * the first are returned as ByteUtils text.
     */
    @Override
    public void queryChipCode(final QueryChipCodeListener queryChipCodeListener){

        if(queryChipCodeListener == null){

            throw new RuntimeException("queryChipCodeListener is null!");
        }

        if(!mBleManager.isConnect()){

            queryChipCodeListener.fail(7,AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable(){

            @Override
            public void run() {

                QueryChipCodePackage queryChipCodePackage = new QueryChipCodePackage();

                byte[] data = mHolyReader.sendCmd(queryChipCodePackage,mAuthInfo);
                if(data != null && data.length > 0){

                    // A reply starting with 36 but of any other length goes to the failure branch
                    // and is reported with its byte 1 value.
                    if(data[0] == 36 && data.length == 9){

                        String chipcode = ByteUtils.byteToString(ByteUtils.byteCut(data,1,8));

                        if(queryChipCodeListener != null){

                            queryChipCodeListener.success(0,chipcode);
                        }
                    }else {

                        if(queryChipCodeListener != null){

                            queryChipCodeListener.fail(data[1], AppParams.getNameByType(data[1]));
                        }
                    }
                }else {

                    if(queryChipCodeListener != null){

                        queryChipCodeListener.fail(6,AppParams.getNameByType(6));
                    }
                }
            }
        });
    }

    /**
     * Writes a new MAC address to the lock after validating its format locally. A reply starting
     * with 37 means success.
     */
    @Override
    public void setMacAddress(final String macAddress, final SetMacAddressListener setMacAddressListener){

        if(setMacAddressListener == null){

            throw new RuntimeException("setMacAddressListener is null!");
        }

        if(!mBleManager.isConnect()){

            setMacAddressListener.fail(7,AppParams.getNameByType(7));
            return;
        }

        // Empty or malformed addresses fail with code 4 before any packet is sent.
        if(TextUtils.isEmpty(macAddress) || !RegularUtils.isMacAdress(macAddress)){

            setMacAddressListener.fail(4,"MAC\u5730\u5740\u683c\u5f0f\u9519\u8bef");
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable(){

            @Override
            public void run() {

                SetMacAddressPackage setMacAddressPackage = new SetMacAddressPackage(macAddress);

                byte[] data = mHolyReader.sendCmd(setMacAddressPackage,mAuthInfo);
                if(data != null && data.length > 0){

                    if(data[0] == 37){

                        if(setMacAddressListener != null ){

                            setMacAddressListener.success(0,null);
                        }
                    }else {

                        if(setMacAddressListener != null ){

                            setMacAddressListener.fail(data[1],AppParams.getNameByType(data[1]));
                        }
                    }
                }else {

                    if(setMacAddressListener != null ){

                        setMacAddressListener.fail(6,AppParams.getNameByType(6));
                    }
                }
            }
        });
    }

    /**
     * Turns the tamper switch on or off; a reply starting with 33 means success.
     */
    @Override
    public void setTamperSwitch(final boolean isEnable,final SetTamperSwitchAddressListener setTamperSwitchAddressListener){

        if(setTamperSwitchAddressListener == null){

            throw new RuntimeException("setTamperSwitchAddressListener is null!");
        }

        if(!mBleManager.isConnect()){

            setTamperSwitchAddressListener.fail(7,AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable(){

            @Override
            public void run() {

                SetTamperSwitchPackage setTamperSwitchPackage = new SetTamperSwitchPackage(isEnable);

                byte[] data = mHolyReader.sendCmd(setTamperSwitchPackage,mAuthInfo);
                if(data != null && data.length > 0){

                    if(data[0] == 33){

                        if(setTamperSwitchAddressListener != null ){

                            setTamperSwitchAddressListener.success(0,null);
                        }
                    }else {

                        if(setTamperSwitchAddressListener != null ){

                            setTamperSwitchAddressListener.fail(data[1],AppParams.getNameByType(data[1]));
                        }
                    }
                }else {

                    if(setTamperSwitchAddressListener != null ){

                        setTamperSwitchAddressListener.fail(6,AppParams.getNameByType(6));
                    }
                }
            }
        });
    }


    /**
     * Reads the factory test counters. The reply must start with 38, and a reply too short for the
     * fields is reported as code 4 through the exception handler.
     */
    @Override
    public void getFactoryTestInfo(final GetFactoryTestInfoListener getFactoryTestInfoListener) {

        if(getFactoryTestInfoListener == null){

            throw new RuntimeException("getFactoryTestInfoListener is null!");
        }

        if(!mBleManager.isConnect()){

            getFactoryTestInfoListener.fail(7,AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable(){

            @Override
            public void run() {

                GetFactoryTestInfoPackage getFactoryTestInfoPackage = new GetFactoryTestInfoPackage();


                byte[] data = mHolyReader.sendCmd(getFactoryTestInfoPackage,mAuthInfo);
                if(data != null && data.length > 0){

                    if(data[0] == 38){

                        if(getFactoryTestInfoListener != null){

                            try {

                                FactoryTestInfo factoryTestInfo = new FactoryTestInfo();
                                // Byte 1 is the enable flag: any non-zero value reads as enabled.
                                factoryTestInfo.setEnable(data[1] == 0 ? false : true);
                                // Nine 4-byte integers follow in order from offset 2 up to byte
                                // 37: test times, test time, module successes and failures,
                                // fingerprint, touch key and RF card counts, then maximum and
                                // minimum signal.
                                factoryTestInfo.setTestTimes(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data,2,4)));
                                factoryTestInfo.setTestTime(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data,6,4)));
                                factoryTestInfo.setNbSuccessTimes(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data,10,4)));
                                factoryTestInfo.setNbFailTimes(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data,14,4)));
                                factoryTestInfo.setFingerprintTimes(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data,18,4)));
                                factoryTestInfo.setTouchKeyTimes(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data,22,4)));
                                factoryTestInfo.setRfCardTimes(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data,26,4)));
                                factoryTestInfo.setNbMaxSignal(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data,30,4)));
                                factoryTestInfo.setNbMinSignal(ByteUtils.byteArrayToInt(ByteUtils.byteCut(data,34,4)));

                                getFactoryTestInfoListener.success(0,factoryTestInfo);
                            }catch (Exception e){

                                getFactoryTestInfoListener.fail(4,AppParams.getNameByType(4));

                            }
                        }
                    }else {

                        if(getFactoryTestInfoListener != null ){

                            getFactoryTestInfoListener.fail(data[1],AppParams.getNameByType(data[1]));
                        }
                    }
                }else {

                    if(getFactoryTestInfoListener != null){

                        getFactoryTestInfoListener.fail(6,AppParams.getNameByType(6));
                    }
                }
            }
        });
    }

    /**
     * Turns the lock's logging on or off by sending 1 or 0; a reply starting with 39 means
     * success.
     */
    @Override
    public void setLogSwitch(final boolean isEnable, final SetLogSwitchListener setLogSwitchListener) {

        if (setLogSwitchListener == null) {
            throw new RuntimeException("setLogSwitchListener is null!");
        }

        if (!mBleManager.isConnect()) {

            setLogSwitchListener.fail(7, AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                SetLogSwitchPackage setLogSwitchPackage = new SetLogSwitchPackage(isEnable ? 1 : 0);

                byte[] data = mHolyReader.sendCmd(setLogSwitchPackage, mAuthInfo);
                if (data != null && data.length > 0) {

                    if (data[0] == 39) {

                        if (setLogSwitchListener != null) {
                            setLogSwitchListener.success(0, null);
                        }
                    } else {

                        if (setLogSwitchListener != null) {
                            setLogSwitchListener.fail(data[1], AppParams.getNameByType(data[1]));
                        }
                    }
                } else {

                    if (setLogSwitchListener != null) {
                        setLogSwitchListener.fail(6, AppParams.getNameByType(6));
                    }
                }
            }
        });
    }

    /**
     * Splits the fingerprint template into 220-byte parts and writes them in order on a pool
     * thread through writeFingerprint. A null listener or null data throws before any connection
     * check.
     */
    @Override
    public void writeFingerprintData(final long fingerprintId, final int userId, final byte[] data, final WriteFingerprintListener writeFingerprintListener) {

        if(writeFingerprintListener == null){
            throw  new RuntimeException("writeFingerprintListener is null!");
        }

        if(data == null){
            throw new RuntimeException("fingerprint data is null!");
        }

        if(!mBleManager.isConnect()){

            writeFingerprintListener.fail(7,AppParams.getNameByType(7));
            return;
        }
        Logger.i(TAG,"writeFingerprintData begin !");
        ThreadPoolManager.getInstance().execute(new Runnable(){

            @Override
            public void run() {


                List<byte[]> list = new ArrayList<byte[]>();
                int index = 0;
                // Example: 500 bytes give parts of 220, 220 and 60, with the last padded to 220,
                // so three parts go out.
                while (index < data.length){

                    // Full parts are cut while more than 220 bytes remain after index; the final
                    // slice takes whatever is left.
                    if((index + 220) < data.length){

                        list.add(ByteUtils.byteCut(data,index,220));
                    }else {

                        byte[] temp = ByteUtils.byteCut(data,index);
                        // A final slice of exactly 220 bytes is kept as is, for example when the
                        // data is 440 bytes long.
                        if(temp.length == 220){

                            list.add(temp);
                        }else {

                            // A new Java array is zero-filled, so a short final part is padded
                            // with zero bytes up to 220.
                            byte[] temp2 = new byte[220];
                            System.arraycopy(temp,0,temp2,0,temp.length);
                            list.add(temp2);
                        }

                    }
                    index+=220;
                }

                Logger.i(TAG,"finger print part size :" + list.size());
                // Starts with retry 0, which gives writeFingerprint three full attempts in total.
                writeFingerprint(fingerprintId,userId,writeFingerprintListener,list,0);
                Logger.i(TAG,"end write...");
            }
        });
    }

    /**
     * Reads a fingerprint feature template in three pages and returns the joined bytes with
     * success type 2. A null listener or a negative finger number throws, and any error stops at
     * the failing page.
     */
    @Override
    public void readFingerprintFeature(final int fingerNo, final ReadFingerFeatureListener readFingerFeatureListener) {

        if(readFingerFeatureListener == null){
            throw new RuntimeException("writeFingerprintListener is null!");
        }

        if(fingerNo < 0){
            throw  new RuntimeException("fingerNo data error!");
        }

        if(!mBleManager.isConnect()){

            readFingerFeatureListener.fail(7,AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable(){

            @Override
            public void run() {


                // 10 KiB collects all pages; if the pages hold more, arraycopy throws and the
                // catch reports code 4.
                byte[] fingerFeature = new byte[10*1024];

                int count = 0;
                int page = 0;
                // Fixed page count of 3, sent in each request together with the 1-based page
                // number.
                int size = 3;
                while (page < size){

                    try {
                        page += 1;
                        ReadFingerFeaturePackage readFingerFeaturePackage = new ReadFingerFeaturePackage(fingerNo,size,page);
                        byte[] data = mHolyReader.sendCmd(readFingerFeaturePackage,mAuthInfo);
                        // Replies of 7 bytes or fewer cannot hold the header and are reported as
                        // code 6.
                        if(data != null && data.length > 7){
                            if(data[0] == 42){

                                // Bytes 5..6 give the payload length, and the payload starts at
                                // byte 7; a page with length 300 adds bytes 7..306.
                                int len = ByteUtils.byteArrayToShort(ByteUtils.byteCut(data,5,2));
                                byte[] temp = ByteUtils.byteCut(data,7,len);
                                System.arraycopy(temp,0,fingerFeature,count,temp.length);
                                count += temp.length;
                                // Success fires only after the last page has been appended, with
                                // exactly count bytes cut from the buffer.
                                if(page == size){
                                    readFingerFeatureListener.success(2,ByteUtils.byteCut(fingerFeature,0,count));
                                }
                            }else {

                                if(readFingerFeatureListener != null){
                                    readFingerFeatureListener.fail(data[1], AppParams.getNameByType(data[1]));
                                }
                                break;
                            }
                        }else {
                            if(readFingerFeatureListener != null){
                                readFingerFeatureListener.fail(6,AppParams.getNameByType(6));
                            }
                            break;
                        }
                    }catch (Exception e){

                        // Index or parse errors on any page report code 4 and stop the read.
                        if(readFingerFeatureListener != null){
                            readFingerFeatureListener.fail(4,AppParams.getNameByType(4));
                        }
                        break;
                    }
                }

            }
        });

    }

    /**
     * Reads a fingerprint image in 26 pages, in the same page format as readFingerprintFeature,
     * and returns the joined bytes with success type 2.
     */
    @Override
    public void readFingerprintImage(final int fingerNo, final ReadFingerImageListener readFingerImageListener) {
        if(readFingerImageListener == null){
            throw new RuntimeException("ReadFingerImageListener is null!");
        }

        if(fingerNo < 0){
            throw  new RuntimeException("fingerNo data error!");
        }

        if(!mBleManager.isConnect()){

            readFingerImageListener.fail(7,AppParams.getNameByType(7));
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable(){

            @Override
            public void run() {


                // 100 KiB collects all 26 pages; pages totalling more cause an exception that is
                // reported as code 4.
                byte[] fingerImage = new byte[100*1024];

                int count = 0;
                int page = 0;
                // The request carries the total page count 26 and each 1-based page number.
                final int size = 26;
                while (page < size){

                    try {
                        page += 1;
                        ReadFingerImagePackage readFingerImagePackage = new ReadFingerImagePackage(fingerNo,size,page);
                        byte[] data = mHolyReader.sendCmd(readFingerImagePackage,mAuthInfo);
                        if(data != null && data.length > 7){
                            // A reply starting with 43 carries its payload length in bytes 5..6
                            // and the payload from byte 7.
                            if(data[0] == 43){

                                int len = ByteUtils.byteArrayToShort(ByteUtils.byteCut(data,5,2));
                                byte[] temp = ByteUtils.byteCut(data,7,len);
                                System.arraycopy(temp,0,fingerImage,count,temp.length);
                                count += temp.length;
                                if(page == size){
                                    readFingerImageListener.success(2,ByteUtils.byteCut(fingerImage,0,count));
                                }
                            }else {

                                if(readFingerImageListener != null){
                                    readFingerImageListener.fail(data[1], AppParams.getNameByType(data[1]));
                                }
                                break;
                            }
                        }else {

                            if(readFingerImageListener != null){
                                readFingerImageListener.fail(6,AppParams.getNameByType(6));
                            }
                            break;
                        }
                    }catch (Exception e){

                        if(readFingerImageListener != null){
                            readFingerImageListener.fail(4,AppParams.getNameByType(4));
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Sends each prepared part in order and waits for a reply starting with 40 before the next.
     * The last reply must be 6 bytes long with byte 5 equal to 1 to confirm the whole template. On
     * any error the method calls itself with a higher retry count and restarts from the first
     * part, so at most three full attempts are made.
     */
    private void writeFingerprint(final long fingerprintId, final int userId, final WriteFingerprintListener writeFingerprintListener, final List<byte[]> list, final int retry){
        // Attempt number: the first call passes 0, giving attempt 1, and retries stop once this
        // reaches 3.
        int mRetry = retry+1;
        Logger.i(TAG,"begin write... retry:" + mRetry);
        int size = 0;
        // The part index restarts at 0 in every attempt, so a retry resends all parts.
        while (size < list.size()) {
            byte[] data1 = list.get(size);
            Logger.i(TAG,"write->size:"+ data1.length);
            // Each packet carries the fingerprint id, part of the user id, the part count, the
            // 1-based part number, part of the part length, and the part data.
            WriteFingerprintDataPackage writeFingerprintDataPackage = new WriteFingerprintDataPackage(fingerprintId, ByteUtils.byteCut(ByteUtils.intToByteArray(userId),2),
                    list.size(),size + 1,
                    ByteUtils.byteCut(ByteUtils.intToByteArray(data1.length),2), data1);

            byte[] data2 = mHolyReader.sendCmd(writeFingerprintDataPackage,mAuthInfo);



            // A missing reply retries from the first part while attempts remain, then reports code
            // 6; the break keeps this call from sending further parts.
            if(data2 == null || data2.length <= 0){

                Logger.i(TAG,"write error!");
                // Retries run inside this call, so an earlier attempt returns only after the retry
                // chain has finished.
                if(mRetry < 3){

                    writeFingerprint(fingerprintId,userId,writeFingerprintListener,list,mRetry);
                }else {

                    writeFingerprintListener.fail(6,AppParams.getNameByType(6));
                }
                break;
            }

            // Each accepted part raises progress before the next one is sent.
            if(data2[0] == 40){

                size++;
                Logger.i(TAG,"write ok! "+ ByteUtils.byteToString(writeFingerprintDataPackage.getData()));
                // Integer percentage of parts sent: with three parts it reports 33, 66 and 100.
                writeFingerprintListener.progress(size*100/list.size());
                if(size == list.size()){

                    // Only the reply to the last part confirms the whole template; a 6-byte reply
                    // with byte 5 equal to 1 ends with success.
                    if(data2.length == 6 && data2[5] == 0x01){
                        writeFingerprintListener.success(2,"\u6307\u7eb9\u6570\u636e\u5199\u5165\u5b8c\u6210");
                    }else {
                        // An unconfirmed final part restarts the whole list while attempts remain;
                        // after the third attempt byte 1 is reported as the code, or 6 for a
                        // one-byte reply.
                        if(mRetry < 3){

                            writeFingerprint(fingerprintId,userId,writeFingerprintListener,list,mRetry);
                        }else {

                            if(data2.length > 1){

                                writeFingerprintListener.fail(data2[1],AppParams.getNameByType(data2[1]));
                            }else {

                                writeFingerprintListener.fail(6,AppParams.getNameByType(6));
                            }
                        }
                    }

                }
            }else {

                Logger.i(TAG,"write error!");
                // A part rejected with a first byte other than 40 follows the same rule: restart
                // while attempts remain, otherwise report byte 1, or code 6 for a one-byte reply.
                if(mRetry < 3){
                    writeFingerprint(fingerprintId,userId,writeFingerprintListener,list,mRetry);
                }else {
                    if(data2.length > 1){

                        writeFingerprintListener.fail(data2[1],AppParams.getNameByType(data2[1]));
                    }else {

                        writeFingerprintListener.fail(6,AppParams.getNameByType(6));
                    }
                }

                break;
            }
        }
    }
}
