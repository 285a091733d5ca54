/*
 * Turns a Uri into a file path the app can open. It tries a series of strategies in order and
 * returns null when all of them fail.
 */
package com.talvoria.nova.utils;

import android.content.ContentResolver;
import java.io.File;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * <pre>
 *      desc   : 根据 Uri 获取文件的绝对路径
 * </pre>
 */
public class GetRealPath {

    /**
     * 获取文件绝对路径, file:// 直接取路径, 本应用 FileProvider 按其根目录还原, 其余 content:// 查询 _data 列, 没有则复制到缓存目录, 都不成返回 null
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        // Treats a null context or Uri as unresolvable.
        if (context == null || uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        // Schemes other than file and content are not handled.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        if ((context.getPackageName() + ".provider").equals(uri.getAuthority())) {
            // 本应用 FileProvider 的地址：按 file_paths 的根目录还原为文件
            String root = uri.getPathSegments().get(0);
            File dir = "cache".equals(root) ? context.getCacheDir() : "files".equals(root) ? context.getFilesDir()
                    : "external_files".equals(root) ? context.getExternalFilesDir(null)
                    : "external_cache".equals(root) ? context.getExternalCacheDir() : Environment.getExternalStorageDirectory();
            // The path starts with "/" plus the root segment, so both are cut off. For
            // "/cache/img/a.jpg" with root "cache", substring(7) yields "img/a.jpg" under the
            // cache directory. Roots not listed fall back to external storage.
            return new File(dir, uri.getPath().substring(root.length() + 2)).getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A provider that lacks the _data column, or returns null for it, falls through to
                // copying.
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception ignored) {
        }
        // 无 _data 列（如 FileProvider、文档选择器给的 uri）：复制到缓存目录
        File copy = new File(context.getCacheDir(), new File(String.valueOf(uri.getLastPathSegment())).getName());
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return copy.getPath();
        } catch (Exception e) {
            // Any open, read or write failure, including a null input stream, yields null.
            return null;
        }
    }
}
