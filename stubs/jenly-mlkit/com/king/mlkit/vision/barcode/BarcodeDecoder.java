/*
 * Stand-in for jenly1314 MLKit barcode-scanning (com.king.mlkit.vision.barcode), not served. The camera
 * screen is jenly camera-scan's BaseCameraScanActivity (served; its CameraX is not, so the preview cannot
 * run here). No barcode decoder is on the classpath yet (ZXing core would be one), so pictures decode to
 * no codes. Only the members the app calls are here.
 */
package com.king.mlkit.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import com.google.mlkit.vision.barcode.common.Barcode;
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
        return new Task<>(new ArrayList<>());
    }
}
