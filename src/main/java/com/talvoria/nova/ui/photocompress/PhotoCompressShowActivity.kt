/*
 * Shows the photos passed in by the caller and returns them either unchanged or compressed. Uri
 * strings come from the "photos" array inside the "enterKey" bundle: exactly one is decoded
 * straight into a single ImageView, otherwise they fill a four-column grid through
 * PhotoCompressListAdapter. On the OK button, a checked original-image box returns the input Uris.
 * An unchecked box decodes, compresses and saves each image on the IO dispatcher, then returns the
 * new Uris on the main thread. Both paths end in setResultAndFinish, which packs "images" and
 * "isCompress" into the "resultKey" bundle.
 */
package com.talvoria.nova.ui.photocompress

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.talvoria.nova.databinding.ActivityPhotoCompressShowBinding
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.utils.CompressUtil
import com.talvoria.nova.utils.saveTempImageFile
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoCompressShowActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPhotoCompressShowBinding
    lateinit var loading: NGLoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoCompressShowBinding.inflate(layoutInflater)

        val enterBundle = intent.getBundleExtra("enterKey")
        // A missing array or a parse error yields an empty list, which still takes the grid branch
        // below because its size is not 1.
        val uriList = try {
            enterBundle?.getStringArray("photos")?.map { Uri.parse(it) } ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        // With no bundle, neither view's visibility is changed.
        if (enterBundle != null) {
            // 单张图片采用直接加载，多张图片才采用 recyclerView
            if (uriList.size == 1) {
                // System bar fitting is adjusted only in single-image mode; grid mode keeps the
                // defaults.
                statusBar {
                    fitWindow = false
                }
                navigationBar {
                    fitWindow = true
                }
                binding.singleImage.visibility = View.VISIBLE
                binding.photosList.visibility = View.GONE
                // Decoding waits until the view has been laid out, and the full-size bitmap is
                // shown without scaling.
                binding.singleImage.post {
                    val bitmap = BitmapFactory.decodeStream(
                        contentResolver.openInputStream(uriList[0])
                    )
                    binding.singleImage.setImageBitmap(bitmap)
                }
            } else {
                binding.singleImage.visibility = View.GONE
                binding.photosList.visibility = View.VISIBLE
                // Four columns, and the adapter squares each cell to its column width.
                binding.photosList.layoutManager = GridLayoutManager(this, 4)
                binding.photosList.adapter = PhotoCompressListAdapter(uriList)
            }
        }
        // 点击返回
        binding.pcToolbar.setNavigationOnClickListener { finish() }

        // 点击按钮
        binding.ok.setOnClickListener {
            // 不压缩
            if (binding.checkBoxOriginalImage.isChecked) {
                // Originals are passed back as is, and isCompress becomes false because the box is
                // checked.
                setResultAndFinish(uriList)
            } else { // 压缩
                loading.show()
                // map keeps the input order, so the result list lines up with uriList.
                lifecycleScope.launch(Dispatchers.IO) { // 在以下的线程中执行压缩并保存
                    val uriListCompress = uriList.map { uri ->
                        val bitmap = BitmapFactory.decodeStream(
                            it.context.contentResolver.openInputStream(uri)
                        )
                        // The context comes from the clicked view, and 1024 is passed through to
                        // CompressUtil unchanged.
                        val compress =
                            CompressUtil.compressImageBySize(it.context, bitmap, 1024)
                        // 得到压缩后的 uri 并返回
                        saveTempImageFile(it.context, compress)
                    }

                    // setResult, finish and the dialog dismissal run on the main thread.
                    withContext(Dispatchers.Main) {
                        setResultAndFinish(uriListCompress)
                        loading.dismiss()
                    }
                }
            }
        }

        // Listeners are already attached through the binding, so setting the content view last
        // still displays the wired views.
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        val context = binding.root.context
        // A new non-cancelable dialog is built on every resume, and the OK handler uses whichever
        // instance is current.
        loading = NGLoadingDialog(context, "正在压缩处理...").cancelable(false)
    }

    /**
     * 设置 intent 传回需要的消息，然后 finish()
     */
    fun setResultAndFinish(uriList: List<Uri>) {
        // 存图片数据
        val bundle = Bundle()
        // Uri is Parcelable, so the list travels as a Parcelable array.
        bundle.putParcelableArray(
            "images",
            uriList.toTypedArray()
        )
        // The checkbox is read when finishing, and its negation tells the caller whether the Uris
        // point at compressed copies.
        bundle.putBoolean(
            "isCompress",
            !binding.checkBoxOriginalImage.isChecked
        )
        // 放入 intent 中并设置回去
        val intent = Intent().putExtra("resultKey", bundle)
        setResult(RESULT_OK, intent)
        finish()
    }
}
