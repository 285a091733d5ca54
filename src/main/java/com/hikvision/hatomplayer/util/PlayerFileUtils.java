/*
 * Writes snapshot JPEG data to files. saveJpeg() copies the encoded bytes as they are, while
 * saveThumbnail() decodes them, scales the image to 88 by 72 pixels and re-encodes it at quality
 * 100 through writeJpeg(). Both rely on createNewFile() to make the target file, and each returns
 * false instead of throwing when input is missing or writing fails.
 */
package com.hikvision.hatomplayer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.hikvision.hatomplayer.core.JPEGData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PlayerFileUtils {
    /**
     * An existing file is returned as it is, and its contents are replaced later because
     * FileOutputStream truncates on open. The boolean from File.createNewFile is not checked; only
     * an IOException makes this method return null.
     */
    public static File createNewFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Log.e("PlayerFileUtils", "createNewFile fail! filePath is empty");
            return null;
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return file;
        }
    }

    public static boolean saveThumbnail(String filePath, JPEGData jpegData) {
        if (!TextUtils.isEmpty(filePath) && jpegData != null) {
            Bitmap bitmap = decodeThumbnail(jpegData.mJpegBuffer, jpegData.mJpegSize, jpegData.mOriginalWidth, jpegData.mOriginalHeight);
            boolean result;
            if (bitmap == null) {
                result = false;
            } else {
                result = writeJpeg(bitmap, filePath);
            }

            return result;
        } else {
            Log.e("PlayerFileUtils", "createThumbnailFile fail! filePath or data is empty");
            return false;
        }
    }

    private static Bitmap decodeThumbnail(byte[] mJpegBuffer, int mJpegSize, int mOriginalWidth, int mOriginalHeight) {
        if (!isValidJpegData(mJpegBuffer, mJpegSize, mOriginalWidth, mOriginalHeight)) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 6336 equals 88 × 72, the thumbnail area, so the sample size is about the square root
            // of how many thumbnails fit in the original, with the integer division done first.
            // For 1920×1080, 2073600/6336 = 327, whose square root is about 18.08, and minus 0.5
            // that gives 17. An 88×72 original gives 0, which BitmapFactory treats as 1.
            options.inSampleSize = (int) Math.abs(Math.sqrt((double) (mOriginalWidth * mOriginalHeight / 6336)) - 0.5D);
            Bitmap bitmap = BitmapFactory.decodeByteArray(mJpegBuffer, 0, mJpegSize, options);
            if (bitmap == null) {
                return null;
            }
            // Scaling to a fixed 88×72 does not keep the original aspect ratio.
            bitmap = Bitmap.createScaledBitmap(bitmap, 88, 72, true);
            if (bitmap == null) {
                return null;
            }
            return bitmap;
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, String jpegPath) {
        if (bitmap == null) {
            return false;
        } else {
            File jpegFile = createNewFile(jpegPath);
            if (jpegFile == null) {
                return false;
            } else {
                try {
                    FileOutputStream jpegFileOS = new FileOutputStream(jpegFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegFileOS);
                    jpegFileOS.flush();
                    jpegFileOS.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Deleting on failure removes partial output, including a file that existed
                    // before the call.
                    jpegFile.delete();
                    return false;
                }
            }
        }
    }

    public static boolean saveJpeg(String filePath, JPEGData jpegData) {
        if (jpegData != null && !TextUtils.isEmpty(filePath)) {
            File jpegFile = createNewFile(filePath);
            if (jpegFile == null) {
                return false;
            } else {
                try {
                    FileOutputStream jpegFileOS = new FileOutputStream(jpegFile);
                    jpegFileOS.write(jpegData.mJpegBuffer, 0, jpegData.mJpegSize);
                    jpegFileOS.flush();
                    jpegFileOS.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    jpegFile.delete();
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Rejects a null buffer or any size or dimension equal to zero; nonzero negative values are
     * not checked.
     */
    private static boolean isValidJpegData(byte[] jpegBuffer, int jPEGSize, int mOriginalWidth, int mOriginalHeight) {
        return jpegBuffer != null && jPEGSize != 0 && mOriginalWidth != 0 && mOriginalHeight != 0;
    }
}
