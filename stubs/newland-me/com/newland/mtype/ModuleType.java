// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype;

public enum ModuleType {
    COMMON_BARCODESCANNER, COMMON_CARDREADER, COMMON_ICCARDREADER, COMMON_INDICATOR_LIGHT, COMMON_PININPUT, COMMON_PRINTER, COMMON_RFCARDREADER, COMMON_SECURITY, EXTERNAL_PININPUT
}
