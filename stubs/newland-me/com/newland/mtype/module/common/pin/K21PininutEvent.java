// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.pin;

public class K21PininutEvent extends PinInputEvent {
    public enum PinState { SWIPCARD, ICCARD }

    private PinState state;

    public K21PininutEvent() {
    }

    public K21PininutEvent(NotifyStep step) { super(step); }

    public K21PininutEvent(Exception exception) { super(exception); }

    public K21PininutEvent(byte[] encrypPin, int inputLen, byte[] ksn) { super(encrypPin, inputLen, ksn); }

    public K21PininutEvent(int inputLen, byte[] encrypPin, byte[] ksn) { super(encrypPin, inputLen, ksn); }

    public K21PininutEvent(PinState state, int inputLen, byte[] encrypPin, byte[] ksn) {
        super(encrypPin, inputLen, ksn);
        this.state = state;
    }

    public PinState getPinState() { return state; }
}
