/*
 * Wraps the system UART3 manager in one lazily created process-wide instance that logs each call
 * and its result code. configure opens the port and applies the settings, closing the port again
 * if applying them fails. writeData and readData forward to the manager with a timeout, flushInput
 * discards pending input, and close releases the port. Result codes from the manager are returned
 * unchanged.
 */
package com.newland.me.serial;

import android.content.Context;
import android.newland.NLUART3Manager;

import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.util.ISOUtils;

public class Uart3Helper {
    /**
     * Fetched once from the "uart3_service" system service in the constructor and shared by every
     * method.
     */
    private NLUART3Manager uartManager = null;

    private static Uart3Helper instance = null;

    private DeviceLogger logger = DeviceLoggerFactory
            .getLogger(Uart3Helper.class);

    private Uart3Helper(Context context) {
        uartManager = (NLUART3Manager) context.getSystemService("uart3_service");
    }

    /**
     * Uses double-checked locking, so only the first caller's Context is used and later Context
     * arguments are ignored.
     */
    public static Uart3Helper getInstance(Context context) {
        if (instance == null) {
            synchronized (Uart3Helper.class) {
                if (instance == null) {
                    instance = new Uart3Helper(context);
                }
            }
        }
        return instance;
    }

    public int configure(int baudrate, byte[] config_value) {
        int ret = uartManager.open();
        logger.debug("open:" + ret);
        // A negative open result is returned at once, and setconfig is not attempted.
        if (ret < 0) {
            return ret;
        }
        ret = uartManager.setconfig(baudrate, 0, config_value);
        logger.debug("setconfig:" + ret);
        // Any non-zero setconfig result closes the port so it is not left open, and the setconfig
        // code, not the close code, is returned.
        if (ret != 0) {
            int closeRet = uartManager.close();
            logger.debug("close:" + closeRet);
        }
        return ret;
    }

    public int writeData(byte[] data, int timeout) {
        logger.debug("write start...");
        int ret = uartManager.write(data, data.length, timeout);
        logger.debug("write end...:" + ret);
        return ret;
    }

    public int readData(byte[] data, int stopByte, int timeout) {
        logger.debug("read start...");
        int ret = uartManager.read(data, stopByte, timeout);
        // Logs the whole buffer in hex, including bytes beyond the count that the read returned.
        logger.debug("read end...:" + ret + " " + ISOUtils.hexString(data));
        return ret;
    }

    public void flushInput() {
        logger.debug("tciflush start...");
        if (!uartManager.isValid()) {
            logger.debug("is not valid");
        } else {
            int count;
            byte[] rbuf = new byte[1024];
            // keep reading while the buffer comes back full
            do {
                count = uartManager.read(rbuf, 1024, 0);
                logger.debug("tciflush read:" + count);
            } while (count == 1024);
            logger.debug("tciflush end...");
        }
    }

    public void close() {
        int ret = uartManager.close();
        logger.debug("close:" + ret);
    }
}
