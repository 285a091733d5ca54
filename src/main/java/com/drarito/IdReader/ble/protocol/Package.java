/*
 * Base for command frames: subclasses set CMD_CODE and build their bytes in getData.
 */
package com.drarito.IdReader.ble.protocol;

public abstract class Package {

    public byte  CMD_CODE;

    public abstract byte[] getData();

}
