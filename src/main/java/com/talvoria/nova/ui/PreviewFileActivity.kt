/*
 * Opens an attachment in a viewer chosen by its file-name extension. The companion launcher packs
 * path, name, id and url into intent extras. On first creation the activity either asks the view
 * model to fetch the file by id or shows the given path directly. The view model reports back
 * through LiveData for toasts, loading state and the downloaded file, and that last emission also
 * ends in showFile. showFile embeds a PDF or web-view fragment in fragment_layout, or hands images
 * and office files to other utilities and closes itself.
 */
package com.talvoria.nova.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.TAG
import com.talvoria.nova.base.showLoading
import com.talvoria.nova.base.showToast
import com.talvoria.nova.utils.AlbumTransUtil
import com.talvoria.nova.utils.OpenFileByWPSUtil
import com.talvoria.nova.webview.PreviewFileFragment
import com.talvoria.nova.webview.WebViewFragment

class PreviewFileActivity : NGBaseActivity() {

    companion object {

        /**
         * @param filePath 附件已下载路径
         * @param fileName 附件名称
         * @param fileId 附件id
         * @param fileUrl 附件url
         */
        fun startPreviewFile(
            context: Context,
            filePath: String = "",
            fileName: String = "",
            fileId: String = "",
            fileUrl: String = ""
        ) {
            // Every key is written even when its value is empty, because the parameters default to
            // empty strings; the receiver treats an empty value the same as a missing one.
            val bundle = Bundle()
            bundle.putString("fileId", fileId)
            bundle.putString("fileName", fileName)
            bundle.putString("filePath", filePath)
            bundle.putString("fileUrl", fileUrl)
            val intent = Intent(context, PreviewFileActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Scoped to this activity and kept across configuration changes, so a fetch started on first
     * creation can still reach the observers that are registered again after a rotation.
     */
    private val viewModel: PreviewFileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_file)

        setupData(savedInstanceState)
    }

    private fun setupData(savedInstanceState: Bundle?) {
        // Load the file only on first creation; observers are always registered
        if (savedInstanceState == null) {
            var filePath = intent.extras?.getString("filePath") ?: ""
            val fileId = intent.extras?.getString("fileId") ?: ""
            val fileName = intent.extras?.getString("fileName") ?: ""
            // A non-empty id wins over filePath: with id "42" and path "/a.pdf", the path is
            // ignored and the file is fetched through the view model, whose result comes back
            // through downloadFileLiveData.
            if (fileId.isNotEmpty()) {
                viewModel.getFilePre(this, fileId, fileName)
            } else {
                // Without an id no original URL is known, so null is passed for it.
                showFile(filePath, fileName, null)
            }
        }

        viewModel.showToastLiveData.observe(this) {
            showToast(it)
        }
        viewModel.showLoadingLiveData.observe(this) {
            showLoading(it)
        }
        viewModel.downloadFileLiveData.observe(this) {
            showFile(it.path, it.fileName, it.fileUrl)
        }
    }

    private fun showFile(filePath: String?, fileName: String, originalUrl: String?) {
        NGLog.debug(TAG, "filePath=$filePath fileName=$fileName fileOriginalUrl=$originalUrl")
        // Only the name is tested, not the path, and case is ignored, so "Report.PDF" goes to the
        // PDF fragment.
        if (fileName.endsWith(".pdf", true)) {
            // replace swaps out whatever is already in fragment_layout, so a later emission
            // replaces the earlier preview instead of stacking on top of it.
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(
                R.id.fragment_layout,
                PreviewFileFragment.newInstance(filePath, fileName, originalUrl = originalUrl)
            )
            ft.commit()
        } else if (fileName.endsWith(".jpg", true) || fileName.endsWith(".png", true)
            || fileName.endsWith(".jpeg", true) || fileName.endsWith("heic", true)
            || fileName.endsWith(".webp", true) || fileName.endsWith(".bmp")
            || fileName.endsWith(".gif", true)
        ) {
            // 预览图片
            AlbumTransUtil.getInstance().previewNetImages(this, arrayOf(filePath.orEmpty()), 0)
            // The image viewer shows the picture on its own screen, so this activity closes rather
            // than staying behind it empty.
            finish()
        } else if (fileName.endsWith("xlsx", true) || fileName.endsWith("xls", true)
            || fileName.endsWith(".doc", true) || fileName.endsWith(".docx", true)
            || fileName.endsWith("ppt", true) || fileName.endsWith("pptx", true)
        ) {
            // office编辑预览
            OpenFileByWPSUtil.startFileActivity(this, filePath.orEmpty())
            // Same reasoning as for images: the office file opens elsewhere and this screen
            // closes.
            finish()
        } else {
            // Any other extension falls back to a web view, so "notes.txt" ends up here. The path
            // is passed as "url" and the original URL beside it.
            val previewFileFragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString("url", filePath)
            bundle.putString("original_url", originalUrl)
            bundle.putBoolean("key_is_normal", true)
            previewFileFragment.arguments = bundle

            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.fragment_layout, previewFileFragment)
            ft.commit()
        }
    }
}
