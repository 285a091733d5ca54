// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.module.cardreader;

import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;

/** 读卡模块 */
public interface CardReaderModule extends Module {
    void setCardReaderTypes(ModuleType[] types);
}
