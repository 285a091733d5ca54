/*
 * Drives a PIN pad through device commands: deleting and loading keys, computing MACs, loading
 * random keyboard layouts, and PIN entry in blocking and listener-driven forms. Every operation
 * builds a command object and sends it through the inherited execute, executeAndWait or
 * executeAsync. MAC and working-key answer codes other than "00" become DeviceRTException -103.
 * PIN entry uses FixedPinInputCommand for FIXED key management and PinInputCommand otherwise,
 * stores the command in currentCommand, and turns key-press notifications, final responses and
 * special return codes into PinInputEvent or K21PininutEvent. Screen metrics read in the
 * constructor are used to rescale random-keyboard coordinates.
 */
package com.newland.pinpad;

import android.content.Context;
import android.graphics.Point;
import android.newland.os.NlBuild;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.newland.core.command.security.pin.KeyDeleteCommand;
import com.newland.core.command.security.pin.LoadRandomKeyboardCommand;
import com.newland.core.command.security.pin.LoadWorkingKeyCommand;
import com.newland.core.command.security.pin.PinInputCommand;
import com.newland.core.command.security.pin.FixedPinInputCommand;
import com.newland.core.command.mac.MacCommand;
import com.newland.core.module.cardreader.CardReaderModule;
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
import com.newland.mtypex.AbstractDevice;
import com.newland.mtypex.EventSupport;
import com.newland.mtypex.command.DeviceCommand;
import com.newland.mtypex.response.DeviceResponse;

import java.util.concurrent.TimeUnit;

public class PinpadModule extends AbstractPinInputModule implements K21Pininput {
    /**
     * Return codes compared with getReturnCode(): 6 ends input as cancelled (null or an empty
     * event), while 11 and 12 are reported by the K21 forms as card swipe and IC card states
     * instead of a PIN.
     */
    private static final int CANCEL_CODE = 6;
    private static final int SWIPE_CARD_CODE = 11;
    private static final int IC_CARD_CODE = 12;

    /**
     * Read once in the constructor; loadRandomKeyboard divides by its widthPixels and
     * heightPixels, so later display changes are not reflected.
     */
    private DisplayMetrics displayMetrics;
    /**
     * The same object given to super, kept here typed as Device so loadRandomKeyboard can read the
     * product id from its device info.
     */
    private Device device;
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(PinpadModule.class);

    public PinpadModule(AbstractDevice device, Context context) {
        super(device);
        this.device = device;
        // The Context must be able to supply the window service; the metrics come from the default
        // display.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Packs each pair of bytes into one big-endian int; the high byte keeps its sign.
     */
    private int[] toIntArray(byte[] data) {
        // Two bytes make one value and a trailing odd byte is dropped. Example: {0x01, 0x2C} gives
        // 300, and {(byte)0xFF, 0x00} gives -256.
        int[] values = new int[data.length / 2];
        for (int i = 0; i < values.length; i++) {
            values[i] = data[i * 2];
            values[i] <<= 8;
            // Masking the low byte with 0xff stops sign extension; without it a byte such as 0x80
            // would set every high bit and wipe out the high byte.
            values[i] |= data[i * 2 + 1] & 0xff;
        }
        return values;
    }

    @Override
    public MacResult calcMac(MacAlgorithm algorithm, KeyManageType keyManageType, WorkingKey workingKey, byte[] input, byte[] initVector) {
        // The cast assumes execute returns MacCommand's own response type; any other type throws
        // ClassCastException to the caller.
        MacCommand.MacResponse response = (MacCommand.MacResponse) this.execute(new MacCommand(algorithm, keyManageType, workingKey, input, initVector));
        String string = response.getAnswerCode();
        // Putting the literal first means a null answer code also counts as a failure and raises
        // DeviceRTException -103 with that code in the message.
        if (!"00".equals(string)) {
            throw new DeviceRTException(-103, (new StringBuilder()).append("calcMac failed: AnswerCode = ").append(string).toString());
        } else {
            return response.getMacResult();
        }
    }

    @Override
    public boolean deleteIndexKey() {
        // Any exception from execute is swallowed and reported as false. The four delete methods
        // differ only in the KeyDeleteCommand factory they call.
        try {
            this.execute(KeyDeleteCommand.forIndexKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean deleteKeyStore() {
        try {
            this.execute(KeyDeleteCommand.forKeyStore());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean deleteMainKey(int index) {
        try {
            this.execute(KeyDeleteCommand.forMainKey(index));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean deleteWorkingKey(WorkingKeyType type, int index) {
        try {
            this.execute(KeyDeleteCommand.forWorkingKey(type, index));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public LoadPKResultCode loadPublicKey(LoadPKType type, int index, String rid, byte[] modulus, byte[] exponent, byte[] hash, byte[] extra) {
        // Always throws; no public key is ever sent to the device.
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public byte[] loadRandomKeyboard(KeyboardRandom keyboardRandom) {
        // This fallback resolution is kept for DeviceType.N900 and whenever the touchscreen
        // resolution string cannot be parsed.
        Point resolution = new Point(540, 880);
        if (this.device.getDeviceInfo().getPID() == DeviceType.N900) {
            resolution = new Point(540, 880);
        } else {
            try {
                // The text is split on "x", and the first number becomes y and the second x, so
                // "1280x720" yields Point(720, 1280). A missing, malformed or single-part string
                // throws, and the catch keeps the fallback.
                String resolutionText = NlBuild.VERSION.TOUCHSCREEN_RESOLUTION;
                int firstSize = Integer.valueOf(resolutionText.split("x")[0]);
                int secondSize = Integer.valueOf(resolutionText.split("x")[1]);
                resolution = new Point(secondSize, firstSize);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        // The coordinate bytes hold alternating x and y values, two big-endian bytes each,
        // measured in display pixels from displayMetrics.
        int[] coordinates = this.toIntArray(keyboardRandom.getCoordinate());

        for (int i = 0; i < coordinates.length; ++i) {
            if (i % 2 == 0) {
                // Multiplying before dividing keeps precision until the single truncation.
                // Example: x = 360 on a display 720 pixels wide with resolution.x 540 gives 360 *
                // 540 / 720 = 270.
                coordinates[i] = coordinates[i] * resolution.x / this.displayMetrics.widthPixels;
            } else {
                // Odd positions are y values, scaled by resolution.y over the display height in
                // the same way.
                coordinates[i] = coordinates[i] * resolution.y / this.displayMetrics.heightPixels;
            }
        }

        int outIndex = 0;
        // The output keeps the input's even length, so one odd trailing input byte is lost in the
        // round trip.
        byte[] packed = new byte[coordinates.length * 2];

        // i advances in the body and outIndex in the update, both once per value. Each value is
        // written back high byte first, and only its low 16 bits survive.
        for (int i = 0; i < coordinates.length; outIndex += 2) {
            packed[outIndex] = (byte) (coordinates[i] >> 8 & 255);
            packed[outIndex + 1] = (byte) (coordinates[i] & 255);
            ++i;
        }

        // The caller's KeyboardRandom is modified in place, so its coordinates hold the rescaled
        // values after the call.
        keyboardRandom.setCoordinate(packed);
        LoadRandomKeyboardCommand.LoadRandomKeyboardResponse response = (LoadRandomKeyboardCommand.LoadRandomKeyboardResponse) this.execute(new LoadRandomKeyboardCommand(keyboardRandom));
        return response.getData();
    }

    @Override
    public byte[] loadRandomKeyboard(byte[] data) {
        // Sends the caller's bytes as the layout with no coordinate scaling, unlike the
        // KeyboardRandom overload.
        return ((LoadRandomKeyboardCommand.LoadRandomKeyboardResponse) this.execute(new LoadRandomKeyboardCommand(new KeyboardRandom(data)))).getData();
    }

    @Override
    public byte[] loadWorkingKey(KeyWorkingMode mode, WorkingKeyType type, int mainKeyIndex, int workingKeyIndex, byte[] keyData, byte[] checkValue) {
        // Indexes above 255 are rejected before any command is sent.
        if (workingKeyIndex > 255) {
            throw new DeviceRTException(-103, "load working key failed: Index greater than 255");
        } else {
            LoadWorkingKeyCommand.LoadWorkingKeyResponse response = (LoadWorkingKeyCommand.LoadWorkingKeyResponse) this.execute(new LoadWorkingKeyCommand(mode, type, mainKeyIndex, workingKeyIndex, keyData, checkValue));
            String string = response.getAnswerCode();
            // Any answer code other than "00" becomes DeviceRTException -103 carrying that code.
            // On success the check value from the device response is returned.
            if (!string.equals("00")) {
                throw new DeviceRTException(-103, (new StringBuilder()).append("load working key failed: AnswerCode = ").append(string).toString());
            } else {
                return response.getCheckValue();
            }
        }
    }

    @Override
    public byte[] loadWorkingKey(WorkingKeyType type, int mainKeyIndex, int workingKeyIndex, byte[] keyData, byte[] checkValue) {
        if (workingKeyIndex > 255) {
            throw new DeviceRTException(-103, "load working key failed: Index greater than 255");
        } else {
            // Behaves like the overload above with the mode fixed to KeyWorkingMode.ENCRYPT.
            LoadWorkingKeyCommand.LoadWorkingKeyResponse response = (LoadWorkingKeyCommand.LoadWorkingKeyResponse) this.execute(new LoadWorkingKeyCommand(KeyWorkingMode.ENCRYPT, type, mainKeyIndex, workingKeyIndex, keyData, checkValue));
            String string = response.getAnswerCode();
            if (!string.equals("00")) {
                throw new DeviceRTException(-103, (new StringBuilder()).append("load working key failed: AnswerCode = ").append(string).toString());
            } else {
                return response.getCheckValue();
            }
        }
    }

    @Override
    public PinInputEvent startStandardPinInput(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType, String acctSymbol, int inputMaxLen, byte[] pinLengthRange, boolean enterEnabled, String displayContent, long timeout, TimeUnit timeUnit) {
        // toSeconds truncates, and the host waits three seconds longer than the timeout sent to
        // the device. Example: 30 SECONDS sends 30 and waits 33; 1500 MILLISECONDS sends 1 and
        // waits 4.
        int timeoutSeconds = (int) timeUnit.toSeconds(timeout);
        int waitSeconds = timeoutSeconds + 3;
        DeviceLogger debugLogger;
        StringBuilder messageBuilder;
        PinInputEvent event;
        // FIXED key management selects FixedPinInputCommand. In this overload both branches pass
        // null for the sound, monitor and extend-data arguments, and the confirm type comes from
        // enterEnabled.
        if (KeyManageType.FIXED.equals(keyManageType)) {
            FixedPinInputCommand command = new FixedPinInputCommand(workingKey, keyManageType, accountInputType, acctSymbol, inputMaxLen, pinLengthRange, enterEnabled ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, displayContent, timeoutSeconds, null, null, null);
            // Set before the blocking wait, so currentCommand refers to this command for the whole
            // time input runs.
            this.currentCommand = command;
            DeviceResponse response = this.executeAndWait(command, waitSeconds, TimeUnit.SECONDS);
            // A null result has three sources: no response from executeAndWait, a notification
            // arriving first, or the cancel code. Callers cannot tell them apart from the return
            // value.
            if (response == null) {
                return null;
            }

            // A key-press notification cannot be passed on through a single return value, so the
            // blocking call logs it and gives up with null.
            if (response instanceof FixedPinInputCommand.FixedPinNotifyEvent) {
                debugLogger = this.logger;
                debugLogger.debug("not support notification using blocking method!");
                return null;
            }

            // Any response that is neither null nor a notification is assumed to be the final
            // input response; another type would throw ClassCastException to the caller.
            FixedPinInputCommand.FixedPinInputResponse pinResponse = (FixedPinInputCommand.FixedPinInputResponse) response;
            if (CANCEL_CODE == pinResponse.getReturnCode()) {
                debugLogger = this.logger;
                messageBuilder = (new StringBuilder()).append("user cancel input:return code:");
                debugLogger.debug(messageBuilder.append(pinResponse.getReturnCode()).toString());
                return null;
            }

            // Return codes other than 6 are not checked here; the event is built from the reported
            // length, PIN block and KSN.
            event = new PinInputEvent(pinResponse.getInputLength(), pinResponse.getPinBlock(), pinResponse.getKsn());
            return event;
        } else {
            // The non-FIXED branch mirrors the FIXED one, but PinInputCommand takes one extra
            // trailing argument, passed as -1 here.
            PinInputCommand command = new PinInputCommand(workingKey, keyManageType, accountInputType, acctSymbol, inputMaxLen, pinLengthRange, enterEnabled ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, displayContent, timeoutSeconds, null, null, null, -1);
            this.currentCommand = command;
            DeviceResponse response = this.executeAndWait(command, waitSeconds, TimeUnit.SECONDS);
            if (response == null) {
                return null;
            }

            if (response instanceof PinInputCommand.PinNotifyEvent) {
                debugLogger = this.logger;
                debugLogger.debug("not support notification using blocking method!");
                return null;
            }

            PinInputCommand.PinInputResponse pinResponse = (PinInputCommand.PinInputResponse) response;
            if (CANCEL_CODE == pinResponse.getReturnCode()) {
                debugLogger = this.logger;
                messageBuilder = (new StringBuilder()).append("user cancel input:return code:");
                debugLogger.debug(messageBuilder.append(pinResponse.getReturnCode()).toString());
                return null;
            }

            PinInputEvent inputEvent = new PinInputEvent(pinResponse.getInputLength(), pinResponse.getPinBlock(), pinResponse.getKsn());
            event = inputEvent;
            return event;
        }
    }

    @Override
    public void startStandardPinInput(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType, String acctSymbol, int inputMaxLen, byte[] pinLengthRange, boolean enterEnabled, String displayContent, long timeout, TimeUnit timeUnit, DeviceEventListener<PinInputEvent> listener) {
        int timeoutSeconds = (int) timeUnit.toSeconds(timeout);
        int waitSeconds = timeoutSeconds + 3;
        DeviceCommand command;
        EventSupport.EventConverter converter;
        if (KeyManageType.FIXED.equals(keyManageType)) {
            command = new FixedPinInputCommand(workingKey, keyManageType, accountInputType, acctSymbol, inputMaxLen, pinLengthRange, enterEnabled ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, displayContent, timeoutSeconds, null, null, null);
            // Runs once for each response. The result of checkResponse decides the event: null
            // gives an empty event, notify codes 13, 10 and 15 map to ENTER, BACKSPACE and CLEAR,
            // and any other code gives an error event whose message carries the hex-dumped code. A
            // final response gives an empty event on cancel, otherwise the PIN data.
            converter = new EventSupport.EventConverter() {
                public PinInputEvent convert(DeviceResponse response) {
                    PinInputEvent event;
                    try {
                        response = PinpadModule.this.checkResponse(response);
                        StringBuilder messageBuilder;
                        if (response == null) {
                            event = new PinInputEvent();
                        } else if (response instanceof FixedPinInputCommand.FixedPinNotifyEvent) {
                            FixedPinInputCommand.FixedPinNotifyEvent notifyEvent = (FixedPinInputCommand.FixedPinNotifyEvent) response;
                            if (notifyEvent.getNotifyCode() == 13) {
                                event = new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
                            } else if (notifyEvent.getNotifyCode() == 10) {
                                event = new PinInputEvent(PinInputEvent.NotifyStep.BACKSPACE);
                            } else if (notifyEvent.getNotifyCode() == 15) {
                                event = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                            } else {
                                messageBuilder = (new StringBuilder()).append("unknown notification type!");
                                byte[] notifyCode = new byte[]{(byte) notifyEvent.getNotifyCode()};
                                messageBuilder = messageBuilder.append(Dump.getHexDump(notifyCode));
                                DeviceInvokeException exception = new DeviceInvokeException(messageBuilder.toString());
                                PinInputEvent errorEvent = new PinInputEvent(exception);
                                event = errorEvent;
                            }
                        } else {
                            FixedPinInputCommand.FixedPinInputResponse pinResponse = (FixedPinInputCommand.FixedPinInputResponse) response;
                            if (CANCEL_CODE == pinResponse.getReturnCode()) {
                                PinpadModule.this.logger.debug("user cancel input:return code:" + pinResponse.getReturnCode());
                                event = new PinInputEvent();
                            } else {
                                event = new PinInputEvent(pinResponse.getInputLength(), pinResponse.getPinBlock(), pinResponse.getKsn());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, including one from checkResponse or a failed cast, is
                        // wrapped in the event, so the listener receives the failure and the
                        // converter never throws.
                        event = new PinInputEvent(e);
                    }

                    return event;
                }

                @Override
                public DeviceEvent toDeviceEvent(DeviceResponse response) {
                    // The event framework calls this, and it only delegates to convert.
                    return this.convert(response);
                }
            };
        } else {
            PinInputCommand pinCommand = new PinInputCommand(workingKey, keyManageType, accountInputType, acctSymbol, inputMaxLen, pinLengthRange, enterEnabled ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, displayContent, timeoutSeconds, null, null, null, -1);
            command = pinCommand;
            // Same mapping as the FIXED converter, but it casts to PinInputCommand's notify and
            // response types.
            converter = new EventSupport.EventConverter() {
                public PinInputEvent convert(DeviceResponse response) {
                    PinInputEvent event;
                    try {
                        response = PinpadModule.this.checkResponse(response);
                        StringBuilder messageBuilder;
                        if (response == null) {
                            event = new PinInputEvent();
                        } else if (response instanceof PinInputCommand.PinNotifyEvent) {
                            PinInputCommand.PinNotifyEvent notifyEvent = (PinInputCommand.PinNotifyEvent) response;
                            if (notifyEvent.getNotifyCode() == 13) {
                                event = new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
                            } else if (notifyEvent.getNotifyCode() == 10) {
                                event = new PinInputEvent(PinInputEvent.NotifyStep.BACKSPACE);
                            } else if (notifyEvent.getNotifyCode() == 15) {
                                event = new PinInputEvent(PinInputEvent.NotifyStep.CLEAR);
                            } else {
                                messageBuilder = (new StringBuilder()).append("unknown notification type!");
                                byte[] notifyCode = new byte[]{(byte) notifyEvent.getNotifyCode()};
                                messageBuilder = messageBuilder.append(Dump.getHexDump(notifyCode));
                                DeviceInvokeException exception = new DeviceInvokeException(messageBuilder.toString());
                                PinInputEvent errorEvent = new PinInputEvent(exception);
                                event = errorEvent;
                            }
                        } else {
                            PinInputCommand.PinInputResponse pinResponse = (PinInputCommand.PinInputResponse) response;
                            if (CANCEL_CODE == pinResponse.getReturnCode()) {
                                PinpadModule.this.logger.debug("user cancel input:return code:" + pinResponse.getReturnCode());
                                event = new PinInputEvent();
                            } else {
                                event = new PinInputEvent(pinResponse.getInputLength(), pinResponse.getPinBlock(), pinResponse.getKsn());
                            }
                        }
                    } catch (Exception e) {
                        event = new PinInputEvent(e);
                    }

                    return event;
                }

                @Override
                public DeviceEvent toDeviceEvent(DeviceResponse response) {
                    return this.convert(response);
                }
            };
        }

        // Starts the command without blocking, with the same three-second margin over the device
        // timeout. The listener receives the converter's events, and currentCommand is assigned
        // only after executeAsync returns.
        this.executeAsync(command, waitSeconds, TimeUnit.SECONDS, listener, converter);
        this.currentCommand = command;
    }

    @Override
    public void startStandardPinInput(String displayContent, WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType, String acctSymbol, int inputMaxLen, byte[] extendData, byte[] pinLengthRange, PinConfirmType confirmType, long timeout, TimeUnit timeUnit, KeySoundParams soundParams, PeripheralMonitor[] monitors, DeviceEventListener<K21PininutEvent> listener) {
        int timeoutSeconds = (int) timeUnit.toSeconds(timeout);
        int waitSeconds = timeoutSeconds + 3;
        // acctSymbol may be null only with UNUSE_ACCOUNT; any other account type fails with -113
        // before a command is built.
        if (acctSymbol == null && accountInputType != AccountInputType.UNUSE_ACCOUNT) {
            throw new DeviceRTException(-113, "startstandardPininput failed:acctSymbol is null");
        } else {
            DeviceCommand command;
            EventSupport.EventConverter converter;
            if (KeyManageType.FIXED.equals(keyManageType)) {
                // Unlike the older listener overload, confirmType, soundParams, monitors and
                // extendData are passed through as given.
                command = new FixedPinInputCommand(workingKey, keyManageType, accountInputType, acctSymbol, inputMaxLen, pinLengthRange, confirmType, displayContent, timeoutSeconds, soundParams, monitors, extendData);
                converter = new EventSupport.EventConverter() {
                    public K21PininutEvent convert(DeviceResponse response) {
                        K21PininutEvent event;
                        try {
                            response = PinpadModule.this.checkResponse(response);
                            StringBuilder messageBuilder;
                            if (response == null) {
                                event = new K21PininutEvent();
                            } else if (response instanceof FixedPinInputCommand.FixedPinNotifyEvent) {
                                FixedPinInputCommand.FixedPinNotifyEvent notifyEvent = (FixedPinInputCommand.FixedPinNotifyEvent) response;
                                if (notifyEvent.getNotifyCode() == 13) {
                                    event = new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
                                } else if (notifyEvent.getNotifyCode() == 10) {
                                    event = new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
                                } else if (notifyEvent.getNotifyCode() == 15) {
                                    event = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                                } else {
                                    messageBuilder = (new StringBuilder()).append("unknown notification type!");
                                    byte[] notifyCode = new byte[]{(byte) notifyEvent.getNotifyCode()};
                                    messageBuilder = messageBuilder.append(Dump.getHexDump(notifyCode));
                                    DeviceInvokeException exception = new DeviceInvokeException(messageBuilder.toString());
                                    K21PininutEvent errorEvent = new K21PininutEvent(exception);
                                    event = errorEvent;
                                }
                            } else {
                                FixedPinInputCommand.FixedPinInputResponse pinResponse = (FixedPinInputCommand.FixedPinInputResponse) response;
                                DeviceLogger debugLogger = PinpadModule.this.logger;
                                // Logs the input length for every final FIXED response, including
                                // cancel and card codes.
                                debugLogger.debug("len=" + pinResponse.getInputLength());
                                if (CANCEL_CODE == pinResponse.getReturnCode()) {
                                    PinpadModule.this.logger.debug("user cancel input:return code:" + pinResponse.getReturnCode());
                                    event = new K21PininutEvent();
                                } else if (SWIPE_CARD_CODE == pinResponse.getReturnCode()) {
                                    // Code 11 yields a SWIPCARD state with length -1 and no PIN
                                    // block or KSN.
                                    event = new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null);
                                } else if (IC_CARD_CODE == pinResponse.getReturnCode()) {
                                    event = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);
                                    // Code 12 also limits the owner's card reader module to the IC
                                    // card reader type. If that module is not a CardReaderModule,
                                    // the cast fails and the catch below turns the failure into an
                                    // error event.
                                    CardReaderModule cardReader = (CardReaderModule) PinpadModule.this.getOwner().getStandardModule(ModuleType.COMMON_CARDREADER);
                                    ModuleType[] readerTypes = new ModuleType[]{ModuleType.COMMON_ICCARDREADER};
                                    cardReader.setCardReaderTypes(readerTypes);
                                } else {
                                    event = new K21PininutEvent(pinResponse.getInputLength(), pinResponse.getPinBlock(), pinResponse.getKsn());
                                }
                            }
                        } catch (Exception e) {
                            event = new K21PininutEvent(e);
                        }

                        return event;
                    }

                    @Override
                    public DeviceEvent toDeviceEvent(DeviceResponse response) {
                        return this.convert(response);
                    }
                };
            } else {
                // The non-FIXED K21 path uses PinInputCommand with -1 as its trailing argument and
                // a converter equivalent to the FIXED one.
                PinInputCommand pinCommand = new PinInputCommand(workingKey, keyManageType, accountInputType, acctSymbol, inputMaxLen, pinLengthRange, confirmType, displayContent, timeoutSeconds, soundParams, monitors, extendData, -1);
                command = pinCommand;
                converter = new EventSupport.EventConverter() {
                    public K21PininutEvent convert(DeviceResponse response) {
                        K21PininutEvent event;
                        try {
                            response = PinpadModule.this.checkResponse(response);
                            StringBuilder messageBuilder;
                            if (response == null) {
                                event = new K21PininutEvent();
                            } else if (response instanceof PinInputCommand.PinNotifyEvent) {
                                PinInputCommand.PinNotifyEvent notifyEvent = (PinInputCommand.PinNotifyEvent) response;
                                if (notifyEvent.getNotifyCode() == 13) {
                                    event = new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
                                } else if (notifyEvent.getNotifyCode() == 10) {
                                    event = new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
                                } else if (notifyEvent.getNotifyCode() == 15) {
                                    event = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                                } else {
                                    messageBuilder = (new StringBuilder()).append("unknown notification type!");
                                    byte[] notifyCode = new byte[]{(byte) notifyEvent.getNotifyCode()};
                                    messageBuilder = messageBuilder.append(Dump.getHexDump(notifyCode));
                                    DeviceInvokeException exception = new DeviceInvokeException(messageBuilder.toString());
                                    K21PininutEvent errorEvent = new K21PininutEvent(exception);
                                    event = errorEvent;
                                }
                            } else {
                                PinInputCommand.PinInputResponse pinResponse = (PinInputCommand.PinInputResponse) response;
                                if (CANCEL_CODE == pinResponse.getReturnCode()) {
                                    PinpadModule.this.logger.debug("user cancel input:return code:" + pinResponse.getReturnCode());
                                    event = new K21PininutEvent();
                                } else if (SWIPE_CARD_CODE == pinResponse.getReturnCode()) {
                                    event = new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null);
                                } else if (IC_CARD_CODE == pinResponse.getReturnCode()) {
                                    event = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);
                                    CardReaderModule cardReader = (CardReaderModule) PinpadModule.this.getOwner().getStandardModule(ModuleType.COMMON_CARDREADER);
                                    ModuleType[] readerTypes = new ModuleType[]{ModuleType.COMMON_ICCARDREADER};
                                    cardReader.setCardReaderTypes(readerTypes);
                                } else {
                                    event = new K21PininutEvent(pinResponse.getInputLength(), pinResponse.getPinBlock(), pinResponse.getKsn());
                                }
                            }
                        } catch (Exception e) {
                            event = new K21PininutEvent(e);
                        }

                        return event;
                    }

                    @Override
                    public DeviceEvent toDeviceEvent(DeviceResponse response) {
                        return this.convert(response);
                    }
                };
            }

            // Same start sequence as the older overload: asynchronous execution with a
            // three-second margin, and currentCommand set afterwards.
            this.executeAsync(command, waitSeconds, TimeUnit.SECONDS, listener, converter);
            this.currentCommand = command;
        }
    }

    @Override
    public void startStandardPlainPinInput(String displayContent, WorkingKey workingKey, int inputMaxLen, byte[] extendData, byte[] pinLengthRange, PinConfirmType confirmType, long timeout, TimeUnit timeUnit, KeySoundParams soundParams, PeripheralMonitor[] monitors, DeviceEventListener<K21PininutEvent> listener) {
        int timeoutSeconds = (int) timeUnit.toSeconds(timeout);
        // Always uses PinInputCommand with MKSK, UNUSE_ACCOUNT and a null acctSymbol, so the
        // acctSymbol check of the other K21 overload does not apply. The trailing argument is 1,
        // where every other PinInputCommand here passes -1.
        PinInputCommand command = new PinInputCommand(workingKey, KeyManageType.MKSK, AccountInputType.UNUSE_ACCOUNT, null, inputMaxLen, pinLengthRange, confirmType, displayContent, timeoutSeconds, soundParams, monitors, extendData, 1);
        // The converter maps events the same way as the non-FIXED K21 converter, including the IC
        // card reader switch on code 12.
        this.executeAsync(command, timeoutSeconds + 3, TimeUnit.SECONDS, listener, new EventSupport.EventConverter() {
            public K21PininutEvent convert(DeviceResponse response) {
                K21PininutEvent event;
                try {
                    response = PinpadModule.this.checkResponse(response);
                    StringBuilder messageBuilder;
                    if (response == null) {
                        event = new K21PininutEvent();
                    } else if (response instanceof PinInputCommand.PinNotifyEvent) {
                        PinInputCommand.PinNotifyEvent notifyEvent = (PinInputCommand.PinNotifyEvent) response;
                        if (notifyEvent.getNotifyCode() == 13) {
                            event = new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
                        } else if (notifyEvent.getNotifyCode() == 10) {
                            event = new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
                        } else if (notifyEvent.getNotifyCode() == 15) {
                            event = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                        } else {
                            messageBuilder = (new StringBuilder()).append("unknown notification type!");
                            byte[] notifyCode = new byte[]{(byte) notifyEvent.getNotifyCode()};
                            messageBuilder = messageBuilder.append(Dump.getHexDump(notifyCode));
                            DeviceInvokeException exception = new DeviceInvokeException(messageBuilder.toString());
                            K21PininutEvent errorEvent = new K21PininutEvent(exception);
                            event = errorEvent;
                        }
                    } else {
                        PinInputCommand.PinInputResponse pinResponse = (PinInputCommand.PinInputResponse) response;
                        if (CANCEL_CODE == pinResponse.getReturnCode()) {
                            PinpadModule.this.logger.debug("user cancel input:return code:" + pinResponse.getReturnCode());
                            event = new K21PininutEvent();
                        } else if (SWIPE_CARD_CODE == pinResponse.getReturnCode()) {
                            event = new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null);
                        } else if (IC_CARD_CODE == pinResponse.getReturnCode()) {
                            event = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);
                            CardReaderModule cardReader = (CardReaderModule) PinpadModule.this.getOwner().getStandardModule(ModuleType.COMMON_CARDREADER);
                            ModuleType[] readerTypes = new ModuleType[]{ModuleType.COMMON_ICCARDREADER};
                            cardReader.setCardReaderTypes(readerTypes);
                        } else {
                            event = new K21PininutEvent(pinResponse.getInputLength(), pinResponse.getPinBlock(), pinResponse.getKsn());
                        }
                    }
                } catch (Exception e) {
                    event = new K21PininutEvent(e);
                }

                return event;
            }

            @Override
            public DeviceEvent toDeviceEvent(DeviceResponse response) {
                return this.convert(response);
            }
        });
        // Recorded only after executeAsync has started the command, as in the other listener
        // forms.
        this.currentCommand = command;
    }
}
