// Stand-in for a POS terminal's contactless-reader system API (android.device.PiccManager, part of the terminal's firmware, not served):
// only the members the bundled reader library calls. No reader: the ID card never answers.
package android.device;

public class PiccManager {
    public int open() { return 0; }

    public int close() { return 0; }

    /** 身份证上电，0 成功 */
    public int idcard_init() { return -1; }

    /** 发 APDU，返回应答长度，负数失败 */
    public int idcard_apduTransmit(byte[] apdu, int length, byte[] response) { return -1; }
}
