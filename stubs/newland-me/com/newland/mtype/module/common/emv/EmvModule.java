// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.emv;

import android.content.Context;

import com.newland.mtype.Module;

/** EMV 模块 */
public interface EmvModule extends Module {
    void initEmvModule(Context context);
    EmvCardInfo getAccountInfo();
    EmvTagRef getSystemSupportTagRef(int tag);
}
