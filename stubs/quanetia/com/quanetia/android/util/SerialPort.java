// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
// Native serial port: no port can be opened here, the constructor fails.
package com.quanetia.android.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    public SerialPort(File device, int baudrate) throws IOException {
        throw new IOException("cannot open " + device);
    }

    public InputStream getInputStream() { return null; }

    public OutputStream getOutputStream() { return null; }

    public void close() { }
}
