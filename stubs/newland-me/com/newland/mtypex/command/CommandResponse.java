// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex.command;

/** 终端对命令的应答 */
public interface CommandResponse {
}
