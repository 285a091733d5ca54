/*
 * Handles a file item by checking whether its path exists on disk. If it does, an activity is
 * started from the Word-file intent built for that path; otherwise only a toast saying the file
 * does not exist is shown.
 */
package com.talvoria.nova.webview

import com.talvoria.nova.base.showToast
import com.talvoria.nova.ui.PreviewFileViewModel
import com.talvoria.nova.utils.OpenFileByWPSUtil
import java.io.File
import kotlin.jvm.functions.Function1

internal class WebViewFragmentInitViewClosure5x1(private val fragment: WebViewFragment) :
    Function1<PreviewFileViewModel.FileVo, Unit> {
    override fun invoke(vo: PreviewFileViewModel.FileVo) {
        with(File(vo.path)) {
            if (!exists()) {
                // requireActivity and requireContext throw if the fragment is detached, so this
                // must run while it is attached.
                fragment.requireActivity().showToast("文件不存在")
            } else {
                fragment.startActivity(
                    OpenFileByWPSUtil.getWordFileIntent(
                        fragment.requireContext(),
                        path
                    )
                )
            }
        }
    }
}
