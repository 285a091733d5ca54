// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.light;

import com.newland.mtype.Module;

public interface IndicatorLight extends Module {
    boolean blinkLight(LightType[] types);
    String[] getSupportedLight();
    boolean operateLight(LightType type, int onTime, int offTime);
    boolean operateLight(LightType[] types, int onTime, int offTime);
    boolean turnOffLight(LightType[] types);
    boolean turnOnLight(LightType[] types);
}
