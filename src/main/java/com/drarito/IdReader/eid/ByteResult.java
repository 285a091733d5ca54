/*
 * Mutable holder for one byte array, null until assigned.
 */
package com.drarito.IdReader.eid;

public class ByteResult {
    public byte[] data = null;
}
