/*
 * Turns DataPackage messages into MINA write buffers: command ID 11 sends the body bytes alone,
 * and any other command sends the 16-byte header from toHeaderBytes followed by the body. encode
 * wraps the conversion, logs any exception and does not rethrow it, so a failed encode produces no
 * write.
 */
package com.drarito.IdReader;

import android.util.Log;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class DataEncoderTestEx extends ProtocolEncoderAdapter {
    private static final String TAG = "DataEncoderTestEx";
    /**
     * Only DataPackage messages are converted; the buffer comes back flipped and ready to write.
     */
    public static IoBuffer getWritableBuffer(IoSession session, Object message, boolean isSSL, boolean isEncrypt, boolean isClearTextDevice) {
        IoBuffer writeBuffer = null;
        if (message instanceof DataPackage) {
            DataPackage dataPackage = (DataPackage) message;
            writeBuffer = getWritableBufferWithDataPackage(session, dataPackage, isSSL, isEncrypt, isClearTextDevice);
        }
        Log.d(TAG, "getWritableBuffer CODER:\t\t BUFFER LEN:[" + writeBuffer.remaining() + "]");
        return writeBuffer;
    }
    public static IoBuffer getWritableBufferWithDataPackage(IoSession session, DataPackage dataP,
                                                            boolean isSSL, boolean isEncrypt, boolean isClearText) {

        byte[] dataBytes = null;
        dataBytes = dataP.getBytes();
        IoBuffer writeBuffer = null;
        byte[] headBytes;

        if (dataP.getCMDID() == 11) {//CMDID = 0x0b 无需添加头文件，Length 即为dataBytes.length
            writeBuffer = IoBuffer.allocate(dataBytes.length);
            writeBuffer.put(dataP.getBytes());
            // flip sets limit to the bytes written and position to 0, so the whole packet is sent.
            writeBuffer.flip();
        } else {
            headBytes = dataP.toHeaderBytes();
            // Sized exactly: 16 header bytes plus the body, e.g. 16 + 10 = 26 for a ten-byte body.
            writeBuffer = IoBuffer.allocate(headBytes.length + dataBytes.length);
            writeBuffer.put(headBytes);
            writeBuffer.put(dataP.getBytes());
            writeBuffer.flip();
        }
        return writeBuffer;
    }
    @Override
    public void encode(IoSession session, Object message,
                       ProtocolEncoderOutput out) throws Exception {
        try {
            // Flags passed: SSL and encrypt true, clear-text false.
            IoBuffer ioBuffer = getWritableBuffer(session, message, true, true, false);
            out.write(ioBuffer);
            Log.i(TAG, "write to client ok.");
        } catch (Exception e) {
            Log.e(TAG, "CODER: \t\tWRITE TO CLIENT" + e);
        }
    }
}
