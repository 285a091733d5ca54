/*
 * Holds one certification authority public key as get/set pairs. The RID and index identify the
 * key, the modulus and exponent carry it with separate length fields, and expiration date and
 * checksum bytes come with it. IEMVHandler adds, finds and deletes these keys by the same RID and
 * index pair, and the CAPK listener fills one key per index.
 */
package com.pos.device.emv;

import java.io.Serializable;

public class CAPublicKey implements Serializable {

    public byte[] getRID() {

        throw new RuntimeException();
    }

    public void setRID(byte[] RID) {

        throw new RuntimeException();
    }

    public int getIndex() {

        throw new RuntimeException();
    }

    public void setIndex(int index) {

        throw new RuntimeException();
    }

    /**
     * The lengths are set apart from the arrays, so keep each length equal to its array's length
     * when setting both.
     */
    public int getLenOfModulus() {

        throw new RuntimeException();
    }

    public void setLenOfModulus(int lenOfModulus) {

        throw new RuntimeException();
    }

    public byte[] getModulus() {

        throw new RuntimeException();
    }

    public void setModulus(byte[] modulus) {

        throw new RuntimeException();
    }

    public int getLenOfExponent() {

        throw new RuntimeException();
    }

    public void setLenOfExponent(int lenOfExponent) {

        throw new RuntimeException();
    }

    public byte[] getExponent() {

        throw new RuntimeException();
    }

    public void setExponent(byte[] exponent) {

        throw new RuntimeException();
    }

    public byte[] getExpirationDate() {

        throw new RuntimeException();
    }

    public void setExpirationDate(byte[] expirationDate) {

        throw new RuntimeException();
    }

    public byte[] getChecksum() {

        throw new RuntimeException();
    }

    public void setChecksum(byte[] checksum) {

        throw new RuntimeException();
    }
}
