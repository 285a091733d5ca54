// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex.module.common.emv;

import com.newland.mtype.module.common.emv.EmvTagRef;

import java.util.HashMap;
import java.util.Map;

/** EMV 数据打包器：终端支持的标签表（终端未告知时为空） */
public class EmvPackager {
    private final Map<Integer, EmvTagRef> supportTagMapping = new HashMap<>();

    public Map<Integer, EmvTagRef> getSupportTagMapping() { return supportTagMapping; }
}
