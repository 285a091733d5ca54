/*
 * Splits a MINA session's accumulated bytes into DataPackage objects. Each doDecode call marks the
 * buffer, drops a leading six-byte keep-alive marker, and waits until a 16-byte header and the
 * body length it declares are buffered. It then parses the header, attaches the body and the
 * peer's host address, and writes the package downstream. Returning false rewinds and waits for
 * more data; returning true makes the base decoder call again on what remains.
 */
package com.drarito.IdReader;

import android.util.Log;

import java.net.InetSocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class DataDecoderTestEx extends CumulativeProtocolDecoder {
    private static final String TAG = "DataDecoderTestEx";
    /**
     * Body length, big-endian: bytes 2-5 when byte 1 is 0xAA, else bytes 2-4; e.g. 00 00 01 02
     * gives 258. In the first layout a byte 2 of 0x80 or more yields a negative value, and a
     * too-short header yields 0.
     */
    public static int getDataLength(byte[] headBytes) {
        int length = 0;
        if (headBytes[1] == (byte) 0xAA && headBytes.length >= 6) {
            length += headBytes[2] << 24 & 0xFFFFFFFF;
            length += headBytes[3] << 16 & 0xFFFFFF;
            length += headBytes[4] << 8 & 0xFFFF;
            length += headBytes[5] & 0xFF;
        } else if (headBytes.length >= 5) {
            length += headBytes[2] << 16 & 0xFFFFFF;
            length += headBytes[3] << 8 & 0xFFFF;
            length += headBytes[4] & 0xFF;
        }
        return length;
    }
    /**
     * Fewer than two buffered bytes yields -1 so doDecode waits; otherwise the remaining count.
     */
    public static int checkRequestLength(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
        int dataLength = in.remaining();
        if (dataLength < 2) {
            return -1;// 数据包太少，继续等待
        } else {
            return dataLength;
        }
    }
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        int dataLength = checkRequestLength(session, in, out);
        if (dataLength <= 0)
            return false;
        in.mark();// 标记当前位置，以便reset
        // 固定字节长度检查
        byte[] headBytes = new byte[16];
        // A short read leaves the tail of headBytes zero.
        in.get(headBytes, 0, Math.min(16, dataLength)); // dataLength不一定够16位
        // keep alive
        if (headBytes[0] == 0x00 && headBytes[1] == 0x01 && headBytes[2] == 0x02 && headBytes[3] == 0x03
                && headBytes[4] == 0x04 && headBytes[5] == 0x05) {
            // Rewind and consume just the six marker bytes so any following packet stays buffered.
            in.reset();
            in.get(headBytes, 0, 6);
            Log.d(TAG, "HAND->\t\tkeep alive.");
            if (in.remaining() > 0) {
                return true;
            }
            return false;
        }
        if (dataLength < headBytes.length) {
            in.reset();
            return false;// 包头不足16字节，继续等待
        }
        int requestLength = getDataLength(headBytes);
        if (requestLength < 0) {
            Log.e(TAG, "invalid data length:" + requestLength);
            // A negative length discards everything buffered.
            in.position(in.limit());
            return false;
        }
        // Compared with what remains after the 16-byte header, i.e. the body alone.
        if (requestLength > in.remaining()) {
            in.reset();
            return false;
        }
        DataPackage dataPackage = new DataPackage();
        dataPackage.parseHeaderBytes(headBytes);
        Log.d(TAG, "VP isencrypt:" + dataPackage.isIsEncrpted());
        // 内容区解析
        byte[] contentBytes = new byte[requestLength];
        in.get(contentBytes, 0, requestLength);
        dataPackage.setBytes(contentBytes);
        dataPackage.setSourceIP(((java.net.InetSocketAddress) session.getRemoteAddress()).getAddress()
                .getHostAddress());
        out.write(dataPackage);// 输出到下一个过滤器
        if (in.remaining() > 0) {
            return true;
        }
        return false;
    }
}
