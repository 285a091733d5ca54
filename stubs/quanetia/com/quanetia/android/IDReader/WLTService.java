// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
// WLTService: the native decoder of the card's compressed (wlt) photo; no decoder here, decoding fails (0).
package com.quanetia.android.IDReader;

public class WLTService {
    public static final int imgLength = 102 * 126 * 3;

    public static int wlt2Bmp(byte[] wlt, byte[] bmp) {
        return 0;
    }
}
