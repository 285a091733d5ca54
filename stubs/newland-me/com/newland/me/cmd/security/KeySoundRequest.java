// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.cmd.security;

import com.newland.mtypex.command.DeviceCommand;

public class KeySoundRequest extends DeviceCommand {
    private KeySoundRequest() {
    }

    public static KeySoundRequest turnOn() { return new KeySoundRequest(); }

    public static KeySoundRequest turnOff() { return new KeySoundRequest(); }
}
