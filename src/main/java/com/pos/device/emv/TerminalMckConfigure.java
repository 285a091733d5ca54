// Part of the bundled POS terminal SDK (com.pos.device) absent from the first commit, written from its callers: only the members they call.
package com.pos.device.emv;

/** 终端MCK配置 */
public class TerminalMckConfigure {
}
