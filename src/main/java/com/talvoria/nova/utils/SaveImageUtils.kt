/*
 * Creates destinations for photos and videos, either in the shared MediaStore collections or in
 * app-private files exposed through FileProvider, and writes bitmaps into them as JPEG. The public
 * getters pick the destination from the user's saved setting in UserInfoDao, and Uri.saveBitmap
 * does the actual write through a ContentResolver. MediaStore inserts can return null, so the
 * album and system video paths yield a nullable Uri, while the FileProvider paths always yield
 * one.
 */
package com.talvoria.nova.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.talvoria.app.shared.dao.UserInfoDao
import java.io.File

/**
 *  本地保存图片到系统相册。
 */
fun saveBitmapIntoSystemAlbum(context: Context, bitmap: Bitmap): Uri? {
    // The MediaStore row is created first; if insert returns null nothing is written and null is
    // returned.
    val imageUri = getSystemAlbumUri(context)
    imageUri?.saveBitmap(context.contentResolver, bitmap)
    return imageUri
}


/**
 * 保存临时图片文件
 */
fun saveTempImageFile(context: Context, bitmap: Bitmap): Uri {
    val imageUri = getSamplePhotoUri(context)
    imageUri.saveBitmap(context.contentResolver, bitmap)
    return imageUri
}

/**
 * 在缓存目录中创建临时图片文件，返回其 FileProvider Uri
 */
fun getSamplePhotoUri(context: Context): Uri {
    // The file lives in the cache directory and is marked for deletion on exit, so it only serves
    // as short-lived storage.
    val tempImage = File.createTempFile("ngTemp_" + System.currentTimeMillis(), ".jpeg", context.cacheDir)
    tempImage.createNewFile()
    tempImage.deleteOnExit()
    // The authority is the package name plus ".provider"; getUriForFile throws if no FileProvider
    // with that authority is declared.
    return FileProvider.getUriForFile(context, context.packageName + ".provider", tempImage)
}


/**
 * 视频文件保存在应用外部文件目录的 video 文件夹中。
 */
private fun getSampleVideoUri(context: Context): Uri {
    val tempImage = File(context.getExternalFilesDir("") , "video")
    if (!tempImage.exists()) {
        tempImage.mkdirs()
    }
    // Only the Uri is built here; the parent folder is created but the mp4 file itself is not.
    val tempImageFile = File(tempImage, "video_${System.currentTimeMillis()}.mp4")
    return FileProvider.getUriForFile(context, context.packageName + ".provider", tempImageFile)
}


/**
 * 系统的相册文件夹
 */
private fun getSystemAlbumUri(context: Context): Uri? {
    val picturePath = (System.currentTimeMillis() ).toString()
    val title = "NG${System.currentTimeMillis()}.jpeg"
    val purposePath = (Environment.DIRECTORY_PICTURES + "/NG")

    val values = ContentValues()
    // RELATIVE_PATH exists only from Android 10, so older versions insert the row without it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

        values.put(MediaStore.Images.Media.RELATIVE_PATH, purposePath)
    }
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, title)
    values.put(MediaStore.MediaColumns.TITLE, title)
    values.put(MediaStore.MediaColumns.DATE_MODIFIED, picturePath)
    values.put(MediaStore.MediaColumns.DATE_ADDED, picturePath)
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, title)
    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    // The returned content Uri points at an empty row that saveBitmap or the caller still has to
    // fill.
    return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
}

/**
 * 视频保存的路径。
 */
private fun getSystemVideoUri(context: Context): Uri? {
    val picturePath = (System.currentTimeMillis() ).toString()
    val title = "NG${System.currentTimeMillis()}.mp4"
    val purposePath = (Environment.DIRECTORY_MOVIES + "/NG")

    val values = ContentValues()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

        // Same version rule as the photo path, here placing the video under the movies folder.
        values.put(MediaStore.Video.Media.RELATIVE_PATH, purposePath)
    }
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, title)
    values.put(MediaStore.MediaColumns.TITLE, title)
    values.put(MediaStore.MediaColumns.DATE_MODIFIED, picturePath)
    values.put(MediaStore.MediaColumns.DATE_ADDED, picturePath)
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, title)
    values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")

    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
    return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
}

fun Uri.saveBitmap(resolver: ContentResolver, bitmap: Bitmap) {
    val out = resolver.openOutputStream(this)
    // If the resolver gives no stream, nothing is written and no error is raised.
    if (out != null) {
        // Always encodes as JPEG at quality 100, whatever type the Uri's row declares.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.flush()
        out.close()
    }
}

/**
 * 根据设置获取保存照片的路径。
 */
fun getLocalPhotoSettingSaveUri(userInfoDao: UserInfoDao, context: Context): Uri? {
    // True selects the system album, which may be null, and false a cache file that is deleted on
    // exit.
    return if (userInfoDao.photoSaveLocalSetting) {
        // 系统相册
        getSystemAlbumUri(context)
    } else {
        getSamplePhotoUri(context)
    }
}

/**
 *  获取视频保存路径
 */
fun getLocalVideoSettingSaveUri(userInfoDao: UserInfoDao, context: Context): Uri? {
    // True selects the shared movies collection, and false an mp4 path in the app's external files
    // folder.
    return if (userInfoDao.videoSaveLocalSetting) {
        // 系统相册
        getSystemVideoUri(context)
    } else {
        getSampleVideoUri(context)
    }
}
