// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEvent;

/** 输密结果或过程通知 */
public class PinInputEvent implements DeviceEvent {
    public enum NotifyStep { ENTER, BACKSPACE, CLEAR }

    private NotifyStep step;
    private Exception exception;
    private byte[] encrypPin, ksn;
    private int inputLen;

    public PinInputEvent() {
    }

    public PinInputEvent(NotifyStep step) { this.step = step; }

    public PinInputEvent(Exception exception) { this.exception = exception; }

    public PinInputEvent(byte[] encrypPin, int inputLen, byte[] ksn) {
        this.encrypPin = encrypPin;
        this.inputLen = inputLen;
        this.ksn = ksn;
    }

    public PinInputEvent(int inputLen, byte[] encrypPin, byte[] ksn) { this(encrypPin, inputLen, ksn); }

    public NotifyStep getNotifyStep() { return step; }
    public Exception getException() { return exception; }
    public byte[] getEncrypPin() { return encrypPin; }
    public int getInputLen() { return inputLen; }
}
