/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): tests on a path or url.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static boolean isContent(String url) {
        return url != null && url.startsWith("content://");
    }

    public static boolean isHasHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isUrlHasImage(String url) {
        if (url == null) return false;
        String u = url.toLowerCase();
        return u.endsWith(".jpg") || u.endsWith(".jpeg") || u.endsWith(".png") || u.endsWith(".webp")
                || u.endsWith(".gif") || u.endsWith(".bmp") || u.endsWith(".heic");
    }
}
