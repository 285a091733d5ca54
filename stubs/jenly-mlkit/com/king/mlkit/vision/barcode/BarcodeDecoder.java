/*
 * Stand-in for jenly1314 MLKit barcode-scanning (com.king.mlkit.vision.barcode), not served. The camera
 * screen is jenly camera-scan's BaseCameraScanActivity (served) on the CameraX stand-in (stubs/camerax).
 * Pictures are decoded by ZXing core (served). Only the members the app calls are here.
 */
package com.king.mlkit.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BarcodeDecoder {
    /** 解码结果的回调 */
    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    /** 解码任务：结果已就绪 */
    public static class Task<T> {
        private final T result;

        Task(T result) { this.result = result; }

        /**
         * The listener runs at once on the calling thread; a Play services Task calls it later on
         * the main thread.
         */
        public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
            listener.onSuccess(result);
            return this;
        }
    }

    public static Bitmap fromFilePath(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Task<List<Barcode>> process(Bitmap bitmap) {
        List<Barcode> list = new ArrayList<>();
        try {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] px = new int[w * h];
            bitmap.getPixels(px, 0, w, 0, 0, w, h);
            // ZXing gives at most one code here; ML Kit returns every code in the picture.
            Result r = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))));
            ResultPoint p0 = r.getResultPoints()[0];
            Rect box = new Rect((int) p0.getX(), (int) p0.getY(), (int) p0.getX(), (int) p0.getY());
            for (ResultPoint p : r.getResultPoints()) box.union((int) p.getX(), (int) p.getY());
            list.add(new Barcode(r.getText(), box));
        } catch (Exception ignored) {
        }
        return new Task<>(list);
    }
}
