// Stand-in for the Newland terminal firmware API (android.newland, part of the device ROM, not served here): only the members the bundled Newland sources call. A terminal with nothing on this port: opening it fails.
package android.newland;

/** UART3 串口系统服务（"uart3_service"）：返回值小于 0 为失败，此处端口打不开 */
public class NLUART3Manager {
    public int open() { return -1; }

    public int close() { return -1; }

    public int setconfig(int baudrate, int dataFlags, byte[] configValue) { return -1; }

    public int ioctl(int controlCode, byte[] data) { return -1; }

    public int read(byte[] buffer, int length, int timeout) { return -1; }

    public int write(byte[] buffer, int length, int timeout) { return -1; }

    public boolean isValid() { return false; }

    public String getVersion() { return null; }
}
