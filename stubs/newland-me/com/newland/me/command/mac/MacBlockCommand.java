// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.mac;

import com.newland.mtype.module.common.pin.*;
import com.newland.mtypex.command.DeviceCommand;
import com.newland.mtypex.protocol.CommandResponse;

public class MacBlockCommand extends DeviceCommand {
    public enum BlockType { FIRST_BLOCK, NEXT_BLOCK, LAST_BLOCK, ONLY_BLOCK }

    private final BlockType blockType;
    private final byte[] data;

    public MacBlockCommand(BlockType blockType, MacAlgorithm algorithm, KeyManageType keyType, WorkingKey key, byte[] data, byte[] ksn) {
        this.blockType = blockType;
        this.data = data;
    }

    public BlockType getBlockType() { return blockType; }
    public byte[] getData() { return data; }

    public static class Response implements CommandResponse {
        private final byte[] mac, ksn;

        public Response(byte[] mac, byte[] ksn) {
            this.mac = mac;
            this.ksn = ksn;
        }

        public byte[] getMac() { return mac; }
        public byte[] getKsn() { return ksn; }
    }
}
