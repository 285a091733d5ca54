// Part of the bundled POS terminal SDK (com.pos.device) absent from the first commit, written from its callers: only the members they call.
package com.pos.device.emv;

/** 终端AID参数 */
public class TerminalAidInfo {
}
