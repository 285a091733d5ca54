// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
// IDPhotoHelper: turns the decoded BGR photo (102x126) into a Bitmap.
package com.quanetia.android.IDReader;

import android.graphics.Bitmap;

public class IDPhotoHelper {
    public static Bitmap Bgr2Bitmap(byte[] bgr) {
        int width = 102, height = 126;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length && i * 3 + 2 < bgr.length; i++) {
            pixels[i] = 0xFF000000 | ((bgr[i * 3 + 2] & 0xFF) << 16) | ((bgr[i * 3 + 1] & 0xFF) << 8) | (bgr[i * 3] & 0xFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
