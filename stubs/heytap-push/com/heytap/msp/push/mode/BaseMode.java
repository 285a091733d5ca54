/* Stand-in for the OPPO (heytap) Push SDK's base of its message types: only the type that com.heytap.mcssdk.e.c_2 lists. */
package com.heytap.msp.push.mode;

public abstract class BaseMode {
}
