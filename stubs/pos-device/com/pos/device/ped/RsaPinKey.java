// Stand-in for the POS terminal SDK (com.pos.device, a device library not served here): only the members the app calls. No terminal: no card is ever found.
package com.pos.device.ped;

/** 脱机PIN加密用的RSA公钥 */
public class RsaPinKey {
}
