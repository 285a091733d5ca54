/*
 * Opens the Album library gallery to preview images, through a single lazily created instance.
 */
package com.talvoria.nova.utils

import android.content.Context
import com.yanzhenjie.album.api.GalleryWrapper

/**
 * 图片大图预览（Album 画廊），支持网络地址和本地路径
 */
class AlbumTransUtil private constructor() {

    fun previewNetImages(context: Context?, images: Array<String>, currentIndex: Int) {
        // A null context makes the call do nothing.
        context ?: return
        GalleryWrapper(context)
            .checkedList(ArrayList(images.toList()))
            .currentPosition(currentIndex)
            .checkable(false)
            .start()
    }

    companion object {
        private val INSTANCE by lazy { AlbumTransUtil() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
