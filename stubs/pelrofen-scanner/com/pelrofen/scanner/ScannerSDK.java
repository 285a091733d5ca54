/*
 * Stand-in for the pelrofen ImageScannerSDK's ScannerSDK (com.pelrofen.scanner), whose native document
 * engine is not bundled. initSDK runs the SDK's own licence check (com.pelrofen.view.ICCardAuthUtil) and
 * returns its code; no image is decoded (decodeImageS gives 0), so callers fall back to the whole picture.
 */
package com.pelrofen.scanner;

import android.content.Context;

public class ScannerSDK {
    public int initSDK(Context context, String appKey) {
        try {
            java.lang.reflect.Constructor<?> c = Class.forName("com.pelrofen.view.ICCardAuthUtil").getDeclaredConstructor();
            c.setAccessible(true);
            Object auth = c.newInstance();
            java.lang.reflect.Method init = auth.getClass().getDeclaredMethod("init", Context.class, String.class);
            init.setAccessible(true);
            return (Integer) init.invoke(auth, context, appKey);
        } catch (Exception e) {
            return -1;
        }
    }

    public long initThreadContext() { return 0; }

    public void destroyContext(long context) {}

    public int decodeImageS(String path) { return 0; }

    public int[] detectBorder(long context, int imageId) { return null; }

    public void trimImage(long context, int imageId, int[] bound, int maxSide) {}

    public void saveImage(int imageId, String path, int maxSide) {}

    public void releaseImage(int imageId) {}
}
