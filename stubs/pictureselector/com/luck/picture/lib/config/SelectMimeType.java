/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): the media types to choose.
 */
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
