/*
 * Talks to an external signature pad over the third UART. Each frame is STX, a two-byte length, a
 * command byte, the data, ETX and an XOR LRC. Every public operation sends one command through
 * transceive. transceive configures the port, flushes input, writes the frame, reads a framed
 * reply, verifies its LRC and closes the port on each return path. The returned payload starts
 * with the reply's command byte. checkResponse checks that byte and a minimum length before the
 * caller reads the status byte at index 1. The UART helper comes from the Context given to the
 * only constructor.
 */
package com.newland.me.signature;

import android.content.Context;

import com.newland.me.serial.Uart3Helper;
import com.newland.mtype.ModuleType;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.externalsignature.ExternalSignature;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.DeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SignatureDevice extends AbstractModule implements
        com.newland.mtype.module.common.externalsignature.ExternalSignature {
    private DeviceLogger logger = DeviceLoggerFactory
            .getLogger(SignatureDevice.class);

    public SignatureDevice(DeviceConnection mTypeConnection, Context mContext) {
        super(mTypeConnection);
        mUart3Helper = Uart3Helper.getInstance(mContext);
    }

    /**
     * XORs buf[start..end] inclusive. Here it is applied to frame positions rather than to bare
     * data, covering the length bytes onward when sending and the length bytes plus payload when
     * receiving.
     */
    private static final byte calcLrc(byte[] buf, int start, int end) {

        int ret = buf[start];
        for (int i = start + 1; i <= end; i++) {
            ret = (ret ^ buf[i]) & 0xFF;
        }

        return (byte) ret;
    }

    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;
    private Uart3Helper mUart3Helper;

    /**
     * 发送指令
     *
     * @param sendData 发送的数据
     * @return 响应数据
     */
    private byte[] transceive(byte cmdIndicate, byte[] sendData) {
        // The configure result is ignored, and the port is set up again before every command.
        mUart3Helper.configure(115200, "".getBytes());
        byte[] sdata = buildFrame(cmdIndicate, sendData);
        logger.debug("send:" + ISOUtils.hexString(sdata));

        // Stale input is flushed right before the write so the STX search below only sees reply
        // bytes.
        mUart3Helper.flushInput();
        mUart3Helper.writeData(sdata, 0);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        try {
            int count = 0;
            byte[] data;
            // Waits for STX with up to 60 single-byte reads and skips any other byte. On the 61st
            // attempt the method returns null.
            while (true) {
                data = new byte[1];
                int t = mUart3Helper.readData(data, 1, 1);
                count++;
                if (count > 60) {
                    logger.debug("read timeout");
                    mUart3Helper.close();
                    return null;
                } else if (t >= 0) {
                    if (t == 1) {
                        if (data[0] == STX) {
                            break;
                        }
                    }
                }
            }
            bout.write(data);
            data = new byte[2];
            if (mUart3Helper.readData(data, 2, 60) != 2) {
                mUart3Helper.close();
                return null;
            }
            bout.write(data);
            int packLen = ((data[0] & 0xFF) << 8) + (data[1] & 0xFF);
            int start = 0;
            // Reads packLen + 1 bytes in chunks of at most BLOCK_SIZE, which is the payload plus
            // the trailing LRC byte.
            while (start < packLen + 1) {
                int toReadLen = packLen + 1 - start;
                toReadLen = toReadLen < BLOCK_SIZE ? toReadLen : BLOCK_SIZE;
                data = new byte[toReadLen];
                if (mUart3Helper.readData(data, toReadLen, 60) != toReadLen) {
                    mUart3Helper.close();
                    return null;
                }
                // 获取到数据再拷贝
                try {
                    bout.write(data);
                } catch (IOException e) {
                    logger.error("bos write excetion", e);
                    mUart3Helper.close();
                    return null;
                }
                start += BLOCK_SIZE;
            }
            data = bout.toByteArray();

            if (data == null) {
                mUart3Helper.close();
                return null;
            }
            logger.debug("recv:" + ISOUtils.hexString(data));

            // 传入数据合法性校验（stx, 长度, lrc）
            int stxIndex = data.length;
            for (int i = 0; i < data.length; i++) {
                if (data[i] == 0x02) {
                    stxIndex = i;
                    break;
                }
            }

            if (stxIndex + 3 > data.length) {
                mUart3Helper.close();
                return null;
            }

            int stpdatalen = ((data[stxIndex + 1] & 0xFF) << 8)
                    + (data[stxIndex + 2] & 0xFF);
            if (stxIndex + 2 + stpdatalen + 2 > data.length) {
                mUart3Helper.close();
                return null;
            }
            // The LRC covers the two length bytes and the stpdatalen bytes after them. It is
            // compared with the byte that follows them, which is the last byte read. For length 00
            // 02 and payload 10 01, the expected LRC is 0x13.
            byte rcvedlrc = calcLrc(data, stxIndex + 1, stxIndex + 3
                    + stpdatalen - 1);
            byte invalidLrc = data[stxIndex + 3 + stpdatalen];
            if (rcvedlrc != invalidLrc) {
                logger.debug("lrc not equal:" + rcvedlrc + " " + invalidLrc);
                mUart3Helper.close();
                return null;
            }

            // The payload keeps the reply's command byte at index 0, and checkResponse relies on
            // that.
            byte[] rspdata = new byte[stpdatalen];
            System.arraycopy(data, stxIndex + 3, rspdata, 0, stpdatalen);

            mUart3Helper.close();
            return rspdata;
        } catch (IOException e) {
            // bout是内存数据流，不会抛此异常
            logger.debug("bos write excetion", e);
        }
        mUart3Helper.close();
        return null;
    }

    /**
     * Request and reply codes are signed single bytes. Handshake and the sign commands reply with
     * their own separate code. For the LED, mode and the literal -8 and -9 commands, the callers
     * expect the reply code to equal the request code.
     */
    private static final byte CMD_HANDSHAKE = -96;

    private static final byte RSP_HANDSHAKE = -80;

    private static final byte CMD_SIGN_INPUT = -94;

    private static final byte RSP_SIGN_INPUT = -78;

    @SuppressWarnings("unused")
    private static final byte CMD_SIGN_RESULT = -62;

    private static final byte CMD_SIGN_END = -93;

    private static final byte RSP_SIGN_END = -77;

    private static final byte CMD_SIGN_BEGIN = -95;

    private static final byte RSP_SIGN_BEGIN = -79;

    private static final byte CMD_LED_CONTROL_ALT = -15;

    private static final byte CMD_LED_CONTROL = -14;

    private static final byte CMD_MODE = -13;

    private static final byte CMD_MODE_ALT = -13;

    /**
     * The upper limit on bytes requested in one readData call while reading a reply.
     */
    private static final int BLOCK_SIZE = 1024;

    /**
     * Returns true only for a non-empty payload whose first byte is expectedCommand and whose
     * length is at least typeAndParamsLength + 1. For example, a one-byte payload passes with 0,
     * as signEnd uses, but fails with 1.
     */
    private boolean checkResponse(byte expectedCommand, byte[] respData,
                                  int typeAndParamsLength) {
        if (respData == null || respData.length == 0) {
            // 未返回有效响应，返回一个失败
            return false;
        }
        if (respData[0] != expectedCommand) {
            // 响应指令不对，也返回失败
            return false;
        }
        if (respData.length >= typeAndParamsLength + 1) {
            return true;
        }
        return false;
    }

    private static final byte[] toLengthBytes(int lenValue) {
        byte[] retDat = new byte[2];
        retDat[0] = (byte) (((lenValue) >> 8) & 0xFF);
        retDat[1] = (byte) (((lenValue)) & 0xFF);
        return retDat;
    }

    /**
     * Builds the frame STX, length of data + 2, cmd, data, ETX, LRC. The LRC runs from rslt[1]
     * through ETX. For a command C with data {01}, the frame is 02 00 03 C 01 03 L, with L =
     * 00^03^C^01^03.
     */
    private byte[] buildFrame(byte cmd, byte[] indata) {
        byte[] rslt = new byte[indata.length + 6];
        rslt[0] = STX;
        System.arraycopy(toLengthBytes(indata.length + 2), 0, rslt, 1, 2);
        rslt[3] = cmd;
        System.arraycopy(indata, 0, rslt, 4, indata.length);
        rslt[indata.length + 4] = ETX;
        byte lrcIn = calcLrc(rslt, 1, (rslt.length - 1) - 1);
        rslt[indata.length + 5] = lrcIn;

        return rslt;
    }

    @Override
    public String getExModuleType() {
        return "SIGNATURE";
    }

    @Override
    public ModuleType getStandardModuleType() {
        return null;
    }

    @Override
    public boolean handShake() {
        // Unlike the other commands, a handshake succeeds only when the status byte is 0x01.
        byte[] rspData = transceive(CMD_HANDSHAKE, new byte[]{});
        if (!this.checkResponse(RSP_HANDSHAKE, rspData, 1)) {
            return false;
        }
        if (rspData[1] == 0x01) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isStandardModule() {
        return false;
    }

    @Override
    public boolean setBordLedBl(boolean enable) {
        // Status 0 means success. Any other status is logged and returns false.
        byte[] rspData = transceive(CMD_LED_CONTROL, new byte[]{(byte) (enable ? 1 : 0)});
        if (!this.checkResponse(CMD_LED_CONTROL, rspData, 1)) {
            return false;
        }
        if (rspData[1] != 0) {
            logger.error("setBoardLedBl resp fail:" + rspData[1]);
            return false;
        }
        return true;
    }

    @Override
    public boolean setBordMode(boolean enable) {
        // Follows the same pattern as setBordLedBl: the reply code echoes CMD_MODE, and status 0
        // means success.
        byte[] rspData = transceive(CMD_MODE, new byte[]{(byte) (enable ? 1 : 0)});
        if (!this.checkResponse(CMD_MODE, rspData, 1)) {
            return false;
        }
        if (rspData[1] != 0) {
            logger.error("setBoardLedBl resp fail:" + rspData[1]);
            return false;
        }
        return true;
    }

    @Override
    public boolean setBordReSignTimes(int times) {
        // The count is sent as one unsigned byte, so it must fit in 0 to 255.
        if (times < 0 || times > 255) {
            throw new IllegalArgumentException("times between 0 and 255 !");
        }
        byte[] respDat = transceive((byte) -8, new byte[]{(byte) times});
        if (this.checkResponse((byte) -8, respDat, 1)) {
            if (respDat[1] == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setBordTimeout(int timeout) {
        // The timeout is multiplied by 10 and sent in two bytes. 6553 gives 65530, which still
        // fits in 16 bits, while 6554 would give 65540 and wrap.
        if (timeout <= 0 || timeout > 6553) {
            throw new IllegalArgumentException("timeout between 1 and 6553 !");
        }
        byte[] respDat = transceive((byte) -9,
                toLengthBytes(timeout * 10));
        if (this.checkResponse((byte) -9, respDat, 1)) {
            if (respDat[1] == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean signEnd() {
        // Only the reply command byte is required. No status byte is checked.
        byte[] rspData = transceive(CMD_SIGN_END, new byte[0]);
        if (!this.checkResponse(RSP_SIGN_END, rspData, 0)) {
            return false;
        }
        return true;
    }

    @Override
    public byte[] signInput(String random) {
        // 将随机数转成英文字节
        byte[] codeBuffs = random.getBytes();
        //补成8位
        byte[] reqData = new byte[8];
        System.arraycopy(codeBuffs, 0, reqData, 0, Math.min(codeBuffs.length, 8));
        byte[] rspData = transceive(CMD_SIGN_INPUT, reqData);
        if (!this.checkResponse(RSP_SIGN_INPUT, rspData, 1)) {
            return null;
        }
        // Returns everything after the reply command byte.
        byte[] bcdsigndata = new byte[rspData.length - 1];
        System.arraycopy(rspData, 1, bcdsigndata, 0, rspData.length - 1);
        return bcdsigndata;
    }

}
