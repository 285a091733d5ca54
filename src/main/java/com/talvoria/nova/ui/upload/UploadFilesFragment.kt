/*
 * Lets the user gather images from the camera, the gallery or a scanner screen, uploads each one
 * through UploadFilesViewModel and lists the uploaded URIs. Camera and gallery picks both go to
 * photoCompressContract as a Bundle of URI strings under "photos", and that result decides whether
 * each image is recompressed before upload. Scanner output skips that step and uploads straight
 * from a file path. The view model's LiveData drives the rest: uploadUri adds rows, message shows
 * a toast, successResult pops back, and the loading dialog opens before uploads and closes on a
 * result or message.
 */
package com.talvoria.nova.ui.upload

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.nova.activityresult.PhotoCompressShowActivityContract
import com.talvoria.nova.databinding.FragmentUploadBinding
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.scan.ImageScannerActivity
import com.talvoria.nova.utils.AlbumTransUtil
import com.talvoria.nova.utils.CompressUtil
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.getLocalPhotoSettingSaveUri
import java.io.File
import org.json.JSONObject
import org.koin.android.ext.android.inject

class UploadFilesFragment : Fragment() {

    private lateinit var binding: FragmentUploadBinding
    private lateinit var uploadFilesAdapter: UploadFilesAdapter
    /**
     * Set just before the camera launches and read again in startCamera's callback, so the camera
     * must only be launched after this is assigned.
     */
    private lateinit var currentUri: Uri
    private lateinit var loading: NGLoadingDialog


    /**
     * The adapter is given this same list instance, so adding to it changes the adapter's data and
     * notifyDataSetChanged is what redraws the rows.
     */
    private val fileList = mutableListOf<Uri>()
    private val viewModel: UploadFilesViewModel by viewModels()
    private val userInfoDao: UserInfoDao by inject()

    // Uploads the chosen photos, compressing them first when the preview did not
    private val photoCompressContract =
        registerForActivityResult(PhotoCompressShowActivityContract()) {
            val context = binding.root.context
            if (it != null && it.images.isNotEmpty()) {
                loading.show()
                // Recompression happens only when the preview returned uncompressed images and the
                // view model asks for compression; otherwise the original URIs are uploaded
                // unchanged.
                if (!it.isCompress && viewModel.isCompress) {
                    it.images.forEach { uri ->
                        context.contentResolver.openInputStream(uri)?.let { data ->
                            var bmp = BitmapFactory.decodeStream(data)
                            // Each decoded bitmap is passed to CompressUtil with 2048, and the
                            // saved file is uploaded with type "1", the same type as the unchanged
                            // path.
                            val file =
                                CompressUtil.compressImageByQualityAndSave(context, bmp, 2048)
                            viewModel.uploadFile(context, file, uploadType = "1")
                        }
                    }
                } else {
                    it.images.forEach { uri ->
                        viewModel.uploadFile(context, uri, uploadType = "1")
                    }
                }
            }
        }

    private val permissionResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // When handlePermissions reports false for the returned permission map, the screen is left
        // by popping the back stack; a detached fragment skips the check.
        context?.let { con ->
            if (!PermissionUtil.handlePermissions(con, it.entries)) {
                findNavController().popBackStack()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUploadBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        loading = NGLoadingDialog(
            requireContext(),
            "正在上传..."
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An optional "scanResult" argument is parsed as JSON and kept in viewModel.scanData.
        if (arguments != null) {
            requireArguments().getString("scanResult")?.let { scanResult ->
                viewModel.scanData = JSONObject(scanResult)
            }
        }
        uploadFilesAdapter = UploadFilesAdapter(this::fileItemClick)
        uploadFilesAdapter.submitList(fileList)
        binding.uploadTitle.setLeftIconOnClickListener(this::backHome)
        binding.uploadRecyclerView.adapter = uploadFilesAdapter
        binding.uploadRecyclerView.layoutManager = LinearLayoutManager(activity)
        binding.picuploadCamera.setOnClickListener {
            // A null save URI means the camera is not launched at all.
            getLocalPhotoSettingSaveUri(userInfoDao, view.context)?.let {
                currentUri = it
                startCamera.launch(it)
            }
        }
        binding.picuploadImageScanner.setOnClickListener {
            imageScanner.launch(Intent(activity, ImageScannerActivity::class.java))
        }
        binding.picUploadAlbum.setOnClickListener {
            openAlbumLauncher.launch("image/*")
        }
        // Each uploaded URI closes the dialog and appends one row.
        viewModel.uploadUri.observe(viewLifecycleOwner) {
            loading.dismiss()
            fileList.add(it)
            uploadFilesAdapter.notifyDataSetChanged()
        }
        viewModel.successResult.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().popBackStack()
            }
        }
        viewModel.message.observe(viewLifecycleOwner) {
            loading.dismiss()
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
        viewModel.isShowImageScan.observe(viewLifecycleOwner) {
            binding.scanImageLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        // SDK setup and the storage permission request run every time the view is created.
        viewModel.initSdk()
        permissionResultLauncher.launch(PermissionUtil.getExternalPermessions().toTypedArray())
        binding.uploadTitle.setRightTextOnClickListener {
            findNavController().popBackStack()
        }

    }


    private fun backHome(view: View) {
        findNavController().popBackStack()
    }

    // 点击每一个item  放大图片看
    internal fun fileItemClick(uri: Uri) {
        // The preview receives every listed URI as an absolute path, and the start index comes
        // from indexOf, so with duplicate URIs the first match opens.
        val context = context
        AlbumTransUtil.getInstance().previewNetImages(context,
            fileList.map { GetRealPath.getFileAbsolutePath(context, it) }.toTypedArray(),
            fileList.indexOf(uri))
    }


    /**
     * Registered as a property so it exists before the fragment starts, as the result API needs.
     * An empty pick still launches the preview, whose callback ignores empty image lists.
     */
    private val openAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
            val bundle = Bundle()
            bundle.putStringArray("photos", it.map { photo ->
                photo.toString()
            }.toTypedArray())
            photoCompressContract.launch(bundle)
        }

    /**
     * TakePicture writes into currentUri; on success that single URI is sent to the preview as a
     * one-element "photos" array.
     */
    private val startCamera = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { result ->
        if (result) {
            val bundle = Bundle()
            bundle.putStringArray("photos", arrayOf(currentUri.toString()))
            photoCompressContract.launch(bundle)
        }
    }


    private val imageScanner =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled or failed scan leaves the list unchanged.
            if (it.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            // The scanner returns a file path under "path"; it is wrapped with Uri.fromFile and
            // uploaded with the file name and an "image/jpg" MIME type.
            it.data?.getStringExtra("path")?.let { result ->
                context?.let { context ->
                    val file = File(result)
                    loading.show()
                    viewModel.uploadFile(
                        context,
                        Uri.fromFile(file),
                        file.name,
                        "image/jpg"
                    )
                }
            }
        }
}
