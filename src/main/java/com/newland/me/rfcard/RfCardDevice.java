/*
 * Drives an external contactless card reader over the third UART. Each request is wrapped in a
 * frame of STX, a two-byte length, the payload, an XOR LRC and ETX, and exactly one framed reply
 * is read back. communicate, powerOn, powerOff and getVersion each build a payload and pass it to
 * transceive. transceive configures the port at 115200, flushes input, writes the frame, waits for
 * STX, reads the length and the remaining bytes, and closes the port before returning the reply
 * payload. In the callers, a reply whose first two payload bytes are 00 00 is treated as success.
 */
package com.newland.me.rfcard;

import android.content.Context;

import com.newland.me.serial.Uart3Helper;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.externalrfcard.ExternalRFCard;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.DeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class RfCardDevice extends AbstractModule implements ExternalRFCard {
    private DeviceLogger logger = DeviceLoggerFactory
            .getLogger(RfCardDevice.class);

    public RfCardDevice(DeviceConnection mTypeConnection) {
        super(mTypeConnection);
    }

    /**
     * Only this constructor sets mUart3Helper, and transceive uses the helper directly, so it must
     * be set before any command is sent.
     */
    public RfCardDevice(DeviceConnection mTypeConnection, Context mContext) {
        super(mTypeConnection);
        mUart3Helper = Uart3Helper.getInstance(mContext);
    }

    /**
     * XORs buf[start..end], both ends inclusive, into one byte. For example, 0x01, 0x03, 0x10
     * gives 0x12. The first byte is sign-extended into an int, but the mask on each step and the
     * final byte cast keep only the low 8 bits.
     */
    private final byte calcLrc(byte[] buf, int start, int end) {
        logger.debug("" + (buf == null ? "null" : ISOUtils.hexString(buf)));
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
     * Encodes the value big-endian in two bytes, so 300 becomes 01 2C. Values above 65535 lose
     * their high bits.
     */
    private final byte[] toLengthBytes(int lenValue) {
        byte[] retDat = new byte[2];
        retDat[0] = (byte) (((lenValue) >> 8) & 0xFF);
        retDat[1] = (byte) (((lenValue)) & 0xFF);
        return retDat;
    }

    /**
     * 发送数据
     *
     * @param sendData 发送的数据
     * @return 响应报文
     */
    private byte[] transceive(byte[] sendData) {
        // The port is reconfigured before every exchange, and the returned status is only logged.
        int n = mUart3Helper.configure(115200, "".getBytes());
        logger.debug("" + n);
        try {
            // Input is flushed before writing so that stale bytes from an earlier exchange are not
            // taken as this reply's STX.
            mUart3Helper.flushInput();
            byte[] sdata = buildFrame(sendData);
            logger.debug("send:" + ISOUtils.hexString(sdata));
            mUart3Helper.writeData(sdata, 0);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();

            try {
                int count = 0;
                byte[] data;
                // Waits for STX with single-byte reads and discards any other byte. Results of
                // zero or below still count as attempts, and on the 61st attempt the method gives
                // up and returns null.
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
                // The length field must arrive whole. A short read ends the exchange with null.
                if (mUart3Helper.readData(data, 2, 60) != 2) {
                    mUart3Helper.close();
                    return null;
                }
                bout.write(data);
                // Reads the length as unsigned big-endian, so 0x01, 0x2C gives 300.
                int packLen = ((data[0] & 0xFF) << 8) + (data[1] & 0xFF);
                int start = 0;
                // Reads packLen + 1 bytes, meaning the payload plus one trailing byte, in chunks
                // of at most 1024. For packLen 2500 the chunks are 1024, 1024 and 453. start
                // always advances by 1024, and on the last short chunk that simply ends the loop.
                while (start < packLen + 1) {
                    int toReadLen = packLen + 1 - start;
                    toReadLen = toReadLen < 1024 ? toReadLen : 1024;
                    data = new byte[toReadLen];
                    if (mUart3Helper.readData(data, toReadLen, 60) != toReadLen) {
                        mUart3Helper.close();
                        return null;
                    }
                    //获取到数据再拷贝
                    bout.write(data);
                    start += 1024;
                }
                data = bout.toByteArray();
                if (data == null) {
                    mUart3Helper.close();
                    return null;
                }
                logger.debug("recv:" + ISOUtils.hexString(data));

                //传入数据合法性校验（stx,长度）
                int stxIndex = data.length;
                // The buffer begins with the STX byte written first, so this scan stops at index
                // 0. The checks below then bound the payload copy against the buffer length.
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

                int stpdatalen = ((data[stxIndex + 1] & 0xFF) << 8) + (data[stxIndex + 2] & 0xFF);
                if (stxIndex + 2 + stpdatalen + 2 > data.length) {
                    mUart3Helper.close();
                    return null;
                }

                byte[] rspdata = new byte[stpdatalen];
                // Only the payload is returned. STX, the length and the trailing byte are dropped,
                // and the trailing byte is not compared against an LRC here.
                System.arraycopy(data, stxIndex + 3, rspdata, 0, stpdatalen);

                mUart3Helper.close();
                return rspdata;
            } catch (IOException e) {
                // bout是内存数据流，不会抛此异常
                logger.error("bos write excetion", e);
                mUart3Helper.close();
                return null;
            }
        } catch (Exception exc) {
            // Any other exception, including one from buildFrame, is printed and the method ends
            // by returning null.
            exc.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the frame STX, length of indata, indata, LRC of indata alone, ETX, which is
     * indata.length + 5 bytes. For example, {0x32, 0x24} becomes 02 00 02 32 24 16 03.
     */
    public byte[] buildFrame(byte[] indata) throws Exception {
        byte[] rslt = new byte[indata.length + 5];
        rslt[0] = STX;
        System.arraycopy(toLengthBytes(indata.length), 0, rslt, 1, 2);
        System.arraycopy(indata, 0, rslt, 3, indata.length);
        byte lrcIn = calcLrc(indata, 0, indata.length - 1);
        rslt[indata.length + 3] = lrcIn;
        rslt[indata.length + 4] = ETX;
        logger.debug("" + ISOUtils.hexString(rslt));
        return rslt;
    }

    /**
     * Puts three bytes in front of the APDU and sends it. If the reply starts with 00 00, the rest
     * of the reply is returned. If it starts with any other two bytes, only those two status bytes
     * are returned. A missing reply or one shorter than two bytes gives null.
     */
    @Override
    public byte[] communicate(byte[] indata) {
        //check param
        if (indata == null) {
            throw new DeviceInvokeException("apdu should not be null!");
        }
        byte[] cmddata = new byte[indata.length + 3];
        byte sdcmoudletype[] = new byte[]{};
        System.arraycopy(sdcmoudletype, 0, cmddata, 0, 3);
        System.arraycopy(indata, 0, cmddata, 3, indata.length);
        byte[] rspData = transceive(cmddata);
        logger.debug("--------------communicate:" + (rspData == null ? "null" : ISOUtils.hexString(rspData)));
        if (rspData != null && rspData.length >= 2
                && Arrays.equals(new byte[]{0, 0}, new byte[]{rspData[0], rspData[1]})) {
            byte[] tmpData = new byte[rspData.length - 2];
            System.arraycopy(rspData, 2, tmpData, 0, rspData.length - 2);
            logger.debug("--------------communicate rspData:" + ISOUtils.hexString(tmpData));
            return tmpData;
        } else if (rspData != null && rspData.length >= 2) {
            byte[] tmpData = new byte[2];
            tmpData[0] = rspData[0];
            tmpData[1] = rspData[1];
            return tmpData;
        }
        return null;
    }

    @Override
    public String getExModuleType() {
        return "RFCARD";
    }

    @Override
    public ModuleType getStandardModuleType() {
        return null;
    }

    @Override
    public byte[] getVersion() {
        byte[] src = new byte[]{};
        // Sends an empty payload and returns the raw reply payload, or null.
        byte[] rspData = transceive(src);
        logger.debug("_--------------getVersion:" + (rspData == null ? "null" : ISOUtils.hexString(rspData)));
        return rspData;
    }

    @Override
    public boolean isStandardModule() {
        return false;
    }

    @Override
    public boolean powerOff() {
        byte[] inSrc = new byte[]{};
        byte[] rspData = transceive(inSrc);
        logger.debug("--------------poweroff:" + (rspData == null ? "null" : ISOUtils.hexString(rspData)));
        // Succeeds only when the whole reply is exactly 00 00. Any longer reply counts as failure,
        // even if it starts with 00 00.
        if (rspData != null && Arrays.equals(rspData, new byte[]{0, 0})) {
            return true;
        }
        return false;
    }

    @Override
    public boolean powerOn(byte[] timeout) {
        //check param
        if (timeout == null || timeout.length != 2) {
            throw new DeviceInvokeException("timeout should not be null and timeout.length shoul be two");
        }

        // The request is the two command bytes 0x32 0x24 followed by the two timeout bytes, four
        // bytes in all.
        byte[] src = new byte[4];
        byte cmd[] = new byte[]{(byte) 0x32, (byte) 0x24};
        System.arraycopy(cmd, 0, src, 0, 2);
        src[2] = timeout[0];
        src[3] = timeout[1];
        byte[] rspData = transceive(src);
        logger.debug("--------------poweron result:" + (rspData == null ? "null" : ISOUtils.hexString(rspData)));
        // A 00 00 prefix means success. Any other reply, or no reply, gives false.
        if (rspData != null && rspData.length >= 2
                && Arrays.equals(new byte[]{0, 0}, new byte[]{rspData[0], rspData[1]})) {
            return true;
        } else if (rspData != null && rspData.length >= 2
                && Arrays.equals(new byte[]{}, new byte[]{rspData[0], rspData[1]})) {
            throw new ProcessTimeoutException("非接寻卡上电超时");
        }
        return false;
    }
}
