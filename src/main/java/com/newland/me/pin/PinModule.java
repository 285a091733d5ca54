/*
 * Drives a PIN pad over the command channel inherited from BasePinModule: each public method
 * builds a device command, passes it to send or sendAsync, and turns the reply into a return value
 * or an event. calcMac splits long data into a chain of MAC block commands, the key methods load
 * or delete keys, and loadRandomKeyboard rescales on-screen key coordinates from display pixels to
 * touch-panel units using the DisplayMetrics captured in the constructor. The PIN-entry methods
 * pick FixedPinInputCommand or StandardPinInputCommand by key management type. The listener
 * variants install a translator that maps interim key notifications and the final reply to events,
 * and they record the running command in the inherited currentCommand field.
 */
package com.newland.me.pin;

import android.content.Context;
import android.graphics.Point;
import android.newland.os.NlBuild;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.newland.me.command.security.pin.KeyDeleteCommands;
import com.newland.me.command.security.pin.LoadWorkingKeyCommand;
import com.newland.me.command.security.pin.RandomKeyboardCommand;
import com.newland.me.command.security.pin.StandardPinInputCommand;
import com.newland.me.command.security.pin.FixedPinInputCommand;
import com.newland.me.command.mac.MacBlockCommand;
import com.newland.me.module.cardreader.CardReaderModule;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.DeviceType;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.K21Pininput;
import com.newland.mtype.module.common.pin.K21PininutEvent;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeySoundParams;
import com.newland.mtype.module.common.pin.KeyWorkingMode;
import com.newland.mtype.module.common.pin.KeyboardRandom;
import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.MacResult;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.util.Dump;
import com.newland.mtypex.BaseDevice;
import com.newland.mtypex.protocol.CommandResponse;

import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * PinModule : 密码模块
 *     支持MKSK,FIXED两种密钥模式.
 *     支持普通和乱序输密两种模式.
 * </pre>
 */
public class PinModule extends BasePinModule implements K21Pininput {

    // 取消按键触发值
    private static final int                    CANCEL_CODE     = 0x06;

    // 刷卡返回码
    private static final int SWIPE_CARD_CODE = 0x0B;
    // IC卡返回码
    private static final int IC_CARD_CODE = 0x0C;

    /**
     * 所属设备
     */
    private Device              device;

    /**
     * 定义分次计算MAC的每次最大值
     */
    private static final int    BLOCK_SIZE = 1024;

    /**
     * Used only for debug messages, written when the user cancels and when a blocking call
     * receives a notification.
     */
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(PinModule.class);

    /**
     * Display size read once in the constructor and never refreshed. loadRandomKeyboard divides by
     * widthPixels and heightPixels, so both must be non-zero when it runs.
     */
    private DisplayMetrics            metrics;

    /**
     * Keeps the device for the product-ID check in loadRandomKeyboard. The context is used only
     * here, to reach the window manager and measure the default display.
     */
    public PinModule(BaseDevice dev, Context context) {
        super(dev);
        this.device  = dev;
        // 得到系统窗口管理器
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        // Fills metrics in place with the pixel size of the current default display.
        manager.getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Joins byte pairs into big-endian 16-bit values, for example {0x01, 0x2C} gives 300. An odd
     * trailing byte is dropped because the length is halved with integer division.
     */
    private int[] toShortArray(byte [] b){
        int[] data = new int[b.length/2];
        for(int i = 0;i<data.length;i++){
            // Assigning the signed byte sign-extends it, so a high byte of 0xFF produces a
            // negative value after the shift: {0xFF, 0x00} gives -256.
            data[i]=b[i*2];
            // The low byte is masked to 0..255 before the OR, so it cannot sign-extend into the
            // high part.
            data[i] = (data[i]<<8)| (b[i*2+1]&0xff);
        }
        return data;
    }


    /**
     * 计算MAC,数据超过BLOCK_SIZE时分块发送
     * @param macAlgorithm MAC计算算法
     * @param keyType 密钥来源类型
     * @param key 当前要使用的密钥
     * @param macData 要计算的原始数据
     * @param ksn KSN
     * @return MAC计算结果
     */
    @Override
    public MacResult calcMac(MacAlgorithm macAlgorithm, KeyManageType keyType, WorkingKey key, byte[] macData, byte[] ksn) {
        // Only data longer than BLOCK_SIZE is chunked. Null, empty, or data of up to 1024 bytes
        // goes out as a single ONLY_BLOCK command. For example, 1024 bytes sends one command,
        // while 1025 bytes sends FIRST with 1024 bytes and then LAST with 1 byte.
        if (macData != null && macData.length > BLOCK_SIZE) {
            // isFirst forces FIRST_BLOCK on the first pass, even though more than BLOCK_SIZE
            // remains and the NEXT_BLOCK branch would otherwise match.
            boolean isFirst = true;
            MacBlockCommand.Response resp = null;
            while (true) {
                MacBlockCommand cmd = null;
                if (isFirst) {
                    byte[] buffData = new byte[BLOCK_SIZE];
                    // Copies the head block and keeps the tail in a new array. macData is then
                    // reassigned to the tail, so the caller's array is left unmodified.
                    byte[] remindData = new byte[macData.length - BLOCK_SIZE];
                    System.arraycopy(macData, 0, buffData, 0, BLOCK_SIZE);
                    System.arraycopy(macData, BLOCK_SIZE, remindData, 0, remindData.length);
                    cmd = new MacBlockCommand(MacBlockCommand.BlockType.FIRST_BLOCK, macAlgorithm, keyType, key,
                            buffData, ksn);
                    macData = remindData;
                    isFirst = false;
                } else if (macData.length <= BLOCK_SIZE) {
                    // A tail that fits in one block closes the chain. macData becomes empty, so
                    // the loop ends right after this send.
                    cmd = new MacBlockCommand(MacBlockCommand.BlockType.LAST_BLOCK, macAlgorithm, keyType, key,
                            macData, ksn);
                    macData = new byte[0];
                } else {
                    // Middle blocks, sent while the tail still exceeds BLOCK_SIZE. For example,
                    // 2500 bytes goes out as FIRST 1024, NEXT 1024 and LAST 452, three commands in
                    // all.
                    byte[] buffData = new byte[BLOCK_SIZE];
                    byte[] remindData = new byte[macData.length - BLOCK_SIZE];
                    System.arraycopy(macData, 0, buffData, 0, BLOCK_SIZE);
                    System.arraycopy(macData, BLOCK_SIZE, remindData, 0, remindData.length);
                    cmd = new MacBlockCommand(MacBlockCommand.BlockType.NEXT_BLOCK, macAlgorithm, keyType, key,
                            buffData, ksn);
                    macData = remindData;
                }
                // Blocks are sent synchronously and in order. Each response overwrites the
                // previous one, so only the reply to the last block supplies the MAC and KSN.
                resp = (MacBlockCommand.Response) send(cmd);
                // Exits only after the LAST_BLOCK send has emptied macData. The first block always
                // leaves at least one byte, so this path sends at least two commands.
                if (macData.length <= 0) {
                    break;
                }
            }
            // resp is set here because the loop body ran at least once.
            return new MacResult(resp.getMac(), resp.getKsn());
        } else {
            // Short data travels in one command; a null macData is passed on unchanged.
            MacBlockCommand.Response resp = (MacBlockCommand.Response) send(
                    new MacBlockCommand(MacBlockCommand.BlockType.ONLY_BLOCK, macAlgorithm, keyType, key, macData,
                            ksn));
            return new MacResult(resp.getMac(), resp.getKsn());
        }
    }
    

    /**
     * @return 成功状态
     */
     @Override
    public boolean deleteIndexKey() {
        // Any exception from the command, including a device error reply, is swallowed and
        // reported as false. True means only that send returned without throwing.
        try {
            send(KeyDeleteCommands.deleteIndexKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

     @Override
    public boolean deleteKeyStore() {
        // Same swallowing rule as deleteIndexKey: any exception yields false.
        try {
            send(KeyDeleteCommands.deleteKeyStore());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

     @Override
    public boolean deleteMainKey(int keyIndex) {
        // The key index is passed through without a range check; a rejected index shows up only as
        // false.
        try {
            send(KeyDeleteCommands.deleteMainKey(keyIndex));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

     @Override
    public boolean deleteWorkingKey(WorkingKeyType keyType, int keyIndex) {
        // Key type and index go straight into the delete command. Any failure yields false instead
        // of an exception.
        try {
            send(KeyDeleteCommands.deleteWorkingKey(keyType, keyIndex));
            return true;
        } catch (Exception e) {
            return false;
        }
    }


     @Override
    public LoadPKResultCode loadPublicKey(LoadPKType keyType, int keyIndex, String checkValue, byte[] data,
            byte[] keyExponent, byte[] dataSignature,
            byte[] exponentSignature) {

        // Always throws, whatever the arguments, so public keys cannot be loaded through this
        // module.
        throw new UnsupportedOperationException("not support this method yet!");
    }

     @Override
    public byte[] loadRandomKeyboard(KeyboardRandom random) {
        // Target touch-panel size in device units. It is 540x880 for N900 and also stays 540x880
        // when the resolution property cannot be parsed.
        Point p = new Point(540, 880);
        if (device.getDeviceInfo().getPID() == DeviceType.N900) {
            p = new Point(540, 880);
        } else {
            try {
                // For a property of "720x1280", width is 720 and height is 1280, and p becomes
                // (1280, 720), so x takes the second number.
                String ts_rs = NlBuild.VERSION.TOUCHSCREEN_RESOLUTION;
                int width = Integer.valueOf(ts_rs.split("x")[0]);
                int height = Integer.valueOf(ts_rs.split("x")[1]);
                p = new Point(height, width);
            } catch (Exception e) {
                // Parse failures, such as a missing separator or non-numeric text, are ignored and
                // the 540x880 default remains.
                e.getStackTrace();
            }
        }

        // Coordinates arrive as big-endian 16-bit values that alternate x, y, x, y.
        int[] cs = toShortArray(random.getCoordinate());
        for (int i = 0; i < cs.length; i++) {
            // Even indices are x and odd indices are y; each is scaled from display pixels to
            // panel units. Multiplying before dividing means integer truncation happens once. For
            // example, x=270 with p.x=540 and widthPixels=1080 becomes 135.
            if (i % 2 == 0) {
                cs[i] = cs[i] * p.x / metrics.widthPixels;
            } else {
                cs[i] = cs[i] * p.y / metrics.heightPixels;
            }
        }
        // Rescaled values are packed back as big-endian pairs. Only the low 16 bits of each
        // survive.
        byte[] data = new byte[cs.length * 2];
        for (int i = 0, k = 0; i < cs.length; i++, k += 2) {
            data[k] = (byte) ((cs[i] >> 8) & 0xff);
            data[k + 1] = (byte) (cs[i] & 0xff);
        }
        // The caller's KeyboardRandom is modified in place before sending. Passing the same object
        // again would scale its coordinates a second time.
        random.setCoordinate(data);
        RandomKeyboardCommand.Response resp = (RandomKeyboardCommand.Response) send(
                new RandomKeyboardCommand(random));
        // The device reply's keyboard data is returned as is.
        return resp.getKeyboardData();
    }


    @Override
    public byte[] loadRandomKeyboard(byte[] pinLen) {
        // Builds a KeyboardRandom from pinLen alone and skips both the coordinate scaling and the
        // display metrics.
        RandomKeyboardCommand.Response resp = (RandomKeyboardCommand.Response) send(
                new RandomKeyboardCommand(new KeyboardRandom(pinLen)));
        return resp.getKeyboardData();
    }

    @Override
    public byte[] loadWorkingKey(KeyWorkingMode keyWorkingMode,WorkingKeyType keyType, int keyIndex, int ksnIndex, byte[] cipherKey, byte[] keyCheckMac) {
        // Only the upper bound of ksnIndex is checked, so 255 is the largest value accepted. The
        // check runs before anything is sent.
        if(ksnIndex > 255){
            throw new DeviceRTException(-103, "load working key failed: Index greater than 255");
        }
        LoadWorkingKeyCommand.Response resp = (LoadWorkingKeyCommand.Response) send(
                new LoadWorkingKeyCommand(keyWorkingMode,keyType, keyIndex, ksnIndex, cipherKey, keyCheckMac));
        // Any answer code other than "00" becomes DeviceRTException -103. A returned array
        // therefore always comes from a reply with "00".
        String answerCode = resp.getAnswerCode();
        if (!answerCode.equals("00")) {
            throw new DeviceRTException(-103, "load working key failed: AnswerCode = " + answerCode);
        }
        return resp.getKeyData();
    }

    @Override
    public byte[] loadWorkingKey(WorkingKeyType keyType, int keyIndex, int ksnIndex, byte[] cipherKey, byte[] keyCheckMac) {
        if(ksnIndex > 255){
            throw new DeviceRTException(-103, "load working key failed: Index greater than 255");
        }
        LoadWorkingKeyCommand.Response resp = (LoadWorkingKeyCommand.Response) send(
                new LoadWorkingKeyCommand(KeyWorkingMode.ENCRYPT,keyType, keyIndex, ksnIndex, cipherKey, keyCheckMac));
        String answerCode = resp.getAnswerCode();
        if (!answerCode.equals("00")) {
            throw new DeviceRTException(-103, "load working key failed: AnswerCode = " + answerCode);
        }
        return resp.getKeyData();
    }

     @Override
    public PinInputEvent startStandardPinInput(WorkingKey workingKey, KeyManageType keyManageType,
            AccountInputType accountInputType, String acctSymbol, int pinType, byte[] pinKey, boolean isConfirm,
            String promptInfo, long timeout, TimeUnit unit) {
        // toSeconds truncates, so 1500 ms becomes 1 s and anything under one second becomes 0
        // before reaching the device.
        int timeoutS = (int) unit.toSeconds(timeout);
        com.newland.mtypex.command.DeviceCommand cmd;
            // FIXED selects FixedPinInputCommand. Every other key management type, including null,
            // uses StandardPinInputCommand with -1 as the last argument.
            if (KeyManageType.FIXED.equals(keyManageType)) {
                cmd = new FixedPinInputCommand(workingKey, keyManageType, accountInputType,
                        acctSymbol, pinType, pinKey, isConfirm ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER,
                        promptInfo, timeoutS, null/* 该方法无声音调节信息 */, null /* 该方法无静默兴趣点 */, null);
             // currentCommand is set before the blocking send, so the entry is recorded while the
             // call waits.
             currentCommand = cmd;
            } else {
                cmd = new StandardPinInputCommand(workingKey, keyManageType, accountInputType, acctSymbol, pinType,
                        pinKey, isConfirm ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, promptInfo,
                        timeoutS, null/* 该方法无声音调节信息 */, null /* 该方法无静默兴趣点 */, null, -1);
             currentCommand = cmd;
            }

        // The host waits three seconds longer than the device timeout: a 30 s entry gives a 33 s
        // wait. This leaves margin for the device's own timeout reply.
        CommandResponse resp = send(cmd,timeoutS + 3, TimeUnit.SECONDS);
        // A null reply yields null, the same result as a cancel or a notification, so the return
        // value alone does not tell these cases apart.
        if (resp == null) {
            return null;
        }

        if (KeyManageType.FIXED.equals(keyManageType)) {
            // A blocking call cannot report interim key presses, so a notification ends the call
            // with null.
            if (resp instanceof FixedPinInputCommand.Notify) {
                logger.debug("not support notification using blocking method!");
                return null;
            }
            FixedPinInputCommand.Response realResp = (FixedPinInputCommand.Response) resp;
            // Any return code other than CANCEL_CODE counts as success and returns the encrypted
            // PIN, input length and KSN.
            if (CANCEL_CODE != realResp.getReturnCode()) {
                return new PinInputEvent(realResp.getEncryptedPin(), realResp.getInputLength(), realResp.getKsn());
            } else {
                logger.debug("user cancel input:return code:" + realResp.getReturnCode());
                return null;
            }
        } else {
            // Same handling as the FIXED branch, applied to StandardPinInputCommand replies.
            if (resp instanceof StandardPinInputCommand.Notify) {
                logger.debug("not support notification using blocking method!");
                return null;
            }
            StandardPinInputCommand.Response realResp = (StandardPinInputCommand.Response) resp;
            if (CANCEL_CODE != realResp.getReturnCode()) {
                return new PinInputEvent(realResp.getEncryptedPin(), realResp.getInputLength(), realResp.getKsn());
            } else {
                logger.debug("user cancel input:return code:" + realResp.getReturnCode());
                return null;
            }
        }
    }

     @Override
    public void startStandardPinInput(WorkingKey workingKey, KeyManageType keyManageType,
            AccountInputType acctInputType, String acctSymbol, int pinType, byte[] pinKey, boolean isConfirm,
            String promptInfo, long timeout, TimeUnit unit, final DeviceEventListener<PinInputEvent> listener) {
        // Builds the command and a matching translator, then sendAsync delivers each device reply
        // through translate to the listener.
        int timeoutS = (int) unit.toSeconds(timeout);
        com.newland.mtypex.command.DeviceCommand cmd;
        long timeoutV;
        TimeUnit timeoutU;
        com.newland.mtypex.AbstractModule.ResponseTranslator translator;

            if (KeyManageType.FIXED.equals(keyManageType)) {
                cmd = new FixedPinInputCommand(workingKey, keyManageType, acctInputType,
                        acctSymbol, pinType, pinKey, isConfirm ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER,
                        promptInfo, timeoutS, null, null, null);
                // Same three-second margin over the device timeout as the blocking overload.
                timeoutV = (long) (timeoutS + 3);
                timeoutU = TimeUnit.SECONDS;
                translator = new com.newland.mtypex.AbstractModule.ResponseTranslator() {
                    // Each reply first passes through processResponse. A null result becomes an
                    // empty PinInputEvent, notifications map to key steps, and a final response
                    // becomes either a cancel or the PIN result. Any exception becomes an error
                    // event instead of propagating.
                    public PinInputEvent toEvent(CommandResponse deviceResponse) {
                        try {
                            deviceResponse = processResponse(deviceResponse);
                            if (deviceResponse == null) {
                                return new PinInputEvent();
                            } else if (deviceResponse instanceof FixedPinInputCommand.Notify) {
                                FixedPinInputCommand.Notify notify = (FixedPinInputCommand.Notify) deviceResponse;
                                // Key code 0x0D maps to ENTER, 0x0A to BACKSPACE and 0x0F to
                                // CLEAR. Any other code becomes an error event carrying the code
                                // as a hex dump.
                                if (notify.getKeyCode() == 0x0D) {
                                    return new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
                                } else if (notify.getKeyCode() == 0x0A) {
                                    return new PinInputEvent(PinInputEvent.NotifyStep.BACKSPACE);
                                } else if (notify.getKeyCode() == 0x0F) {
                                    // Returning a K21PininutEvent here compiles because toEvent is
                                    // declared to return PinInputEvent, its supertype.
                                    return new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                                } else {
                                    return new PinInputEvent(
                                            new DeviceInvokeException("unknown notification type!" + Dump.getHexDump(
                                                    new byte[] { (byte) notify.getKeyCode() })));
                                }
                            } else {
                                FixedPinInputCommand.Response realResp = (FixedPinInputCommand.Response) deviceResponse;
                                // A cancel yields an empty event, the same as a null reply, so
                                // listeners cannot tell them apart by content.
                                if (CANCEL_CODE == realResp.getReturnCode()) {
                                    logger.debug("user cancel input:return code:" + realResp.getReturnCode());
                                    return new PinInputEvent();
                                } else {
                                    return new PinInputEvent(realResp.getEncryptedPin(), realResp.getInputLength(), realResp.getKsn());
                                }
                            }
                        } catch (Exception e) {
                            return new PinInputEvent(e);
                        }
                    }

                    @Override
                    public DeviceEvent translate(CommandResponse deviceResponse) {
                        // translate delegates to toEvent, so the typed event is built in one
                        // place.
                        return toEvent(deviceResponse);
                    }
                };
            } else {
                // Mirrors the FIXED path with StandardPinInputCommand types, passing -1 as the
                // last command argument.
                cmd = new StandardPinInputCommand(workingKey, keyManageType, acctInputType, acctSymbol, pinType,
                        pinKey, isConfirm ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, promptInfo, timeoutS, null, null, null, -1);
                timeoutV = (long) (timeoutS + 3);
                timeoutU = TimeUnit.SECONDS;
                translator = new com.newland.mtypex.AbstractModule.ResponseTranslator() {
                    public PinInputEvent toEvent(CommandResponse deviceResponse) {
                        try {
                            // Same sequence as the FIXED translator: processResponse first, then
                            // null, notification or final response.
                            deviceResponse = processResponse(deviceResponse);
                            if (deviceResponse == null) {
                                return new PinInputEvent();
                            } else if (deviceResponse instanceof StandardPinInputCommand.Notify ) {
                                StandardPinInputCommand.Notify notify = (StandardPinInputCommand.Notify) deviceResponse;
                                if (notify.getKeyCode() == 0x0D) {
                                    return new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
                                } else if (notify.getKeyCode() == 0x0A) {
                                    return new PinInputEvent(PinInputEvent.NotifyStep.BACKSPACE);
                                } else if (notify.getKeyCode() == 0x0F) {
                                    return new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                                } else {
                                    return new PinInputEvent(
                                            new DeviceInvokeException("unknown notification type!" + Dump.getHexDump(
                                                    new byte[] { (byte) notify.getKeyCode() })));
                                }
                            } else {
                                StandardPinInputCommand.Response realResp = (StandardPinInputCommand.Response) deviceResponse;
                                if (CANCEL_CODE == realResp.getReturnCode()) {
                                    logger.debug("user cancel input:return code:" + realResp.getReturnCode());
                                    return new PinInputEvent();
                                } else {
                                    return new PinInputEvent(realResp.getEncryptedPin(), realResp.getInputLength(), realResp.getKsn());
                                }
                            }
                        } catch (Exception e) {
                            return new PinInputEvent(e);
                        }
                    }

                    @Override
                    public DeviceEvent translate(CommandResponse deviceResponse) {
                        return toEvent(deviceResponse);
                    }
                };
            }

        // currentCommand is assigned only after sendAsync has returned.
        sendAsync(cmd,timeoutV, timeoutU, listener, translator);
         currentCommand = cmd;
    }


     @Override
    public void startStandardPinInput(String titleInfo, WorkingKey workingKey, KeyManageType keyManageType,
            AccountInputType acctInputType, String acctSymbol, int pinType, byte[] soundInfo,byte[] promptsFIXED,
            PinConfirmType isEnter, long timeout, TimeUnit unit,KeySoundParams keySoundParams,
                                      PeripheralMonitor[] peripheralMonitors,
            final DeviceEventListener<K21PininutEvent> listener) {
        // Unlike the other overloads, this one passes sound parameters, peripheral monitors and
        // the confirm type directly to the command, and reports card events as well as PIN
        // results.
        int timeoutS = (int) unit.toSeconds(timeout);
        com.newland.mtypex.command.DeviceCommand cmd;
        long timeoutV;
        TimeUnit timeoutU;
        com.newland.mtypex.AbstractModule.ResponseTranslator translator;
            // An account symbol is required unless the account input type is UNUSE_ACCOUNT. The
            // check throws -113 before any command is built.
            if (acctSymbol == null && acctInputType != AccountInputType.UNUSE_ACCOUNT) {
                throw new DeviceRTException(-113, "startstandardPininput failed:acctSymbol is null");
            }
            if (KeyManageType.FIXED.equals(keyManageType)) {
                // promptsFIXED goes in the slot the older overload fills with pinKey, titleInfo
                // goes where it passes promptInfo, and soundInfo is last.
                cmd = new FixedPinInputCommand(workingKey, keyManageType, acctInputType,
                        acctSymbol, pinType, promptsFIXED, isEnter, titleInfo, timeoutS,
                        keySoundParams, peripheralMonitors, soundInfo);
                timeoutV = (long) (timeoutS + 3);
                timeoutU = TimeUnit.SECONDS;
                translator = new com.newland.mtypex.AbstractModule.ResponseTranslator() {
                    public K21PininutEvent toEvent(CommandResponse deviceResponse) {
                try {
                    // Translation starts with processResponse. A null result gives an empty
                    // K21PininutEvent, the same as a cancel.
                    deviceResponse = processResponse(deviceResponse);
                    if (deviceResponse == null) {
                        return new K21PininutEvent();
                    } else if (deviceResponse instanceof FixedPinInputCommand.Notify) {
                        FixedPinInputCommand.Notify notify = (FixedPinInputCommand.Notify) deviceResponse;
                        // Same key-code mapping as the older overload: 0x0D ENTER, 0x0A BACKSPACE,
                        // 0x0F CLEAR, anything else an error event.
                        if (notify.getKeyCode() == 0x0D) {
                            return new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
                        } else if (notify.getKeyCode() == 0x0A) {
                            return new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
                        }else if (notify.getKeyCode() == 0x0F) {
                            return new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                        }else {
                            return new K21PininutEvent(
                            new DeviceInvokeException("unknown notification type!" + Dump.getHexDump(
                                    new byte[]{(byte) notify.getKeyCode()})));
                        }
                    } else {
                        FixedPinInputCommand.Response realResp = (FixedPinInputCommand.Response) deviceResponse;
                        // Return codes are checked in this order: CANCEL_CODE gives an empty
                        // event, SWIPE_CARD_CODE and IC_CARD_CODE give card states with length -1
                        // and null PIN and KSN, and anything else is the PIN result.
                        if (CANCEL_CODE == realResp.getReturnCode()) {
                            logger.debug("user cancel input:return code:" + realResp.getReturnCode());
                            return new K21PininutEvent();
                        } else if (SWIPE_CARD_CODE == realResp.getReturnCode()) {
                            // 刷卡键
                            return new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null);
                        } else if (IC_CARD_CODE == realResp.getReturnCode()) {
                            //这个回复码，为readCard目标模块加多一个IC模块，标识可以发现IC卡
                            // ic卡
                            K21PininutEvent ret = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);

                            // For an IC card, the owner's card reader module is told to add the IC
                            // card reader to the modules it reads. The event is built before this
                            // call, and a failure in the lookup or cast is caught and turned into
                            // an error event.
                            CardReaderModule cardReaderModule = (CardReaderModule
                                    ) getOwner().getStandardModule(ModuleType.COMMON_CARDREADER);
                            cardReaderModule.addReadCardModules(new ModuleType[]{ModuleType.COMMON_ICCARDREADER});

                            return ret;
                        } else {
                            return new K21PininutEvent(realResp.getEncryptedPin(), realResp.getInputLength(), realResp.getKsn());
                        }
                    }
                } catch (Exception e) {
                    return new K21PininutEvent(e);
                }
            }

                    @Override
                    public DeviceEvent translate(CommandResponse deviceResponse) {
                        return toEvent(deviceResponse);
                    }
                };
            } else {
                // The standard path takes the same arguments plus -1 at the end.
                // startStandardPlainPinInput sends 1 in that position instead.
                cmd = new StandardPinInputCommand(workingKey, keyManageType, acctInputType,
                        acctSymbol, pinType, promptsFIXED, isEnter, titleInfo, timeoutS,
                        keySoundParams, peripheralMonitors, soundInfo, -1);
                timeoutV = (long) (timeoutS + 3);
                timeoutU = TimeUnit.SECONDS;
                translator = new com.newland.mtypex.AbstractModule.ResponseTranslator() {
                    public K21PininutEvent toEvent(CommandResponse deviceResponse) {
                        try {
                            // Same mapping as the FIXED translator, including the swipe and IC
                            // card return codes.
                            deviceResponse = processResponse(deviceResponse);
                            if (deviceResponse == null) {
                                return new K21PininutEvent();
                            } else if (deviceResponse instanceof StandardPinInputCommand.Notify) {
                                StandardPinInputCommand.Notify notify = (StandardPinInputCommand.Notify) deviceResponse;
                                if (notify.getKeyCode() == 0x0D) {
                                    return new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
                                } else if (notify.getKeyCode() == 0x0A) {
                                    return new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
                                }else if (notify.getKeyCode() == 0x0F) {
                                    return new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                                } else {
                                    return new K21PininutEvent(
                                        new DeviceInvokeException("unknown notification type!" + Dump.getHexDump(
                                            new byte[]{(byte) notify.getKeyCode()})));
                                }
                            } else {
                                StandardPinInputCommand.Response realResp = (StandardPinInputCommand.Response) deviceResponse;
                                if (CANCEL_CODE == realResp.getReturnCode()) {
                                    logger.debug("user cancel input:return code:" + realResp.getReturnCode());
                                    return new K21PininutEvent();
                                } else if (SWIPE_CARD_CODE == realResp.getReturnCode()) {
                                    // 刷卡键
                                    return new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null);
                                }  else if (IC_CARD_CODE == realResp.getReturnCode()) {
                                    // ic卡
                                    K21PininutEvent ret = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);

                                    // Same IC card reader registration as the FIXED branch.
                                    CardReaderModule cardReaderModule = (CardReaderModule
                                            ) getOwner().getStandardModule(ModuleType.COMMON_CARDREADER);
                                    cardReaderModule.addReadCardModules(new ModuleType[]{ModuleType.COMMON_ICCARDREADER});

                                    return ret;
                                } else {
                                    return new K21PininutEvent(realResp.getEncryptedPin(), realResp.getInputLength(), realResp.getKsn());
                                }
                            }
                        } catch (Exception e) {
                            return new K21PininutEvent(e);
                        }
                    }

                    @Override
                    public DeviceEvent translate(CommandResponse deviceResponse) {
                        return toEvent(deviceResponse);
                    }
                };
            }

        // Starts entry asynchronously. The listener receives every notification and the final
        // event, and currentCommand is set only afterwards.
        sendAsync(cmd,timeoutV, timeoutU, listener, translator);
         currentCommand = cmd;
    }

     @Override
    public void startStandardPlainPinInput(String titleInfo,WorkingKey workingKey, int pinType, byte[] soundInfo,byte[] promptsFIXED,
             PinConfirmType isEnter, long timeout, TimeUnit unit,KeySoundParams keySoundParams,
             PeripheralMonitor[] peripheralMonitors,
             final DeviceEventListener<K21PininutEvent> listener) {
         // Plain-PIN variant: same translator behaviour as the encrypted K21 overload, but with
         // fixed key management and no account.
         int timeoutS = (int) unit.toSeconds(timeout);

         StandardPinInputCommand cmd;
         // Fixed to MKSK with UNUSE_ACCOUNT and a null account symbol, so the acctSymbol check of
         // the encrypted overload does not apply.
         cmd = new StandardPinInputCommand(workingKey, KeyManageType.MKSK, AccountInputType.UNUSE_ACCOUNT, null, pinType,
                 promptsFIXED, isEnter, titleInfo, timeoutS,
                 keySoundParams, peripheralMonitors, soundInfo, 1//明文输密标识是1
         );
         // Same three-second margin over the device timeout as the other entry methods.
         long timeoutV = (long) (timeoutS + 3);
         TimeUnit timeoutU = TimeUnit.SECONDS;
         com.newland.mtypex.AbstractModule.ResponseTranslator translator = new com.newland.mtypex.AbstractModule.ResponseTranslator() {
                     public K21PininutEvent toEvent(CommandResponse deviceResponse) {
                         try {
                             // Replies are translated exactly as in the StandardPinInputCommand
                             // translator of the encrypted overload.
                             deviceResponse = processResponse(deviceResponse);
                             if (deviceResponse == null) {
                                 return new K21PininutEvent();
                             } else if (deviceResponse instanceof StandardPinInputCommand.Notify) {
                                 StandardPinInputCommand.Notify notify = (StandardPinInputCommand.Notify) deviceResponse;
                                 if (notify.getKeyCode() == 0x0D) {
                                     return new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
                                 } else if (notify.getKeyCode() == 0x0A) {
                                     return new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
                                 } else if (notify.getKeyCode() == 0x0F) {
                                     return new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                                 } else {
                                     return new K21PininutEvent(
                                             new DeviceInvokeException("unknown notification type!" + Dump.getHexDump(
                                                     new byte[]{(byte) notify.getKeyCode()})));
                                 }
                             } else {
                                 StandardPinInputCommand.Response realResp = (StandardPinInputCommand.Response) deviceResponse;
                                 // The cancel, swipe and IC card codes are checked before falling
                                 // through to the PIN result.
                                 if (CANCEL_CODE == realResp.getReturnCode()) {
                                     logger.debug("user cancel input:return code:" + realResp.getReturnCode());
                                     return new K21PininutEvent();
                                 } else if (SWIPE_CARD_CODE == realResp.getReturnCode()) {
                                     // 刷卡键
                                     return new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null);
                                 }  else if (IC_CARD_CODE == realResp.getReturnCode()) {
                                     // ic卡
                                     K21PininutEvent ret = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);

                                     // Same IC card reader registration as the encrypted entry
                                     // paths.
                                     CardReaderModule cardReaderModule = (CardReaderModule
                                             )getOwner().getStandardModule(ModuleType.COMMON_CARDREADER);
                                     cardReaderModule.addReadCardModules(
                                             new ModuleType[]{ModuleType.COMMON_ICCARDREADER});

                                     return ret;
                                 } else {
                                     return new K21PininutEvent(realResp.getEncryptedPin(), realResp.getInputLength(), realResp.getKsn());
                                 }
                             }
                         } catch (Exception e) {
                             return new K21PininutEvent(e);
                         }
                     }

                     @Override
                     public DeviceEvent translate(CommandResponse deviceResponse) {
                         return toEvent(deviceResponse);
                     }
                 };


         // The command is handed to sendAsync, and then currentCommand records it.
         sendAsync(cmd,timeoutV, timeoutU, listener, translator);
         currentCommand = cmd;
     }

}
