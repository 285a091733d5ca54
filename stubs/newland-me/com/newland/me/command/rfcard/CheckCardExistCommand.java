// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtypex.command.DeviceCommand;

/** 查询感应区是否有卡：无卡时终端答错 */
public class CheckCardExistCommand extends DeviceCommand {
}
