/*
 * Drives an external PIN pad in one of two ways, chosen by pinpadType. For PP60, each operation
 * becomes a command object run through the inherited execute, executeWithTimeout or executeAsync.
 * For SP10, the class talks to the pad itself over the UART helper: it sends a request with
 * transmitFrame and polls for replies with transceiveFrame, judging each reply by its last byte. A
 * last byte of -86 (0xAA) counts as success; 0x02 leads to a poll for a character count, then a
 * 0xC0 read request whose nibble characters fromAsciiNibbles turns back into bytes. On SP10,
 * pinPadPortInit sets the baudRate and serialConfig that every frame exchange applies, and
 * activateWorkingKey runs before each cipher and card PIN call.
 */
package com.newland.me.pinpad;

import android.content.Context;

import com.newland.me.command.pinpad.CalcMacCommand;
import com.newland.me.command.pinpad.DecryptCommand;
import com.newland.me.command.pinpad.EncryptCommand;
import com.newland.me.command.pinpad.ExtTransmissionCommand;
import com.newland.me.command.pinpad.LoadMainKeyCommand;
import com.newland.me.command.pinpad.LoadWorkingKeyCommand;
import com.newland.me.command.pinpad.PinInputCommand;
import com.newland.me.command.pinpad.PortInitCommand;
import com.newland.me.serial.Uart3Helper;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.ExtTransResult;
import com.newland.mtype.module.common.externalPin.ExternalPinInput;
import com.newland.mtype.module.common.externalPin.ExternalPinpadType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractDevice;
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.DeviceConnParams;
import com.newland.mtypex.command.CommandResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Holds state shared by every call: the pad type, the SP10 port settings and the PP60 command
 * still running. Both frame methods configure the serial port at the start and close it on each
 * return path and before their timeout exception, so no connection is held between calls.
 */
public class ExternalPinInputImpl extends AbstractDeviceModule implements ExternalPinInput {

    /**
     * Frame delimiters: each outgoing frame starts with STX and ends with ETX, and both read loops
     * discard incoming bytes until an STX arrives.
     */
    private static final byte STX = '\2';
    private static final byte ETX = '\3';
    private static final int ACK = '\6';
    /**
     * PP60 PIN command still running. cancelPinInput moves it to a local and clears this field, so
     * a later cancel finds null and does nothing.
     */
    private PinInputCommand pendingInput;
    /**
     * SP10 serial speed, applied by configure at the start of each frame exchange. pinPadPortInit
     * overwrites it; when the baud enum matches no case, the previous value is kept.
     */
    private int baudRate = 115200;
    private String serialConfig = "";
    /**
     * Selects the branch in every public operation; PP60 applies until setPinpadType changes it.
     */
    private ExternalPinpadType pinpadType = ExternalPinpadType.PP60;
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(ExternalPinInputImpl.class);
    /**
     * Only the Context constructor sets this, and the SP10 frame methods dereference it, so SP10
     * use needs that constructor.
     */
    private Uart3Helper serialPort;

    /**
     * Leaves serialPort unset; the PP60 operations need only the inherited command execution.
     */
    public ExternalPinInputImpl(DeviceConnParams deviceConnParams) {
        super(deviceConnParams);
    }

    /**
     * Takes the UART helper from Uart3Helper.getInstance so the SP10 framing methods can reach the
     * port.
     */
    public ExternalPinInputImpl(DeviceConnParams deviceConnParams, Context context) {
        super(deviceConnParams);
        serialPort = Uart3Helper.getInstance(context);
    }

    /**
     * @return 异或校验的结果
     * @params buf 要校验的byte数组
     * @params iStart 从该数组的第 iStart个元素开始
     * @params iEnd 到该数组的第iEnd个元素结束
     */
    private static final byte xorChecksum(byte[] buf, int iStart, int iEnd) {
        // Folds buf[iStart..iEnd] inclusive with XOR, starting from the first element. For
        // example, {0x01, 0x02, 0x04} over indices 0..2 gives 0x07, and iStart equal to iEnd
        // returns that single byte unchanged.
        byte chk = buf[iStart];
        while (++iStart <= iEnd) {
            // xor checksum
            chk = (byte) ((chk ^ buf[iStart]) & 0xff);
        }

        return (chk);
    }

    /**
     * 发送并接收数据<br/>
     * 采用同步读取数据的方式,读取数据的数据(数据包没能经过校验-_-)
     *
     * @return 接收到的数据
     */
    private byte[] transmitFrame(byte[] vec) {
        // 配置串口信息
        serialPort.configure(baudRate, serialConfig.getBytes());
        // 待发送的byte
        byte[] sendOutBuf = buildFrame(vec);
        // The request is built by buildFrame. The input buffer is flushed before writing so stale
        // bytes from an earlier exchange are not read as this reply.
        logger.debug("send:" + sendOutBuf.length + " bytes");
        // 清空读缓冲区
        serialPort.flushInput();
        // 发送数据
        serialPort.writeData(sendOutBuf, 0);

        // Collects the reply in order: the STX, the two length bytes, then the declared length
        // plus one trailing byte.
        ByteArrayOutputStream recDatas = new ByteArrayOutputStream();

        // Counts single-byte read attempts, not bytes received, so bytes that are not STX also use
        // up attempts. On the 61st attempt the method logs a timeout and returns null, where
        // transceiveFrame throws instead.
        int iReadTimeout = 0;
        // 读取到数据
        while (true) {
            // 读取一个字节数据,过滤无用数据包
            byte[] buffer = new byte[1];
            // Reads at most one byte per attempt; any result other than exactly one STX byte loops
            // again.
            int length = serialPort.readData(buffer, 1, 1);
            if (++iReadTimeout > 60) {
                logger.debug("read timeout");
                break;
            }
            if (length < 0 || length != 1 || buffer[0] != STX) {
                continue;
            }
            try {
                // 接收到STX,开始接收数据
                recDatas.write(buffer);
                // 读取pdu length
                buffer = new byte[2];
                // A big-endian length follows STX. A short read leaves the loop, and the method
                // closes the port and returns null.
                if (serialPort.readData(buffer, 2, 60) != 2) {
                    break;
                }
                recDatas.write(buffer);
                // For example, length bytes 0x01 0x0A give (1 << 8) + 10 = 266.
                int ipduLength = ((buffer[0] & 0xff) << 8) + (buffer[1] & 0xff);
                int iReadSum = 0;
                // 读取数据包
                while (iReadSum < ipduLength + 1) {
                    // Reads length + 1 bytes in chunks of at most 1024. For length 2000 it first
                    // reads 1024, then 2000 - 1024 + 1 = 977, after which iReadSum is 2048 and the
                    // loop ends. Any short chunk closes the port and returns null.
                    int readed = ipduLength - iReadSum + 1;// 待读数据
                    if (readed >= 1024) {
                        readed = 1024;
                    }
                    buffer = new byte[readed];
                    if (serialPort.readData(buffer, readed, 60) != readed) {
                        serialPort.close();
                        return null;
                    }
                    recDatas.write(buffer);
                    iReadSum += 1024;
                }
            } catch (IOException e) {
                // A write failure on the in-memory stream ends the loop, so the method falls
                // through to close the port and return null.
                logger.error("bos write excetion", e);
                break;
            }
            byte[] recievedBuf = recDatas.toByteArray();
            if (recievedBuf == null) {
                serialPort.close();
                return null;
            }
            logger.debug("recv:" + recievedBuf.length + " bytes");
            // Finds STX again in the collected bytes; since collection starts with STX, it is at
            // index 0. The two checks below make sure the length field, and then the whole payload
            // plus one byte, lie inside the buffer.
            int i = 0;
            while (i < recievedBuf.length && recievedBuf[i] != STX) {
                i++;
            }
            if (i + 2 + 1 > recievedBuf.length) {
                serialPort.close();
                return null;
            }
            int pduLength = ((recievedBuf[i + 1] & 0xff) << 8) + (recievedBuf[i + 2] & 0xff);
            // if buffer cannot be enough
            if (i + 2 + pduLength + 2 > recievedBuf.length) {
                serialPort.close();
                return null;
            }
            byte[] recBuf = new byte[pduLength];
            // Returns only the payload after the length field and drops the trailing byte read
            // after it. For example, a length of 10 means 14 collected bytes and a 10-byte result.
            System.arraycopy(recievedBuf, i + 3, recBuf, 0, recBuf.length);
            serialPort.close();
            return recBuf;
        }
        serialPort.close();
        return null;
    }

    /**
     * Intger转换为unsiged short,用双字节保存私有方法 整数转16位二进制，高字节在前
     *
     * @param ielement 要转换的整数
     * @return 二字节byte数组
     */
    private static final byte[] intToBytes(int ielement) {
        // Keeps only the low 16 bits, high byte first. For example, 300 gives {0x01, 0x2C}, and a
        // byte of -1 widened to int gives {0xFF, 0xFF}.
        return new byte[]{(byte) (ielement >> 8 & 0xff), (byte) (ielement & 0xff)};
    }

    /**
     * Guards the tail copies after a 0xC0 read. It is true only when the reply exists and len lies
     * between 0 and the reply's length, so reply.length - len is a valid start index.
     */
    private static boolean isLengthInRange(byte len, byte[] buf) {
        return buf != null && len >= 0 && len <= buf.length;
    }

    /**
     * 构建数据包
     *
     * @param vec 传入待处理的byte数组
     * @return 用于发送的完整个数组
     */
    private byte[] buildFrame(byte[] vec) {
        /* 数据包: STX | 长度(2) | 头部(3) | 数据 | 异或校验 | ETX */
        byte[] sendOutBuf = new byte[8 + vec.length];
        // Frame layout by offset: STX at 0, the big-endian length 3 + n at 1..2, three header
        // bytes at 3..5, the n data bytes from 6, the XOR check at n + 6 and ETX at n + 7, for 8 +
        // n bytes in all. For example, 6 data bytes make a 14-byte frame whose length field is 9.
        sendOutBuf[0] = STX;

        /* length */
        System.arraycopy(intToBytes(3 + vec.length), 0, sendOutBuf, 1, 2);
        byte[] header = new byte[]{};
        /* 添加标志信息 */
        System.arraycopy(
                /* data */
                header,
                /* copy from */
                0,
                /* put in buffer */
                sendOutBuf,
                /* put index */
                3,
                /* len */
                3);

        /* 拷贝数据 */
        System.arraycopy(
                /* data */
                vec,
                /* copy from */
                0,
                /* put in buffer */
                sendOutBuf,
                /* put index */
                6,
                /* len */
                vec.length);
        /* 拷贝到数据长度 */
        int length = vec.length;
        /* 添加异或校验 */
        byte[] vecCHK = new byte[vec.length + 3];
        /* 取出标志信息 */
        System.arraycopy(
                /* data */
                new byte[]{},
                /* copy from */
                0,
                /* put in buffer */
                vecCHK,
                /* put index */
                0,
                /* len */
                3);
        /* 拷贝数据 */
        System.arraycopy(
                /* data */
                vec,
                /* copy from */
                0,
                /* put in buffer */
                vecCHK,
                /* put index */
                3,
                /* len */
                vec.length);

        // The check byte covers the three header positions plus the data (indices 0 through n + 2
        // of vecCHK), but not STX or the length field.
        byte byteCHK = xorChecksum(vecCHK, 0, length + 2);
        sendOutBuf[vec.length + 6] = byteCHK;
        sendOutBuf[sendOutBuf.length - 1] = ETX;
        return sendOutBuf;
    }

    /**
     * Works like transmitFrame, but with a shorter frame and a limit the caller chooses. The frame
     * is STX, a 2-byte length equal to n with no header, the data, the XOR of the data and ETX: 5
     * + n bytes. intercharTimeout is both the number of single-byte read attempts and the timeout
     * argument passed to each readData. If no STX arrives in time it throws
     * ProcessTimeoutException; other failures close the port and return null.
     */
    private byte[] transceiveFrame(byte[] vec, int intercharTimeout) {

        // 配置串口信息
        serialPort.configure(baudRate, serialConfig.getBytes());
        /* 数据包: STX | 长度(2) | 数据 | 异或校验 | ETX */
        // 待发送的byte
        byte[] sendOutBuf = new byte[5 + vec.length];
        sendOutBuf[0] = STX;

        /* length */
        System.arraycopy(intToBytes(vec.length), 0, sendOutBuf, 1, 2);
        /* copy data */
        System.arraycopy(
                /* data */
                vec,
                /* copy from */
                0,
                /* put in buffer */
                sendOutBuf,
                /* put index */
                3,
                /* len */
                vec.length);
        /* 校验位 */
        byte lrcCheck = xorChecksum(
                /* src */
                vec, 0, vec.length - 1);
        logger.debug("" + (vec == null ? "null" : ISOUtils.hexString(vec)));

        // 校验位[n+3]
        sendOutBuf[sendOutBuf.length - 2] = lrcCheck;
        sendOutBuf[sendOutBuf.length - 1] = ETX;

        logger.debug("send:" + ISOUtils.hexString(sendOutBuf));
        // 清空读缓冲区
        serialPort.flushInput();
        // 发送数据
        serialPort.writeData(sendOutBuf, 0);

        ByteArrayOutputStream recDatas = new ByteArrayOutputStream();

        int iReadTimeout = 0;
        // 读取到数据
        while (true) {
            // 读取一个字节数据,过滤无用数据包
            byte[] buffer = new byte[1];
            int length = serialPort.readData(buffer, 1, 1);
            // The limit is checked after each read, so with 60 the 61st read ends the loop and 60
            // attempts can find STX.
            if (++iReadTimeout > intercharTimeout) {
                break;
            }
            if (length < 0 || length != 1 || buffer[0] != STX) {
                continue;
            }
            try {
                // 接收到STX,开始接收数据
                recDatas.write(buffer);
                // 读取pdu length
                buffer = new byte[2];
                // Unlike transmitFrame, a short length read here closes the port and returns null
                // directly.
                if (serialPort.readData(buffer, 2, intercharTimeout) != 2) {
                    serialPort.close();
                    return null;
                }
                recDatas.write(buffer);
                int ipduLength = ((buffer[0] & 0xff) << 8) + (buffer[1] & 0xff);
                int iReadSum = 0;
                // 读取数据包
                while (iReadSum < ipduLength + 1) {
                    int readed = ipduLength - iReadSum + 1;// 待读数据
                    if (readed >= 1024) {
                        readed = 1024;
                    }
                    buffer = new byte[readed];
                    // Same chunked read of length + 1 bytes as in transmitFrame, at most 1024
                    // bytes per call.
                    if (serialPort.readData(buffer, readed, intercharTimeout) != readed) {
                        serialPort.close();
                        return null;
                    }
                    recDatas.write(buffer);
                    iReadSum += 1024;
                }
            } catch (IOException e) {
                logger.error("bos write excetion", e);
                serialPort.close();
                return null;
            }
            byte[] recievedBuf = recDatas.toByteArray();
            if (recievedBuf == null) {
                serialPort.close();
                return null;
            }
            logger.debug("recv:" + recievedBuf.length + " bytes");
            int i = 0;
            while (i < recievedBuf.length && recievedBuf[i] != STX) {
                i++;
            }
            if (i + 2 + 1 > recievedBuf.length) {
                serialPort.close();
                return null;
            }
            int pduLength = ((recievedBuf[i + 1] & 0xff) << 8) + (recievedBuf[i + 2] & 0xff);
            // if buffer cannot be enough
            if (i + 2 + pduLength + 2 > recievedBuf.length) {
                serialPort.close();
                return null;
            }
            // Returns the payload without the trailing byte; the SP10 callers take the pad's
            // status from the last element of this array.
            byte[] recBuf = new byte[pduLength];
            System.arraycopy(recievedBuf, i + 3, recBuf, 0, recBuf.length);
            serialPort.close();
            return recBuf;
        }
        logger.debug("read timeout");
        serialPort.close();
        throw new ProcessTimeoutException("读串口数据超时");
    }

    /**
     * SP10 PIN entry with an account number. It activates the working key and sets the PIN length
     * range, then validates the indices, sends 12 PAN characters and polls the pad. The outcome
     * goes to listener instead of being returned. i is only passed on to activateWorkingKey, and
     * overTime serves as both the read attempt limit and the timeout field of the read requests.
     */
    public void startCardPinInput(int minPinLen, int maxPinLen, int i, int mkIndex, int wkIndex,
                                  String cardCode, int overTime, DeviceEventListener<PinInputEvent> listener) {

        // Both device calls run before any index check, so out-of-range indices still produce
        // traffic to the pad before the listener reports the error.
        boolean isActivate = activateWorkingKey(i, mkIndex, wkIndex);

        boolean isSet = setPinLengthRange(minPinLen, maxPinLen);

        if (!isActivate) {
            listener.onEvent(
                    new PinInputEvent(new DeviceInvokeException("激活工作密钥失败")),
                    null);
            return;
        }
        if (!isSet) {
            listener.onEvent(
                    new PinInputEvent(new DeviceInvokeException("设置密码长度失败")),
                    null);
            return;
        }
        // Accepted ranges are master key index 0-167 and working key index 0 or 1, the same limits
        // loadWorkingKeyData enforces.
        if (mkIndex < 0 || mkIndex > 167) {
            listener.onEvent(
                    new PinInputEvent(new DeviceInvokeException("主密钥索引不在0-167范围内")),
                    null);
            return;
        }
        if (wkIndex < 0 || wkIndex > 1) {
            listener.onEvent(
                    new PinInputEvent(new DeviceInvokeException("工作密钥索引不是0或者1")),
                    null);
            return;
        }
        // A missing PAN becomes sixteen '0' characters. A shorter one is right-padded with '0' to
        // 16 characters; a longer one is kept as is before the substring below.
        if (cardCode == null || "".equals(cardCode)) {
            logger.debug("不带主账号加密");
            cardCode = "0000000000000000";
        } else {
            if (cardCode.length() < 16) {
                int length = 16 - cardCode.length();
                for (int k = 0; k < length; k++) {
                    cardCode = cardCode + "0";
                }
            }
        }
        // 取cardCode第4至15位(共12位)
        cardCode = cardCode.substring(3, 15);
        // 发送密码键盘输入明文卡号的命令
        byte[] panCode = new byte[17];
        // For example, PAN "1234567890" pads to "1234567890000000", and substring(3, 15) yields
        // "456789000000". The request is ESC 'X' '0', those 12 characters, then CR LF: 17 bytes.
        panCode[0] = 27;
        panCode[1] = 88;
        panCode[2] = 48;
        System.arraycopy(cardCode.getBytes(),
                0, panCode, 3, 12);
        panCode[15] = 13;
        panCode[16] = 10;
        transmitFrame(panCode);

        // Bytes 2-3 of each 0xC0 read request carry this 16-bit value; for example, 60 becomes
        // {0x00, 0x3C}. Bytes 4-5 carry the number of characters to read.
        byte[] overIntv = intToBytes(overTime);
        try {
            byte[] rece2 = transceiveFrame(new byte[]{(byte) 0xc0, 2, overIntv[0], overIntv[1], 0, 1},
                    overTime);
            logger.debug("" + (rece2 == null ? "null" : ISOUtils.hexString(rece2)));
            byte[] check = new byte[1];
            // Only the last byte of the reply decides the outcome. A null reply becomes -1,
            // matches none of the cases and ends in the generic error event.
            check[0] = rece2 == null ? -1 : rece2[rece2.length - 1];
            // 'U' yields the no-argument event, the same one the PP60 paths return when the
            // command reports return code 6.
            if (Arrays.equals(check, new byte[]{'U'})) {
                logger.debug("");
                listener.onEvent(new PinInputEvent(), null);
                return;
            } else if (Arrays.equals(check, new byte[]{'V'})) {
                logger.debug("");
                listener.onEvent(new PinInputEvent(PinInputEvent.NotifyStep.ENTER), null);
                return;
            } else if (Arrays.equals(check, new byte[]{2})) {
                logger.debug("");
                /* 向密码键盘发送读取的指令(0xC0开头的指令) */
                rece2 = transceiveFrame(new byte[]{(byte) 0xc0, 2,
                        overIntv[0], overIntv[1], 0,
                        1}, overTime);
                byte psdLenTemp = rece2 == null ? -1 : rece2[rece2.length - 1];
                logger.debug("" + (int) psdLenTemp);

                // The byte is widened to int before splitting, so a count of 16 becomes {0x00,
                // 0x10}.
                byte[] psdLen = intToBytes(psdLenTemp);

                byte[] rece3 = transceiveFrame(new byte[]{(byte) 0xc0, 2,
                                overIntv[0], overIntv[1], psdLen[0],
                                psdLen[1]},
                        overTime);
                logger.debug("" + (rece3 == null ? "null" : ISOUtils.hexString(rece3)));

                // The count must fit inside the reply, because the characters are taken from its
                // tail.
                if (!isLengthInRange(psdLenTemp, rece3)) {
                    listener.onEvent(new PinInputEvent(
                                    new DeviceInvokeException("密码长度无效")),
                            null);
                    return;
                }
                // Takes the last psdLenTemp characters and halves them with fromAsciiNibbles. For
                // example, 16 characters give an 8-byte PIN block, while the event reports 16 as
                // the length.
                byte[] rece4 = new byte[psdLenTemp];
                System.arraycopy(
                        /* data */
                        rece3,
                        /* src pos */
                        rece3.length - psdLenTemp,
                        /* dest */
                        rece4,
                        /* pos */
                        0,
                        /* len */
                        psdLenTemp);

                listener.onEvent(new PinInputEvent(
                        psdLenTemp,
                        fromAsciiNibbles(rece4, psdLenTemp),
                        null), null);

                logger.debug("加密后的密码："
                        + (fromAsciiNibbles(rece4, psdLenTemp) != null ? ISOUtils.hexString(fromAsciiNibbles(rece4,
                        psdLenTemp))
                        : "null"));
                return;
            }
            listener.onEvent(new PinInputEvent(
                            new DeviceInvokeException("")),
                    null);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception whose cause is a ProcessTimeoutException is reported as a timeout.
            // In every case the pad is reset once; a timeout resets it a second time before the
            // listener is notified.
            boolean isTimeout = e.getCause() instanceof ProcessTimeoutException;
            resetPinpad();
            if (isTimeout) {
                resetPinpad();
                listener.onEvent(
                        new PinInputEvent(new ProcessTimeoutException("")), null);
                return;
            } else {
                listener.onEvent(
                        new PinInputEvent(
                                new DeviceInvokeException("" + e)), null);
                return;
            }
        }
    }

    /**
     * Sends an empty request frame, then polls once with a 60-attempt limit. It returns true only
     * when the reply's last byte is -86 (0xAA), the success value every SP10 command here checks;
     * a missing reply counts as failure.
     */
    public boolean resetPinpad() {
        transmitFrame(new byte[]{});
        byte[] rece2 = transceiveFrame(new byte[]{}, 60);
        byte[] reseResult = new byte[1];
        reseResult[0] = rece2 == null ? -1 : rece2[rece2.length - 1];
        if (Arrays.equals(reseResult, new byte[]{-86})) {
            logger.debug("复位密码键盘成功");
            return true;
        }
        logger.debug("" + (rece2 == null ? "null" : ISOUtils.hexString(rece2)));
        return false;
    }

    /**
     * Selects the key table before a master key load. A non-negative index is sent as ESC 'R', the
     * index's low byte as two nibble characters, then CR LF. For example, 5 becomes 'A' 'F', and
     * 260 is cut to its low byte 4. A negative index sends an empty request but still polls for
     * the result.
     */
    public boolean setKeyIndex(int keyIndex) {
        byte[] vec;
        if (keyIndex >= 0) {// 选择密钥表
            vec = new byte[6];
            vec[0] = 27;
            vec[1] = 82;
            System.arraycopy(toAsciiNibbles(new byte[]{(byte) keyIndex}, 1),
                    0, vec, 2, 2);
            vec[4] = 13;
            vec[5] = 10;
        } else {// 什么都不发送
            vec = new byte[]{};
        }
        transmitFrame(vec);
        byte[] rece2 = transceiveFrame(new byte[]{}, 60);

        byte[] result = new byte[1];
        result[0] = rece2 == null ? -1 : rece2[rece2.length - 1];

        if (Arrays.equals(result, new byte[]{-86})) {
            logger.debug("");
            return true;
        }
        logger.debug("" + (rece2 == null ? "null" : ISOUtils.hexString(rece2)));
        return false;
    }

    /**
     * Both bounds must lie in 0-30, with max strictly greater than min. For example, (4, 12)
     * passes, while (6, 6) is rejected before any traffic.
     */
    public boolean setPinLengthRange(int minLen, int maxLen) {

        if (maxLen <= minLen || minLen < 0 || minLen > 30 || maxLen < 0 || maxLen > 30) {
            logger.debug("");
            return false;
        }

        // The maximum is set first and the minimum in a second exchange, each with the length in
        // byte 2 of a 5-byte request. A failed first exchange returns false without sending the
        // second.
        byte[] vec = new byte[5];
        System.arraycopy(new byte[]{}, 0, vec, 0, 2);
        vec[2] = (byte) maxLen;
        System.arraycopy(new byte[]{}, 0, vec, 3, 2);
        transmitFrame(vec);
        byte[] rece2 = transceiveFrame(new byte[]{}, 60);

        byte[] result = new byte[1];
        result[0] = rece2 == null ? -1 : rece2[rece2.length - 1];
        if (Arrays.equals(result, new byte[]{-86})) {
            logger.debug("设置最大密码长度成功");
        } else {
            logger.debug("设置最大密码长失败"
                    + "，结果" + (rece2 == null ? "null" : ISOUtils.hexString(rece2)));
            return false;
        }

        vec = new byte[5];
        System.arraycopy(new byte[]{}, 0, vec, 0, 2);
        vec[2] = (byte) minLen;
        System.arraycopy(new byte[]{}, 0, vec, 3, 2);

        transmitFrame(vec);
        rece2 = transceiveFrame(new byte[]{}, 60);

        result = new byte[1];
        result[0] = rece2 == null ? -1 : rece2[rece2.length - 1];
        if (Arrays.equals(result, new byte[]{-86})) {
            logger.debug("设置最小密码长度成功");
        } else {
            logger.debug("设置最小密码长度失败" + "，响应结果"
                    + (rece2 == null ? "null" : ISOUtils.hexString(rece2)));
            return false;
        }
        return true;
    }

    /**
     * Sends ESC 'A' with the master and working key indices as raw bytes in a 6-byte request. It
     * reports whether the pad's reply ended in -86 (0xAA).
     */
    public boolean activateWorkingKey(int i,int mkIndex, int wkIndex) {

        byte[] zhuyao = new byte[6];
        zhuyao[0] = 0x1b;
        zhuyao[1] = 'A';
        zhuyao[2] = (byte) mkIndex;
        zhuyao[3] = (byte) wkIndex;
        System.arraycopy(new byte[]{}, 0,
                zhuyao, 4, 2);
        logger.debug("激活工作密钥的数据：" + ISOUtils.hexString(zhuyao));
        transmitFrame(zhuyao);
        byte[] rece2 = transceiveFrame(new byte[]{}, 60);
        // 验证激活情况
        byte[] check = new byte[1];
        check[0] = rece2 == null ? -1 : rece2[rece2.length - 1];
        if (Arrays.equals(check, new byte[]{-86})) {
            logger.debug("激活工作密钥成功");
            return true;
        } else {
            logger.debug("" + (rece2 == null ? "null" : ISOUtils.hexString(rece2)));
            return false;
        }
    }

    /**
     * Validates the index ranges and the key size (8 or 16 bytes) before any traffic, returning
     * false at the first failed check. The request is ESC 'S', the two indices, the character
     * count 2n, the key as 2n nibble characters and CR LF: 2n + 7 bytes. For example, a 16-byte
     * key makes a 39-byte request with byte 4 set to 32.
     */
    public boolean loadWorkingKeyData(int mkIndex,
                                      int wkIndex,
                                      byte[] wkKey) {

        if (mkIndex < 0 || mkIndex > 167) {
            logger.error("-----------参数错误，主密钥索引不在0-167范围内");
            return false;
        }
        if (wkIndex < 0 || wkIndex > 1) {
            logger.error("-----------参数错误，工作密钥索引不是0或者1");
            return false;
        }
        if (wkKey.length != 8 && wkKey.length != 16) {
            logger.error("-----------参数错误,密钥长度不为8或者16");
            return false;
        }

        byte[] zhuyao = new byte[wkKey.length * 2 + 7];
        zhuyao[0] = 0x1b;
        zhuyao[1] = 'S';
        zhuyao[2] = (byte) mkIndex;
        zhuyao[3] = (byte) wkIndex;
        zhuyao[4] = (byte) (wkKey.length * 2);
        byte[] wk = new byte[wkKey.length];
        wk = toAsciiNibbles(wkKey, wk.length);
        System.arraycopy(wk, 0,
                zhuyao, 5, wk.length);
        zhuyao[wk.length + 5] = 13;
        zhuyao[wk.length + 6] = 10;
        transmitFrame(zhuyao);
        byte[] rece2 = transceiveFrame(new byte[]{},
                60);

        byte[] result = new byte[1];
        result[0] = rece2 == null ? -1 : rece2[rece2.length - 1];
        if (Arrays.equals(result, new byte[]{-86})) {
            logger.debug("装载工作密钥成功");
            return true;
        }
        logger.error("" + (rece2 == null ? "null" : ISOUtils.hexString(rece2)));
        return false;
    }

    /**
     * Selects the key table with setKeyIndex, then sends ESC 'M', the index, 32 characters
     * encoding sixteen '8' bytes (each 0x38 becomes 'D' 'I'), the key as 2n nibble characters and
     * two closing bytes. That is 2n + 37 bytes, so a 16-byte key gives 69. Success is again a last
     * reply byte of -86.
     */
    public boolean loadMainKeyData(byte[] keyBuf,
                                   int mkIndex) {
        if (mkIndex < 0 || mkIndex > 167) {
            logger.error("-----------参数错误,主密钥索引不在0-167范围内");
            return false;
        }
        if (keyBuf == null) {
            logger.error("-----------参数错误，主密钥值为空");
            return false;
        }
        setKeyIndex(mkIndex);/* 选择密钥表 */

        byte[] zhuyao = new byte[keyBuf.length * 2 + 37];
        zhuyao[0] = 0x1b;
        zhuyao[1] = 'M';
        zhuyao[2] = (byte) mkIndex;
        byte[] init = new byte[16];
        for (int i = 0; i < 16; i++) {
            init[i] = '8';
        }
        byte[] initAscii = toAsciiNibbles(init,
                init.length);
        System.arraycopy(initAscii, 0,
                zhuyao, 3, initAscii.length);
        byte[] keyAscii = toAsciiNibbles(keyBuf,
                keyBuf.length);
        System.arraycopy(keyAscii, 0,
                zhuyao, 3 + initAscii.length, keyAscii.length);
        System.arraycopy(new byte[]{}, 0,
                zhuyao, 3 + initAscii.length + keyAscii.length, 2);
        transmitFrame(zhuyao);
        byte[] rece2 = transceiveFrame(new byte[]{},
                60);

        byte[] result = new byte[1];
        result[0] = rece2 == null ? -1 : rece2[rece2.length - 1];
        if (Arrays.equals(result, new byte[]{-86})) {
            logger.debug("装载主密钥成功");
            return true;
        }
        logger.error("" + (rece2 == null ? "null" : ISOUtils.hexString(rece2)));
        return false;
    }

    /**
     * Serves the SP10 MAC path. Bad indices throw DeviceInvokeException, where the load methods
     * return false. After activation it sends ESC 'T', the rule byte, the data as nibble
     * characters and CR LF. It then runs three reads: a poll whose last byte must be 0x02, a poll
     * whose last byte is the character count, and a 0xC0 request whose tail is decoded. Failed
     * activation, a missing 0x02 or an invalid count return null.
     */
    public byte[] cipherWithWorkingKey(int i, int mkIndex, int wkIndex,
                                       int rule, byte[] data) {
        if (mkIndex < 0 || mkIndex > 167) {
            throw new DeviceInvokeException("主密钥索引不在0-167范围内");
        }
        if (wkIndex < 0 || wkIndex > 1) {
            throw new DeviceInvokeException("工作密钥索引不是0或者1");
        }
        /* 激活工作密钥 */
        if (!activateWorkingKey(i, mkIndex, wkIndex)) {
            return null;
        }
        /* 数据包: 0x1b 'T' uA 数据 0d 0a */
        byte[] buf = new byte[5 + data.length * 2];
        /* ---数据头 ESC */
        buf[0] = 0x1b;
        /* ---数据头 T */
        buf[1] = 'T';
        /* ---uA */
        byte[] ua = new byte[1];
        ua[0] = (byte) rule;
        buf[2] = ua[0];
        /* ---Rx 要加密的数据 */
        byte[] rx = data;
        byte[] rxBuf = new byte[rx.length * 2];
        rxBuf = toAsciiNibbles(rx, rx.length);
        System.arraycopy(
                /* data */
                rxBuf,
                /* copy from */
                0,
                /* put in buffer */
                buf,
                /* put index */
                3,
                /* len */
                rx.length * 2);
        /* ---数据尾 0d */
        byte[] end0 = new byte[1];
        end0[0] = 0x0d;
        // The 5 + 2n buffer ends with CR at 3 + 2n and LF at 4 + 2n. For example, 8 data bytes
        // give a 21-byte request with CR at 19 and LF at 20.
        buf[5 + rx.length * 2 - 2] = end0[0];
        /* ---数据尾 0a */
        byte[] end1 = new byte[1];
        end1[0] = 0x0a;
        buf[5 + rx.length * 2 - 1] = end1[0];

        logger.debug("" + ISOUtils.hexString(buf));
        transmitFrame(buf);
        /* 发送数据给密码键盘 */
        byte[] rece2 = transceiveFrame(new byte[]{},
                60);
        logger.debug("" + (rece2 == null ? "null" : ISOUtils.hexString(rece2)));
        byte[] rece21 = new byte[1];
        rece21[0] = rece2 == null ? -1 : rece2[rece2.length - 1];
        /* 验证是否为0x02的响应包 */
        if (Arrays.equals(rece21, new byte[]{0x02})) {
            logger.debug("");
        } else {
            return null;
        }
        rece2 = transceiveFrame(new byte[]{},
                60);
        // The last byte of this poll is the number of nibble characters the pad will return. It is
        // used as the read size and as the tail length copied below.
        byte ASC = rece2 == null ? -1 : rece2[rece2.length - 1];
        logger.debug("" + ASC);
        /* 密码键盘返回确定包 */
        byte[] ASCBuf = intToBytes(ASC);

        // 读取加密数据
        rece2 = transceiveFrame(new byte[]{(byte) 0xc0, 2,
                        0, 60, ASCBuf[0], ASCBuf[1]},
                60);
        logger.debug("" + (rece2 == null ? "null" : ISOUtils.hexString(rece2)));

        // The read request carried 60 in bytes 2-3, where the PIN paths put their timeout, and the
        // count in bytes 4-5. The count must fit in the reply because the characters come from its
        // tail.
        if (!isLengthInRange(ASC, rece2)) {
            logger.error("数据长度无效");
            return null;
        }
        // For example, a count of 16 copies the last 16 characters and decodes them into 8 bytes.
        byte[] rece3 = new byte[ASC];
        System.arraycopy(
                /* data */
                rece2,
                /* src pos */
                rece2.length - ASC,
                /* dest */
                rece3,
                /* pos */
                0,
                /* len */
                ASC);
        logger.debug("" + (fromAsciiNibbles(rece3, ASC) != null ? ISOUtils.hexString(fromAsciiNibbles(rece3, ASC))
                : "null"));
        return fromAsciiNibbles(rece3,
                ASC);
    }

    /**
     * SP10 ECB encryption. After activation it sends ESC 'H' '1', the character count 2n, the data
     * as nibble characters and CR LF: 6 + 2n bytes. It reads the result with the same 0x02 poll,
     * count poll and 0xC0 read as cipherWithWorkingKey, and each failure logs and returns null.
     */
    public byte[] desCompute(int i, int mkIndex, int wkIndex, byte[] buffer) {
        /* 激活工作密钥 */
        if (activateWorkingKey(i, mkIndex, wkIndex)) {
            byte[] vec = new byte[6 + buffer.length * 2];
            vec[0] = 0x1b;
            vec[1] = 'H';
            vec[2] = '1';
            vec[3] = (byte) (buffer.length * 2);

            System.arraycopy(
                    /* data */
                    toAsciiNibbles(
                            /* data */
                            buffer,
                            buffer.length),
                    /* copy from */
                    0,
                    /* put in buffer */
                    vec,
                    /* put index */
                    4,
                    /* len */
                    buffer.length * 2);

            // The data characters occupy offsets 4 to 3 + 2n, so CR lands at 4 + 2n and LF at 5 +
            // 2n, the last two of the 6 + 2n bytes. For example, 8 data bytes put CR at 20 in a
            // 22-byte request.
            vec[2 + 2 + buffer.length * 2] = 13;
            vec[2 + 2 + buffer.length * 2 + 1] = 10;
            transmitFrame(vec);
            byte[] rece2 = transceiveFrame(new byte[]{},
                    60);
            logger.debug("" + (rece2 == null ? "null" : ISOUtils.hexString(rece2)));
            byte[] rece21 = new byte[1];
            rece21[0] = rece2 == null ? -1 : rece2[rece2.length - 1];
            /* 验证是否为0x02的响应包 */
            if (Arrays.equals(rece21, new byte[]{0x02})) {
                byte[] rece3 = transceiveFrame(new byte[]{},
                        60);
                byte ASC = rece3 == null ? -1 : rece3[rece3.length - 1];
                logger.debug("" + ASC);
                /* 密码键盘返回确定包 */
                byte[] ASCBuf = intToBytes(ASC);

                // 读取加密数据
                byte[] rece4 = transceiveFrame(new byte[]{(byte) 0xc0, 2,
                                0, 60, ASCBuf[0], ASCBuf[1]},
                        60);
                logger.debug("" + (rece4 == null ? "null" : ISOUtils.hexString(rece4)));

                if (!isLengthInRange(ASC, rece4)) {
                    logger.error("数据长度无效");
                    return null;
                }
                byte[] rece5 = new byte[ASC];
                System.arraycopy(
                        /* data */
                        rece4,
                        /* src pos */
                        rece4.length - ASC,
                        /* dest */
                        rece5,
                        /* pos */
                        0,
                        /* len */
                        ASC);
                logger.debug("" + (fromAsciiNibbles(rece5, ASC) != null ? ISOUtils.hexString(fromAsciiNibbles(rece5, ASC))
                        : "null"));
                return fromAsciiNibbles(rece5,
                        ASC);
            }
            logger.error("des计算，响应格式不对，是0x02开头");
        } else {
            logger.error("");
        }

        return null;

    }

    /**
     * 返回有字节转换的ASCII byte&0x0f+0x41
     *
     * @params buf 需要进行转换的byte数组
     * @params len 需要进行转换的数组长度
     * @return 转换完成后的数据
     */
    public byte[] toAsciiNibbles(byte[] buf, int len) {
        // Each byte becomes two characters, high nibble first, each nibble added to 0x41 so the
        // values fall in 'A' to 'P'. For example, 0x3F gives 'D' 'P'. The output has 2 * len
        // bytes, and only the first len input bytes are read.
        byte[] retBuf = new byte[len * 2];
        int j = 0;
        for (int i = 0; i < len; i++) {
            retBuf[j++] = (byte) (((buf[i] & 0xf0) >> 4) + 0x41);
            retBuf[j++] = (byte) ((buf[i] & 0x0f) + 0x41);
        }
        return retBuf;
    }

    /**
     * 返回有字节转换的ASCII byte-0x41 回复从密码键盘发回的通讯包
     *
     * @params buf 需要进行转换的byte数组
     * @params len 需要进行转换的数组长度
     * @return 转换完成后的数据
     */

    public byte[] fromAsciiNibbles(byte[] buf, int len) {
        // Reverses toAsciiNibbles: each pair of characters, minus 0x41, forms the high and low
        // nibble of one byte. So "DP" gives 0x3F, and len characters give len / 2 bytes. More than
        // 256 characters are refused with null.
        if (len > 256) {
            logger.error("转换数据长度大于256");
            return null;
        }
        byte[] retBuf = new byte[len / 2];
        int j = 0;
        for (int i = 0; i < len; i++) {
            byte bbb = (byte) (buf[i] - (byte) 0x41);
            if (i % 2 == 0) {
                retBuf[j] = (byte) (bbb << 4);
            } else {
                retBuf[j] |= (byte) (bbb & 0x0f);
                j++;
            }
        }
        return retBuf;
    }

    /*
     * @see
     * com.newland.mtype.module.common.externalPin.ExternalPinInput#pinPadPortInit
     * (com.newland.mtype.module.common.externalPin.BaudrateType,
     * com.newland.mtype.module.common.externalPin.DataBitType,
     * com.newland.mtype.module.common.externalPin.OddEvenCheckType,
     * com.newland.mtype.module.common.externalPin.StopBitType)
     */
    @Override
    public void pinPadPortInit(BaudrateType baudrateType, DataBitType bitType, OddEvenCheckType oeCheckType, StopBitType stopBitType) {
        // PP60 sends the settings to the pad as a command. SP10 only stores them, and each frame
        // exchange applies them through configure.
        if (pinpadType == ExternalPinpadType.PP60) {
            execute(new PortInitCommand(baudrateType, bitType, oeCheckType,
                    stopBitType));
        } else if (pinpadType == ExternalPinpadType.SP10) {
            switch (baudrateType) {
                case BPS300:
                    baudRate = 300;
                    break;
                case BPS1200:
                    baudRate = 1200;
                    break;
                case BPS2400:
                    baudRate = 2400;
                    break;
                case BPS4800:
                    baudRate = 4800;
                    break;
                case BPS7200:
                    baudRate = 7200;
                    break;
                case BPS9600:
                    baudRate = 9600;
                    break;
                case BPS19200:
                    baudRate = 19200;
                    break;
                case BPS38400:
                    baudRate = 38400;
                    break;
                case BPS57600:
                    baudRate = 57600;
                    break;
                case BPS115200:
                    baudRate = 115200;
                    break;
                default:
                    break;
            }
            // Data bits default to "8" for any type without a case.
            String bitStr = "8";
            switch (bitType) {
                case DATA_BIT_7:
                    bitStr = "7";
                    break;
                case DATA_BIT_6:
                    bitStr = "6";
                    break;
                case DATA_BIT_5:
                    bitStr = "5";
                    break;
                default:
                    break;
            }
            String checkStr = "";
            switch (oeCheckType) {
                case EVEN:
                    checkStr = "";
                    break;
                case ODD:
                    checkStr = "";
                    break;
                default:
                    break;
            }
            // Any stop-bit type other than two or one-and-a-half maps to "1".
            String stopBit;
            switch (stopBitType) {
                case STOP_BIT_TWO:
                    stopBit = "2";
                    break;
                case STOP_BIT_ONE_POINT_FIVE:
                    stopBit = "1.5";
                    break;
                default:
                    stopBit = "1";
                    break;
            }
            // The settings string is the data bits, parity text and stop bits followed by "NN".
            // With 8 data bits and one stop bit this gives "81NN"; with 7 bits and two stop bits,
            // "72NN".
            serialConfig = bitStr + checkStr + stopBit
                    + "NN";
            logger.debug("" + serialConfig + "" + baudRate);
        }
    }

    @Override
    public void setPinpadType(ExternalPinpadType pinpadType) {
        // Switches every later call between the command path and the raw serial path; the port
        // settings and pendingInput stay as they are.
        this.pinpadType = pinpadType;
    }

    @Override
    public void cancelPinInput() {
        // For PP60, the pending command is read into a local and the field cleared before cancel,
        // so a later call finds null. For SP10, cancelling means resetting the pad.
        if (pinpadType == ExternalPinpadType.PP60) {
            PinInputCommand input = this.pendingInput;
            if (input != null) {
                this.pendingInput = null;
                input.cancel();
            }
        } else if (pinpadType == ExternalPinpadType.SP10) {
            resetPinpad();
        }
    }

    @Override
    public PinInputEvent startExternalPinInput(WorkingKey workingkey,
                                               KeyManageType keyManageType, AccountInputType accountInputType,
                                               String accountNo, int maxInputLen, byte[] arrayOfByte, boolean flag,
                                               long limitedSecond, TimeUnit timeUnit, int keyFrom) {
        if (pinpadType == ExternalPinpadType.PP60) {
            // toSeconds truncates. For example, 1500 ms becomes 1 s, and the executor then waits 1
            // + 3 = 4 s.
            int limitedSeconds = (int) timeUnit.toSeconds(limitedSecond);
            // The assignment to pendingInput happens before the command runs, so cancelPinInput
            // can reach it while this call blocks.
            CommandResponse sig = executeWithTimeout(pendingInput = new PinInputCommand(workingkey, keyManageType,
                    accountInputType, accountNo, maxInputLen, arrayOfByte, flag,
                    limitedSeconds, keyFrom),
                    (limitedSeconds + 3), TimeUnit.SECONDS);
            // No response within the wait gives null instead of an event.
            if (null == sig) {
                return null;
            }

            // Blocking mode reports only a final result; a key-press notification returns null.
            if (sig instanceof PinInputCommand.Notification) {
                // 不提供阻塞方法的信号通知
                logger.debug("not support notification using blocking method!");
                return null;
            } else {
                PinInputCommand.Result finialSig = (PinInputCommand.Result) sig;
                // Return code 6 is logged as a user cancel and maps to the no-argument event. Any
                // other code passes the input length and PIN block on.
                if (6 == finialSig
                        .getReturnCode()) {
                    logger.debug("user cancel input:return code:"
                            + finialSig.getReturnCode());
                    return new PinInputEvent();
                }
                return new PinInputEvent(finialSig.getInputLength(), finialSig.getPinBlock(),
                        null);
            }

        } else if (pinpadType == ExternalPinpadType.SP10) {
            // SP10 offers PIN entry only through the listener form below.
            throw new UnsupportedOperationException("不支持该方法");
        }
        return null;
    }

    @Override
    public void startExternalPinInput(WorkingKey workingkey,
                                      KeyManageType keyManageType, AccountInputType accountInputType,
                                      String accountNo, int maxInputLen, byte[] arrayOfByte, boolean flag,
                                      long limitedSecond, TimeUnit timeUnit, int keyFrom,
                                      DeviceEventListener<PinInputEvent> listener) {
        if (pinpadType == ExternalPinpadType.PP60) {
            int limitedSeconds = (int) timeUnit.toSeconds(limitedSecond);
            final PinInputCommand input = new PinInputCommand(workingkey, keyManageType,
                    accountInputType, accountNo, maxInputLen, arrayOfByte, flag,
                    limitedSeconds, keyFrom);
            // The converter turns each response into an event. Notifications with key code 13
            // become ENTER, code 10 becomes BACKSPACE, and other codes become an error event
            // carrying the hex dump. Results follow the same return-code-6 rule as the blocking
            // form, and any exception, including one from checkResponse, becomes an error event.
            executeAsync(
                    input, (limitedSeconds + 3), TimeUnit.SECONDS,
                    listener,
                    new AbstractDevice.EventConverter() {

                        @Override
                        public DeviceEvent toEvent(CommandResponse sig) {
                            return toPinInputEvent(sig);
                        }

                        public PinInputEvent toPinInputEvent(CommandResponse sig) {
                            try {
                                sig = ExternalPinInputImpl.this.checkResponse(
                                        sig);
                                // A null after checkResponse also maps to the no-argument event.
                                if (null == sig) {
                                    return new PinInputEvent();
                                } else {
                                    if (sig instanceof PinInputCommand.Notification) {

                                        PinInputCommand.Notification finialSig = (PinInputCommand.Notification) sig;

                                        if (finialSig.getKeyCode() == 13) {
                                            return new PinInputEvent(
                                                    PinInputEvent.NotifyStep.ENTER);
                                        } else if (finialSig.getKeyCode() == 10) {
                                            return new PinInputEvent(
                                                    PinInputEvent.NotifyStep.BACKSPACE);
                                        } else {
                                            return new PinInputEvent(
                                                    new DeviceInvokeException(
                                                            "unknown notification type!"
                                                                    + Dump.getHexDump(new byte[]{(byte) finialSig
                                                            .getKeyCode()})));
                                        }
                                    } else {
                                        PinInputCommand.Result finialSig = (PinInputCommand.Result) sig;
                                        if (6 == finialSig.getReturnCode()) {
                                            ExternalPinInputImpl.this.logger.debug("user cancel input:return code:"
                                                    + finialSig.getReturnCode());
                                            return new PinInputEvent();
                                        }
                                        return new PinInputEvent(
                                                finialSig.getInputLength(),
                                                finialSig.getPinBlock(), null);
                                    }

                                }
                            } catch (Exception e) {
                                return new PinInputEvent(e);
                            }
                        }
                    });
            // Stored only after executeAsync returns, whereas the blocking form stores the command
            // before running it.
            pendingInput = input;
        } else if (pinpadType == ExternalPinpadType.SP10) {
            // SP10 supports only MKSK. It calls startCardPinInput with a fixed minimum length of
            // 4, keyFrom as the master key index and the working key's index, with or without the
            // account number. Other account types and key schemes throw
            // UnsupportedOperationException.
            if (keyManageType == KeyManageType.MKSK) {
                if (accountInputType == AccountInputType.USE_ACCOUNT) {// 带主账号
                    // startCardPinInput reports through the listener itself; this catch sends the
                    // listener any exception that escapes it, including one from evaluating the
                    // arguments.
                    try {
                        startCardPinInput(4, maxInputLen, 49, keyFrom,
                                workingkey.getIndex(), accountNo,
                                (int) timeUnit.toSeconds(limitedSecond), listener);
                    } catch (Exception e) {
                        listener.onEvent(
                                new PinInputEvent(e), null);
                    }
                } else if (accountInputType == AccountInputType.UNUSE_ACCOUNT) {// 不带主账号
                    try {
                        startCardPinInput(4, maxInputLen, 49, keyFrom,
                                workingkey.getIndex(), null,
                                (int) timeUnit.toSeconds(limitedSecond), listener);
                    } catch (Exception e) {
                        listener.onEvent(
                                new PinInputEvent(e), null);
                    }
                } else {
                    throw new UnsupportedOperationException(accountInputType
                            + "不支持该账户模式，只支持带主账号或者不带主账号");
                }
            } else {
                throw new UnsupportedOperationException("");
            }
        }
    }

    @Override
    public void startExternalPlainPinInput(int minPinLen, int maxPinLen,
                                           int limitedSecond, final DeviceEventListener<PinInputEvent> listener) {
        // Plaintext entry that uses the serial framing whatever pinpadType is. It sets the length
        // range, sends an empty request and polls. On -86 the flow sends a second request and runs
        // the same 0x02 poll, count poll and 0xC0 read as startCardPinInput. 'U' gives the
        // no-argument event, and 'V' or any other byte an error event.
        boolean isSet = setPinLengthRange(minPinLen, maxPinLen);
        if (isSet) {
            transmitFrame(new byte[]{});
            try {
                byte[] rece10 = transceiveFrame(new byte[]{}, limitedSecond);

                byte[] rece1 = new byte[1];
                rece1[0] = rece10 == null ? -1 : rece10[rece10.length - 1];
                if (Arrays.equals(rece1, new byte[]{-86})) {
                    logger.debug("明文方式输密码正确");
                } else {
                    if (Arrays.equals(rece1, new byte[]{'U'})) {
                        logger.debug("");
                        listener.onEvent(new PinInputEvent(), null);
                        return;
                    } else if (Arrays.equals(rece1, new byte[]{'V'})) {
                        logger.debug("");
                        listener.onEvent(new PinInputEvent(
                                new DeviceInvokeException("")),
                                null);
                        return;
                    }
                    listener.onEvent(new PinInputEvent(
                            new DeviceInvokeException("")),
                            null);
                    return;
                }

                transmitFrame(new byte[]{});
                // limitedSecond goes into bytes 2-3 of the read request and is also the attempt
                // limit for every poll in this method.
                byte[] vec4 = intToBytes(limitedSecond);
                // 再次轮询
                byte[] rece2 = transceiveFrame(new byte[]{},
                        limitedSecond);
                byte[] check = new byte[1];
                check[0] = rece2 == null ? -1 : rece2[rece2.length - 1];
                /* 验证是否为0x02的响应包 */
                if (Arrays.equals(check, new byte[]{2})) {
                    logger.debug("");
                } else {
                    listener.onEvent(new PinInputEvent(
                                    new DeviceInvokeException("输密码响应格式错误，不是0x02开头")),
                            null);
                    return;
                }

                rece2 = transceiveFrame(new byte[]{},
                        limitedSecond);
                byte psdLenTemp = rece2 == null ? -1 : rece2[rece2.length - 1];
                logger.debug("" + (int) psdLenTemp);

                byte[] psdLen = intToBytes(psdLenTemp);

                /* 向密码键盘发送读取的指令(0xC0开头的指令) */
                rece2 = transceiveFrame(new byte[]{(byte) 0xc0, 2,
                                                vec4[0], vec4[1], psdLen[0], psdLen[1]},
                        limitedSecond);

                logger.debug("" + (rece2 == null ? "null" : rece2.length + " bytes"));

                if (!isLengthInRange(psdLenTemp, rece2)) {
                    listener.onEvent(new PinInputEvent(
                                    new DeviceInvokeException("密码长度无效")),
                            null);
                    return;
                }
                // Same tail copy and nibble decoding as the card path: 16 characters give 8 bytes,
                // and the event reports 16 as the length.
                byte[] rece3 = new byte[psdLenTemp];
                System.arraycopy(
                        /* data */
                        rece2,
                        /* src pos */
                        rece2.length - psdLenTemp,
                        /* dest */
                        rece3,
                        /* pos */
                        0,
                        /* len */
                        psdLenTemp);

                listener.onEvent(new PinInputEvent(
                                psdLenTemp, fromAsciiNibbles(rece3, psdLenTemp), null),
                        null);

                logger.debug("pin:" + rece3.length + " bytes");
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Same recovery as startCardPinInput: reset once, reset again when the cause is a
                // timeout, then notify the listener.
                boolean isTimeout = e.getCause() instanceof ProcessTimeoutException;
                resetPinpad();
                if (isTimeout) {
                    resetPinpad();
                    listener.onEvent(
                            new PinInputEvent(new ProcessTimeoutException("")), null);
                } else {
                    listener.onEvent(
                            new PinInputEvent(
                                    new DeviceInvokeException("" + e)), null);
                }
            }
        } else {
            logger.error("设置密码长度失败");
            listener.onEvent(
                    new PinInputEvent(new DeviceInvokeException("设置密码长度错误")),
                    null);
        }
    }

    @Override
    public boolean isStandardModule() {
        return true;
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.EXTERNAL_PININPUT;
    }

    @Override
    public String getExModuleType() {
        return null;
    }

    @Override
    public ExtTransResult extKeyboardUnvTransmission(int model, int limitedTime, TimeUnit timeUnit,
                                                     byte[] arrayOfByte) {
        if (pinpadType ==ExternalPinpadType.PP60) {
            // The command gets the limit in milliseconds, and the executor waits 3000 ms longer.
            // For example, 10 s becomes a 10000 ms command and a 13000 ms wait. A null response
            // gives null.
            long overTime = timeUnit.toMillis(limitedTime);
            ExtTransmissionCommand.Response resp = (ExtTransmissionCommand.Response) executeWithTimeout(
                    new ExtTransmissionCommand(model,
                    (int) overTime, arrayOfByte), 3000L + overTime, TimeUnit.MILLISECONDS);
            if (resp == null) {
                return null;
            }
            return new ExtTransResult(resp.getResultCode(),resp.getData());
        } else if(pinpadType == ExternalPinpadType.SP10) {
            throw new UnsupportedOperationException("");
        } else {
            return null;
        }
    }

    @Override
    public byte[] calcMac(final MacAlgorithm macAlgorithm, WorkingKey keyFrom, final byte[] arrayOfByte, final int macAlgChoiceOrientation) {
        if (pinpadType == ExternalPinpadType.PP60) {
            return ((CalcMacCommand.Response) execute(new CalcMacCommand(
                    macAlgorithm, keyFrom, arrayOfByte, macAlgChoiceOrientation))).getMac();
        } else if(pinpadType == ExternalPinpadType.SP10){
            // X99 sends rule byte 0 and ECB sends rule byte 1 in the ESC 'T' request.
            // macAlgChoiceOrientation is passed as the master key index and keyFrom's index as the
            // working key index, with i fixed at 49.
            if(macAlgorithm == MacAlgorithm.MAC_X99){
                  return cipherWithWorkingKey(49, macAlgChoiceOrientation, keyFrom.getIndex(), 0, arrayOfByte);
            }else if(macAlgorithm == MacAlgorithm.MAC_ECB){
                return cipherWithWorkingKey(49, macAlgChoiceOrientation, keyFrom.getIndex(), 1, arrayOfByte);
            }else{
                throw new UnsupportedOperationException("不支持该算法，只支持x99和ecb");
            }
        } else {
           return null;
        }
    }

    @Override
    public byte[] loadMainKey(int index, byte[] key) {
        if (pinpadType ==ExternalPinpadType.PP60) {
            // Waits at most 5 s. Any answer code other than "00" throws DeviceRTException with
            // code -103; otherwise the pad's check value is returned.
            LoadMainKeyCommand.Response resp = (LoadMainKeyCommand.Response) executeWithTimeout(
                    new LoadMainKeyCommand(index, key), 5L, TimeUnit.SECONDS);
            String answerCode = resp.getAnswerCode();
            if (!"00".equals(answerCode)) {
                throw new DeviceRTException(-103,
                        "load main key failed: AnswerCode = " + answerCode);
            }
            byte[] check = resp.getCheckValue();
            logger.debug("load mk check:" + Dump.getHexDump(check));
            return check;
        } else if(pinpadType == ExternalPinpadType.SP10) {
            // SP10 gives no check value, so success returns null and failure throws the same -103
            // exception.
            boolean isLoadMainKey = loadMainKeyData(key, index);
            if(isLoadMainKey) {
                return null;
            } else {
                throw new DeviceRTException(-103,
                        "load main key failed");
            }
        } else {
            return null;
        }
    }

    @Override
    public byte[] loadWorkingKey(WorkingKeyType workingKeyType, int mkIndex,
                                 int wkIndex, byte[] wkData) {
        if (pinpadType ==ExternalPinpadType.PP60) {
            // Runs through execute without the explicit 5 s limit loadMainKey uses; the answer
            // code rule and the -103 exception are the same.
            LoadWorkingKeyCommand.Response resp = (LoadWorkingKeyCommand.Response) execute(
                    new LoadWorkingKeyCommand(workingKeyType,
                    mkIndex, wkIndex, wkData));
            String answerCode = resp.getAnswerCode();
            if (!answerCode.equals("00")) {
                throw new DeviceRTException(-103,
                        "load working key failed: AnswerCode = " + answerCode);
            }
            byte[] check = resp.getCheckValue();
            logger.debug("load wk check:" + Dump.getHexDump(check));
            return check;
        } else if(pinpadType == ExternalPinpadType.SP10) {
            // SP10 ignores workingKeyType; the range and size checks in loadWorkingKeyData decide
            // whether anything is sent.
            boolean isLoadWorkingKey = loadWorkingKeyData(mkIndex, wkIndex, wkData);
            if(isLoadWorkingKey) {
                return null;
            } else {
                throw new DeviceRTException(-103,
                        "load working key failed");
            }
        } else {
            return null;
        }
    }

    @Override
    public byte[] encrypt(WorkingKey workingKey, EncryptType encryptType, byte[] arrayOfByte,
                          byte[] iv, int offset) {
        if (pinpadType ==ExternalPinpadType.PP60) {
            return ((EncryptCommand.Response) execute(new EncryptCommand(
                    workingKey, encryptType, arrayOfByte, iv, offset))).getData();
        } else if(pinpadType == ExternalPinpadType.SP10) {
            // SP10 supports only ECB. offset is passed as the master key index and the key's index
            // as the working key index.
            if(encryptType == EncryptType.ENCRYPT_ECB) {
                return desCompute(49, offset, workingKey.getIndex(), arrayOfByte);
            } else {
                throw new UnsupportedOperationException("不支持该加密方式，只支持ECB");
            }
        } else {
            return null;
        }
    }

    @Override
    public byte[] decrypt(WorkingKey workingKey, EncryptType encryptType, byte[] arrayOfByte,
                          byte[] iv, int offset) {
        if (pinpadType == ExternalPinpadType.PP60) {
            return ((DecryptCommand.Response) execute(new DecryptCommand(
                    workingKey, encryptType, arrayOfByte, iv, offset))).getData();
        } else if(pinpadType == ExternalPinpadType.SP10) {
            // SP10 has no decrypt request, so the call throws instead of sending anything.
            throw new UnsupportedOperationException("不支持解密操作");
        } else {
            return null;
        }
    }

}
