/*
 * Builds command 0x55, which lists door locks for the gateway. The constructor turns each lock's
 * hex string into a 9-byte record and keeps those records in data, with the direct list before the
 * other list. getData then concatenates the command byte and all records in that order, so the
 * output length is 1 + 9 × the total number of locks.
 */
package com.drarito.IdReader.ble.protocol.gateway;

import com.drarito.IdReader.ble.protocol.Package;

import java.util.ArrayList;
import java.util.List;

/**
 * des : 此命令用于控制门锁是否被设备管理器直连
 */

public class ControlGatewayLockConnectStatusPackage extends Package {

    private List<byte[]> data = new ArrayList<>();
    private byte lockCount;

    /**
     * @param direct  N 个门锁 16 进制字符串数组
     * @param other  其它N个门锁 16 进制字符串数组
     */
    public ControlGatewayLockConnectStatusPackage(List<String> direct, List<String> other){
        this.CMD_CODE = (byte)Integer.parseInt("55",16);

        if(direct != null && direct.size() > 0){
            this.lockCount += direct.size();

            // Each record is a 0x00 marker byte followed by 8 lock-number bytes; entries from both
            // lists get the same marker, so their position in data is the only thing that
            // separates them.
            for (String s : direct) {
                byte[] b = new byte[9];
                b[0] = 0x00;

                byte[] tdata = new byte[8];
                // Reads two hex characters per byte, for example "0A0B0C0D0E0F1011" becomes 0A 0B
                // … 11. A shorter string leaves trailing zero bytes, an odd final character is
                // ignored, and more than 16 characters overruns tdata.
                for (int i = 0; i < s.length()/2; i++) {
                    String key = s.substring(i*2,(i+1)*2);
                    Integer temp = Integer.valueOf(key, 16);
                    tdata[i] = temp.byteValue();
                }
                System.arraycopy(tdata, 0, b, 1, 8);
                data.add(b);
            }
        }
        if(other != null && other.size() > 0){
            this.lockCount += other.size();

            for (String s : other) {
                byte[] b = new byte[9];
                b[0] = 0x00;

                byte[] tdata = new byte[8];
                for (int i = 0; i < s.length()/2; i++) {
                    String key = s.substring(i*2,(i+1)*2);
                    Integer temp = Integer.valueOf(key, 16);
                    tdata[i] = temp.byteValue();
                }
                System.arraycopy(tdata, 0, b, 1, 8);
                data.add(b);
            }

        }
    }

    @Override
    public byte[] getData() {
        // Records are copied at offset 1 + i × 9 after the command byte; for two locks the frame
        // is 19 bytes.
        byte[] ret = new byte[1 + data.size() * 9];
        ret[0] = this.CMD_CODE;
        for (int i = 0; i < data.size(); i++) {
            System.arraycopy(data.get(i),0,ret,1 + i * 9,9);
        }
        return ret;
    }

}
