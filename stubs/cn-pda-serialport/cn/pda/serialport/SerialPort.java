// Stand-in for cn.pda.serialport.SerialPort (a handheld's native serial port and power GPIO driver, used by
// quanetia's HHSerialPortTransportDevice): no port can be opened here, power calls do nothing.
package cn.pda.serialport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    public SerialPort() { }

    public SerialPort(int port, int baudrate, int flags) throws IOException {
        throw new IOException("cannot open serial port " + port);
    }

    public InputStream getInputStream() { return null; }

    public OutputStream getOutputStream() { return null; }

    public void close(int port) { }

    public void power3v3off() { }

    public void power_5Voff() { }

    public void scaner_poweroff() { }

    public void psam_poweroff() { }

    public void rfid_poweroff() { }

    public void setGPIOlow(int gpio) { }
}
