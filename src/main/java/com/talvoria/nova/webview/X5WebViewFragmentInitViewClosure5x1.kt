/*
 * Opens a previewed file through the intent that OpenFileByWPSUtil builds for its path; when no
 * file exists at that path, it shows a toast and starts nothing.
 */
package com.talvoria.nova.webview

import com.talvoria.nova.base.showToast
import com.talvoria.nova.ui.PreviewFileViewModel
import com.talvoria.nova.utils.OpenFileByWPSUtil
import java.io.File

internal class X5WebViewFragmentInitViewClosure5x1(private val fragment: X5WebViewFragment) : (PreviewFileViewModel.FileVo) -> Unit {
    override fun invoke(vo: PreviewFileViewModel.FileVo) {
        val file = File(vo.path)
        if (!file.exists()) {
            fragment.requireActivity().showToast("文件不存在")
            return
        }
        fragment.startActivity(OpenFileByWPSUtil.getWordFileIntent(fragment.requireContext(), file.path))
    }

}
