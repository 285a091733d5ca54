/*
 * Holds one protocol packet, its header fields plus body bytes, and converts it to and from the
 * wire form. Incoming headers are parsed by parseHeaderBytes, which the decoder calls and
 * initWithBytes(byte[]) uses. Outgoing packets are filled by initWithString or initWithBytes and
 * serialized with toHeaderBytes and toBytes. Length follows the body whenever it is set through
 * setBytes or an init method, while a parsed header sets Length from the wire value instead.
 */
package com.drarito.IdReader;

import android.util.Log;

import java.nio.charset.Charset;

// byte[]的数据包格式
// 2个字节 数据包标志位 0x55AA
// 4个字节 数据包长度
// 1个字节 标志: 压缩(bit7) 加密(bit6) 版本(bit4-5) 命令ID(低4位)
// 4个字节 DeviceID
// 2个字节 Token
// 3个字节 预留 暂不使用
// 0-N个字节 实际数据包
public class DataPackage
{
    private int HeaderFlag;
    private boolean IsCompressed;
    private int Ver;
    private long Length;// 实际数据区有效长度
    private int CMDID;
    private long DeviceID;

    private long Token;
    private byte[] Bytes;
    /**
     * Extra attached object; not part of the serialized form.
     */
    private Object Msg;
    private String DataString;// 从Bytes中解出来的文本
    private boolean IsEncrpted;
    /**
     * Filled in by the decoder with the peer's host address; not serialized.
     */
    private String SourceIP;

    /**
     * CMDID minus 3; the init methods clamp it at 0, the 0xAA header parse does not, and the other
     * header layout leaves it unchanged.
     */
    private int Step;

    public byte[] getBytes() {
        return Bytes;
    }

    /**
     * Decodes Bytes as UTF-8 on the first call and caches the text; it stays null for a null or
     * empty body, and a later setBytes does not clear the cache.
     */
    public String getDataString()
    {
        if (DataString == null)
        {
            if (Bytes != null && Bytes.length > 0)
            {
                try
                {
                    DataString = new String(Bytes, "utf-8");
                }
                catch (Exception ex)
                {
                    Log.e("VP", ex.getLocalizedMessage());
                }
            }
        }
        return DataString;
    }

    public int getHeaderFlag()
    {
        return HeaderFlag;
    }

    public boolean isCompressed()
    {
        return IsCompressed;
    }

    public boolean isIsEncrpted()
    {
        return IsEncrpted;
    }

    public int getVer()
    {
        return Ver;
    }

    public long getLength()
    {
        return Length;
    }

    public int getCMDID()
    {
        return CMDID;
    }

    public long getDeviceID()
    {
        return DeviceID;
    }

    public long getToken()
    {
        return Token;
    }

    public int getStep()
    {
        return Step;
    }

    public Object getMsg()
    {
        return Msg;
    }


    public String getSourceIP()
    {
        return SourceIP;
    }

    /**
     * Keeps Length equal to the body size; a null array throws NullPointerException.
     */
    public void setBytes(byte[] value)
    {
        Bytes = value;
        Length = Bytes.length;
    }

    public void setHeaderFlag(int value)
    {
        HeaderFlag = value;
    }

    public void setIsEncrpted(boolean value)
    {
        IsEncrpted = value;
    }

    public void setVer(int value)
    {
        Ver = value;
    }

    public void setCompressed(boolean value) {
        IsCompressed = value;
    }


    public void setLength(long value)
    {
        Length = value;
    }

    public void setCMDID(int value)
    {
        CMDID = value;
    }

    public void setDeviceID(long value)
    {

        DeviceID = value;

    }

    public void setToken(long value)
    {
        Token = value;
    }

    public void setStep(int value)
    {
        Step = value;
    }


    public void setMsg(Object value)
    {
        Msg = value;
    }

    public void setDataString(String value)
    {
        DataString = value;
    }

    public void setSourceIP(String value)
    {
        SourceIP = value;
    }

    /**
     * Low four bits of byte 6 for a 55 AA header, else 0; e.g. byte 6 = 0x4B gives command 11.
     */
    public static int getCMDID(byte[] headerBytes)
    {
        int result = 0;
        if (headerBytes[0] == (byte) 0x55 && headerBytes[1] == (byte) 0xAA && headerBytes.length > 6)
        {
            result = (int) (headerBytes[6]) & 0x0F; //从第六字节后四位取CMDID;
        }
        return result;
    }

    /**
     * The 0xAA layout needs at least 13 bytes, the other layout 14; only byte 1 chooses between
     * them.
     */
    public void parseHeaderBytes(byte[] headerBytes)
    {
        if (headerBytes[1] == (byte) 0xAA)
        {
            // E.g. bytes 55 AA give 0x55AA; the mask removes the sign extension of byte 0.
            HeaderFlag = ((headerBytes[0] << 8) & 0x0000FFFF) + (headerBytes[1] & 0x000000FF);
            // Byte 2 is not masked, so a value of 0x80 or more gives a negative Length.
            Length = (headerBytes[2] << 24) + (headerBytes[3] << 16 & 0x00FFFFFF) + (headerBytes[4] << 8 & 0x0000FFFF) + (headerBytes[5] & 0x000000FF);
            IsCompressed = ((headerBytes[6] & 0x80) > 0);
            IsEncrpted = ((headerBytes[6] & 0x40) > 0);
            // Flag byte example: 0x5B gives not compressed, encrypted, version 1, command 11.
            Ver = (headerBytes[6] & 0x30) >>> 4;
            CMDID = headerBytes[6] & 0x0F;
            // Summed as int before widening, so a byte 7 of 0x80 or more makes DeviceID negative.
            DeviceID = (long) (headerBytes[7] << 24) + (headerBytes[8] << 16 & 0x00FFFFFF) + (headerBytes[9] << 8 & 0x0000FFFF) + (headerBytes[10] & 0x000000FF);
            Token = (headerBytes[11] << 8 & 0x0000FFFF) + (headerBytes[12] & 0x000000FF);
            Step = CMDID - 3;
        }
        else
        {
            // Other layout: 3-byte length at 2-4, flag byte at 5, a 2-byte command ID at 6-7,
            // device ID at 8-11, token at 12-13.
            HeaderFlag = ((headerBytes[0] << 8) & 0x0000FFFF) + (headerBytes[1] & 0x000000FF);
            Length = (headerBytes[2] << 16 & 0x00FFFFFF) + (headerBytes[3] << 8 & 0x0000FFFF) + (headerBytes[4] & 0x000000FF);
            IsCompressed = ((headerBytes[5] & 0x80) > 0);
            IsEncrpted = ((headerBytes[5] & 0x40) > 0);
            Ver = (headerBytes[5] & 0x30) >>> 4;
            CMDID = (headerBytes[6] << 8 & 0x0000FFFF) + (headerBytes[7] & 0x000000FF);
            DeviceID = (long) (headerBytes[8] << 24) + (headerBytes[9] << 16 & 0x00FFFFFF) + (headerBytes[10] << 8 & 0x0000FFFF) + (headerBytes[11] & 0x000000FF);
            Token = (headerBytes[12] << 8 & 0x0000FFFF) + (headerBytes[13] & 0x000000FF);
        }
    }

    /**
     * Fills an outgoing packet with flag 0x55AA and a UTF-8 body, with Length set to its byte
     * count; e.g. cmdid 2 gives Step 0 and cmdid 11 gives Step 8.
     */
    public void  initWithString(boolean isCompressed, boolean isEncrpted, int ver, long deviceID, long token, int cmdid, String data)
    {
        HeaderFlag = 0x55AA;
        IsCompressed = isCompressed;
        IsEncrpted = isEncrpted;
        Ver = ver;
        DeviceID = deviceID;
        Token = token;
        CMDID = cmdid;
        Bytes = data.getBytes(Charset.forName("utf-8"));
        Length = Bytes.length;

        Step = CMDID - 3;
        if (Step < 0)
        {
            Step = 0;
        }
    }


    /**
     * Like initWithString, but the given array itself becomes the body.
     */
    public void initWithBytes(boolean isCompressed, boolean isEncrpted, int ver, long deviceID, long token, int cmdid, byte[] data)
    {
        HeaderFlag = 0x55AA;
        IsCompressed = isCompressed;
        IsEncrpted = isEncrpted;
        CMDID = cmdid;
        Ver = ver;
        DeviceID = deviceID;
        Token = token;
        Length = data.length;
        Bytes = data;
        Step = CMDID - 3;
        if (Step < 0)
        {
            Step = 0;
        }
    }
    /**
     * Always writes the 0xAA layout; only the low 2 bits of Ver and the low 4 of CMDID fit, so
     * CMDID 17 is written as 1. E.g. Length 258 gives bytes 2-5 = 00 00 01 02.
     */
    public byte[] toHeaderBytes()
    {
        byte[] headerBytes = new byte[16];
        headerBytes[0] = (byte) 0x55;
        headerBytes[1] = (byte) 0xAA;
        headerBytes[2] = (byte) ((Length >> 24) & 0x000000FF);
        headerBytes[3] = (byte) ((Length >> 16) & 0x000000FF);
        headerBytes[4] = (byte) ((Length >> 8) & 0x000000FF);
        headerBytes[5] = (byte) (Length & 0x000000FF);
        // E.g. encrypted, version 1, command 11: 0x40 + 0x10 + 0x0B = 0x5B.
        headerBytes[6] = (byte) (((IsCompressed ? 0x01 : 0x00) << 7 & 0xFF)
                + ((IsEncrpted ? 0x01 : 0x00) << 6 & 0xFF)
                + ((Ver & 0x03) << 4 & 0xFF) + (CMDID & 0x0f)
        );
        headerBytes[7] = (byte) ((DeviceID >> 24) & 0x000000FF);
        headerBytes[8] = (byte) ((DeviceID >> 16) & 0x000000FF);
        headerBytes[9] = (byte) ((DeviceID >> 8) & 0x000000FF);
        headerBytes[10] = (byte) (DeviceID & 0x000000FF);
        headerBytes[11] = (byte) ((Token >> 8) & 0x000000FF);
        headerBytes[12] = (byte) (Token & 0x000000FF);
        headerBytes[13] = (byte) (0x00);
        headerBytes[14] = (byte) (0x00);
        headerBytes[15] = (byte) (0x00);
        return headerBytes;
    }
    /**
     * Header then body, 16 + Bytes.length bytes; the header carries Length, which setLength can
     * make differ from the body size.
     */
    public byte[] toBytes()
    {
        byte[] result = new byte[this.Bytes.length + 16];
        byte[] temp = this.toHeaderBytes();
        for (int i = 0; i < 16; i++)
        {
            result[i] = temp[i];
        }
        for (int j = 0; j < Bytes.length; j++)
        {
            result[j + 16] = this.Bytes[j];
        }

        return result;
    }
    /**
     * Accepts input of at least 16 bytes starting 55 AA or 55 BB, the latter parsed with the other
     * header layout, and copies everything after byte 15 as the body. Length keeps the header's
     * value, not the copied size, and any other input leaves the object unchanged.
     */
    public void initWithBytes(byte[] bytes)
    {
        int headLen = 0;
        if (bytes.length >= 16 && bytes[0] == (byte) 0x55 && (bytes[1] == (byte) 0xAA || bytes[1] == (byte) 0xBB))
        {
            headLen = 16;
            parseHeaderBytes(bytes);
            Bytes = new byte[bytes.length - headLen];
            for (int i = 0; i < bytes.length - headLen; i++)
            {
                Bytes[i] = bytes[i + headLen];
            }
        }
    }
}
