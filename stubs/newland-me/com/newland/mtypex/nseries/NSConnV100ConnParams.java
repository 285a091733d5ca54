// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex.nseries;

import com.newland.mtypex.DeviceConnParams;

public class NSConnV100ConnParams implements DeviceConnParams {
}
