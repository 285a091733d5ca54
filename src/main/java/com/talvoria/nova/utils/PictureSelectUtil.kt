/*
 * Opens the system gallery for multi-image selection, compresses the picked files before handing
 * them back, and reports either the final list or a cancel through the given callbacks. The
 * compress engine runs inside the selector: it resolves each item's real path, compresses local
 * images into an app folder, writes the output paths back onto the same LocalMedia objects, then
 * passes that list on. The selector then delivers the list to onResult, which forwards it to
 * selectResult.
 */
package com.talvoria.nova.utils

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.SdkVersionUtils
import top.zibin.luban.Luban

/**
 *  选择照片
 *  maxCount 最大选择数量
 */
fun selectPictures(
    context: Context, maxCount: Int = 9,
    // 压缩质量
    quality: Int = 80,
    selectResult: (ArrayList<LocalMedia>) -> Unit,
    cancel: () -> Unit = {}
) {
    PictureSelector.create(context)
        .openSystemGallery(SelectMimeType.ofImage())
        .isOriginalControl(true)
        .setCompressEngine { context, fileList, onKeyValueResultCallbackListener ->
            val compressed  = Luban.with(context)
                .load(fileList.map {
                    // Each item's available path is turned into an absolute file path before
                    // compression.
                    GetRealPath.getFileAbsolutePath(context, Uri.parse(it.availablePath))
                })
                .ignoreBy(300)
                .setTargetDir(context.getExternalFilesDir("compress_file")?.absolutePath)
                .filter {
                    // Only paths that look like images and are not http URLs are compressed.
                    PictureMimeType.isUrlHasImage(it) && !PictureMimeType.isHasHttp(it)
                }
                .get()
            // 添加入列表
            fileList.forEachIndexed { index, localMedia ->
                if (index < compressed.size) {
                    // Items with no compressed file at their index keep their original paths and
                    // stay unmarked.
                    val filePath = compressed[index].absolutePath
                    localMedia.compressPath = filePath
                    localMedia.isCompressed = true
                    // The sandbox path is set only on Android 10 and later; older versions leave
                    // it null.
                    localMedia.sandboxPath = if (SdkVersionUtils.isQ()) filePath else null
                }
            }
            // The selector does not continue until this is called with the updated list.
            onKeyValueResultCallbackListener.onCall(fileList)
        }
        .setSelectLimitTipsListener(MeOnSelectLimitTipsListener(maxCount))
        .setSelectionMode(SelectModeConfig.MULTIPLE)
        .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                selectResult(result)
            }

            override fun onCancel() {
                cancel()
            }
        })
}
