/*
 * Renders every page of a local PDF into images stacked in a scroll view inside
 * preview_file_layout, then shows the page count. Any failure leaves only the title and toolbar.
 */
package com.talvoria.nova.webview

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.databinding.FragmentPreviewFileBinding
import java.io.File

/**
 * PDF 文件预览：逐页绘制到 preview_file_layout，page_textview 显示总页数
 */
class PreviewFileFragment : Fragment() {
    companion object {
        /**
         * The arguments carry the path, the title and an optional original URL for the fragment to
         * read later.
         */
        fun newInstance(filePath: String?, fileName: String, originalUrl: String? = null) = PreviewFileFragment().apply {
            arguments = Bundle().apply {
                putString("filePath", filePath)
                putString("fileName", fileName)
                putString(KEY_ORIGINAL_URL, originalUrl)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPreviewFileBinding.inflate(inflater, container, false)
        binding.toolbar.title = arguments?.getString("fileName")
        // Back closes the whole host activity, not just this fragment.
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        val pages = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        binding.previewFileLayout.addView(ScrollView(requireContext()).apply { addView(pages) })
        try {
            // A missing path becomes an empty file name, so open throws and the catch below
            // handles it.
            val fd = ParcelFileDescriptor.open(File(arguments?.getString("filePath") ?: ""), ParcelFileDescriptor.MODE_READ_ONLY)
            PdfRenderer(fd).use { renderer ->
                val width = resources.displayMetrics.widthPixels
                for (i in 0 until renderer.pageCount) renderer.openPage(i).use { page ->
                    val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                    // PDF pages may have transparent areas, so a white fill keeps them readable.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pages.addView(ImageView(requireContext()).apply { setImageBitmap(bitmap) })
                }
                // Set only after every page renders; if a page throws, the count stays blank and
                // the pages already drawn remain.
                binding.pageTextview.text = "共${renderer.pageCount}页"
            }
        } catch (e: Throwable) { // 无法渲染（含平台缺少 PDF 渲染能力）时只显示标题
            NGLog.debug(getTAG(this), "open pdf fail: ${e.message}")
        }
        return binding.root
    }
}
