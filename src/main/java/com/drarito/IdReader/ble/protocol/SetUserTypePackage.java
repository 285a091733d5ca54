/*
 * Builds a two-byte command from the command code and a user-type byte; permission keeps only its
 * low 8 bits, and the byte stays 0 if permission is never called.
 */
package com.drarito.IdReader.ble.protocol;

public class SetUserTypePackage extends Package {


    private byte userType;


    public SetUserTypePackage() {
        CMD_CODE = (byte) 0x11;
    }

    @Override
    public byte[] getData() {

        return new byte[]{this.CMD_CODE, this.userType};
    }

    public SetUserTypePackage permission(int permission) {
        this.userType = (byte) permission;
        return this;
    }
}
