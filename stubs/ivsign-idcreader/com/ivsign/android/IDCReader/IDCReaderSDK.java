// Stand-in for com.ivsign.android.IDCReader.IDCReaderSDK, the native decoder of an ID card's wlt photo:
// no decoder here, init and decoding fail (-1), so the card is read without its portrait.
package com.ivsign.android.IDCReader;

public class IDCReaderSDK {
    public static int wltInit(String path) { return -1; }

    public static int wltGetBMP(byte[] wlt, byte[] header) { return -1; }
}
