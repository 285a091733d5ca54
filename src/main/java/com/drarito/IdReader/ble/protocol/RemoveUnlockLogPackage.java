// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.utils.ByteUtils;

/** 清除开锁记录：起止位置各 4 字节；锁具应答首字节同指令码 0x0F 即成功 */
public class RemoveUnlockLogPackage extends Package {

    private byte[] beginPosition = new byte[4];
    private byte[] endPosition = new byte[4];

    public RemoveUnlockLogPackage() {
        CMD_CODE = 0x0F;
    }

    public RemoveUnlockLogPackage beginPosition(int beginPosition) {
        this.beginPosition = ByteUtils.intToByteArray(beginPosition);
        return this;
    }

    public RemoveUnlockLogPackage endPosition(int endPosition) {
        this.endPosition = ByteUtils.intToByteArray(endPosition);
        return this;
    }

    @Override
    public byte[] getData() {
        byte[] result = new byte[9];
        result[0] = CMD_CODE;
        System.arraycopy(beginPosition, 0, result, 1, 4);
        System.arraycopy(endPosition, 0, result, 5, 4);
        return result;
    }
}
