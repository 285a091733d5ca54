/*
 * Runs the home screen: it shows the module card list, the organization header and an optional
 * banner, and turns taps into navigation or activity launches. onViewCreated loads the local
 * module config, wires the click handlers, sizes the app bar and subscribes to LiveData from this
 * fragment's view models and the host activity's MainHomeViewModel. Several observers treat a
 * non-empty value as a one-shot event and reset it to empty after acting, so a later re-delivery
 * does nothing. onResume reloads data, opens any push payload left in the activity intent and
 * refreshes the special cards. Scan results returned to the launcher registered in onCreate go to
 * ScanQRCodeViewModel, and its outputs come back through the observers.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.appbar.AppBarLayout
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.toBase64
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.BottomNavigationType
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.nova.R
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.databinding.FragmentHomepageBinding
import com.talvoria.nova.push.NGPush
import com.talvoria.nova.ui.MainHomeActivity
import com.talvoria.nova.ui.MainHomeViewModel
import com.talvoria.nova.ui.chat.ai.ChatAiActivity
import com.talvoria.nova.ui.homepage.adapter.HomepageAdapter
import com.talvoria.nova.ui.homepage.viewModel.HomeViewModel
import com.talvoria.nova.ui.homepage.viewModel.ScanQRCodeViewModel
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.NGEventBus
import com.talvoria.nova.utils.NGPermissionMessageDialogUtil
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.dp2px
import com.tencent.smtt.sdk.WebView
import java.net.URLEncoder
import kotlin.math.abs
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

open class HomeFragment : Fragment() {

    /**
     * Resolved from Koin when the fragment is constructed; its userId is passed to the card change
     * screen.
     */
    private val appInfo: AppInfo = KoinJavaComponent.get(AppInfo::class.java)

    open val viewModel: HomeViewModel by viewModels()
    /**
     * Lazy, so the cast runs on first use; the host activity must be a MainHomeActivity or this
     * throws.
     */
    private val mainViewModel: MainHomeViewModel by lazy { (requireActivity() as MainHomeActivity).viewModel }
    private val scanQRCodeViewModel: ScanQRCodeViewModel by viewModels()
    private lateinit var binding: FragmentHomepageBinding
    private val versionAdapterFactoryService: VersionAdapterFactoryService by KoinJavaComponent.inject(
        VersionAdapterFactoryService::class.java
    )

    /**
     * Built on first access in initCardList; onResume and the list observer cast the recycler's
     * adapter back to this type.
     */
    private val homepageAdapter by lazy { HomepageAdapter(viewModel, this) }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers this fragment as an event bus subscriber as soon as it attaches.
        NGEventBus.getInstance().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomepageBinding.inflate(inflater, container, false)
        // Lets binding expressions follow LiveData for the view's lifetime rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()

        initCardList()
        initViewObservable()
        initADCard()
        // Read the WebView user agent once the main thread is idle, then drop the WebView
        Looper.myLooper()?.queue?.addIdleHandler {
            val webView = WebView(requireContext())
            val userAgent = webView.settings.userAgentString
            viewModel.handleChromeVersion(userAgent)
            NGLog.debug(this.getTAG(), "userAgent=$userAgent")
            webView.destroy()
            // Returning false removes the idle handler, so the user agent is read only once per
            // view creation.
            false
        }
    }

    /**
     * Sizes the banner to the bitmap's aspect ratio and makes the app bar 154dp plus the banner
     * height; without the banner the app bar is a fixed 124dp. Example: a 1000px wide view and a
     * 750x300 bitmap give 1000 / 750 * 300 = 400px.
     */
    private fun initADCard() {
        val mi8Product = viewModel.isMi8Product
        if (mi8Product) {
            val bitmap =
                BitmapFactory.decodeResource(binding.root.context.resources, R.drawable.mi8_banner)
            // Posted so the view has been measured; before layout its width is 0 and the computed
            // height would be 0.
            binding.adCard.post {
                val layoutParams = binding.appbar.layoutParams
                val calHeight =
                    binding.adCard.width.toFloat() / bitmap.width.toFloat() * bitmap.height.toFloat()
                val imageLayoutParams = binding.adCard.layoutParams
                imageLayoutParams.height = calHeight.toInt()
                val height = imageLayoutParams.height
                binding.adCard.layoutParams = imageLayoutParams

                val dp = dp2px(binding.root.context, 154f)
                layoutParams.height = dp + height
                binding.appbar.layoutParams = layoutParams
            }
            binding.adCard.visibility = View.VISIBLE
            Glide.with(binding.adCard)
                .load(bitmap)
                .transform(RoundedCorners(dp2px(binding.adCard.context, 8f)))
                .into(binding.adCard)
            binding.adCard.scaleType = ImageView.ScaleType.CENTER_INSIDE
        } else {
            binding.adCard.visibility = View.GONE
            val layoutParams = binding.appbar.layoutParams
            val dp = dp2px(binding.root.context, 124f)
            layoutParams.height = dp
            binding.appbar.layoutParams = layoutParams
        }
    }

    private fun initCardList() {
        binding.recycler.adapter = homepageAdapter
        binding.recycler.layoutManager = LinearLayoutManager(context)
    }

    private fun initViewObservable() {
        viewModel.moduleCombination.observe(viewLifecycleOwner) {
            (binding.recycler.adapter as HomepageAdapter).submitList(it)
            // The loading indicator is hidden only when more than one module arrives; with zero or
            // one it stays in its current state.
            if (it.size > 1) viewModel.showLoadingLiveData.postValue(false)
        }
        // A true value opens the password change screen with the force flag set; false does
        // nothing.
        mainViewModel.loginChangePassword.observe(viewLifecycleOwner) { change ->
            if (change) {
                val bundle = Bundle()
                bundle.putBoolean("force_password_change", true)
                findNavController().navigate(
                    R.id.action_homeFragment_to_changePasswordFragment, bundle
                )
            }
        }
        // The same count goes to the WORK tab badge and to the push badge on the app icon.
        viewModel.allCornerMarkNumber.observe(viewLifecycleOwner) {
            (requireActivity() as MainHomeActivity).setBottomNavBadgeNumber(
                BottomNavigationType.WORK, it
            )
            NGPush.setBadge(requireContext(), it, viewModel.log)
        }
        viewModel.showLoadingLiveData.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                Toast.makeText(binding.root.context, it, Toast.LENGTH_LONG).show()
                // Clearing the message stops the toast from repeating when the observer fires
                // again; the empty value is skipped by the check above.
                viewModel.errorMessage.postValue("")
            }
        }
        scanQRCodeViewModel.errorMessage.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                Toast.makeText(binding.root.context, it, Toast.LENGTH_LONG).show()
                scanQRCodeViewModel.errorMessage.postValue("")
            }
        }

        scanQRCodeViewModel.connectSuccess.observe(viewLifecycleOwner) {
            // Any object with at least one key counts as a scan connection event. Setting an empty
            // object right away makes the re-delivered value fail this check.
            if (it.keys().hasNext()) {
                toScanUpload(it)
                scanQRCodeViewModel.connectSuccess.value = JSONObject()
            }
        }
        scanQRCodeViewModel.enterQRCodeView.observe(viewLifecycleOwner) {
            // A non-empty string opens the QR code view, then an empty string is posted so the
            // navigation happens only once.
            if (it.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("scanResult", it)
                findNavController().navigate(
                    R.id.action_homeFragment_to_showQRCodeFragment, bundle
                )
                "".apply {
                    scanQRCodeViewModel.enterQRCodeView.postValue(this)
                }
            }
        }
        viewModel.orgText.observe(viewLifecycleOwner) {
            binding.orgText.text = it
        }
        viewModel.companyName.observe(viewLifecycleOwner) {
            binding.companyName.text = it
        }
    }


    private fun initData() {
        viewModel.getLocalModuleConfig()
        binding.viewModel = viewModel
        binding.homeSetting.setOnClickListener {
            val bundle = Bundle()
            // Sends the literal "default" instead of the user's id when the view model is in its
            // default mode.
            bundle.putString("userId", if (viewModel.default) "default" else appInfo.userId)
            findNavController().navigate(R.id.action_homeFragment_to_cardChangeFragment, bundle)
        }
        binding.homeScan.setOnClickListener {
            // Wraps the scan action. It runs at once if camera permission is held; otherwise it is
            // handed to the permission dialog to run after consent.
            val block = HomeFragmentInitDataHandleClosure2x1(this)
            if (PermissionUtil.checkPermission(requireContext(), Manifest.permission.CAMERA)) {
                block()
            } else {
                val message = "开启扫码功能"
                NGPermissionMessageDialogUtil.showMessageDialog(
                    requireContext(),
                    arrayOf(Manifest.permission.CAMERA),
                    message,
                    HomeFragmentInitDataClosure2x1(block),
                    HomeFragmentInitDataClosure2x2,
                )
            }
        }
        binding.homeAi.setOnClickListener {
            startActivity(Intent(requireActivity(), ChatAiActivity::class.java))
        }
        binding.orgArea.setOnClickListener {
            navigatorChangeOrgOrProject()
        }
        val homeSearch = binding.homeSearch
        // On that product the search entry is hidden and gets no click handler.
        val mi8Product = viewModel.isMi8Product
        if (mi8Product) {
            homeSearch.visibility = View.GONE
        } else {
            homeSearch.setOnClickListener {
                findNavController().navigate(R.id.action_homeFragment_to_appsearchFragment)
            }
        }

        // Fades the organization area as the app bar collapses. Example: with totalScrollRange
        // 200, an offset of -100 gives 0.5 and alpha 0.5, while -190 gives 0.95 and hides the
        // area.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val verticalOffset1 = abs(verticalOffset)
            val percentage = verticalOffset1.toFloat() / appBarLayout.totalScrollRange.toFloat()
            if (percentage > 0.9f) {
                binding.orgArea.visibility = View.GONE
            } else {
                binding.orgArea.alpha = 1 - percentage
                binding.orgArea.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Open for subclasses. Servers that pass the version check get the combined organization and
     * project picker; others get the organization-only picker.
     */
    open fun navigatorChangeOrgOrProject() {
        if (versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_1_P2)) {
            findNavController().navigate(R.id.action_homeFragment_to_orgAndProjCheckFragment)
        } else {
            findNavController().navigate(R.id.action_homeFragment_to_orgCheckFragment)
        }
    }

    /**
     * Runs on every return to the screen, so config, organization and company text, push payload,
     * server modules and special cards are all refreshed here.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getLocalModuleConfig()
        viewModel.initOrgAndCompanyData()
        initPushData()
        viewModel.serverAppModuleSet()
        (binding.recycler.adapter as HomepageAdapter).initSpecialCard(viewModel)
    }

    /**
     * Registered in onCreate because result launchers must be registered before the fragment
     * reaches STARTED.
     */
    lateinit var launch: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a successful result carrying a scanResult extra reaches the scan handler;
            // cancelled or empty results are dropped.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.extras?.getString("scanResult")?.apply {
                    scanQRCodeViewModel.scanCodeHandler(this)
                }
            }
        }
    }

    /**
     * The JSON is passed to the upload screen as its string form under the scanResult key.
     */
    private fun toScanUpload(jsonData: JSONObject) {
        val bundle = Bundle()
        bundle.putString("scanResult", jsonData.toString())
        findNavController().navigate(
            R.id.action_homeFragment_to_uploadFilesFragment, bundle
        )
    }

    /**
     * Opens the module named by the intent's moduleDir, or an empty dir if it is missing. The
     * payload is URL-encoded, then base64-encoded and appended as a pushdata parameter.
     */
    private fun initPushData() {
        val pushData = activity?.intent?.getStringExtra("pushData")
        if (!pushData.isNullOrEmpty()) {
            val intent = requireActivity().intent
            intent?.getStringExtra("pushData")?.apply {
                // Removing the extra keeps later onResume calls from opening the same push again.
                intent.removeExtra("pushData")
                val moduleDir = intent.getStringExtra("moduleDir") ?: ""
                ModelCardUtils.enterModel(
                    requireContext(), requireActivity(), moduleDir, "",
                    "&pushdata=${URLEncoder.encode(this, "utf-8").toBase64()}"
                )
            }
        }
    }
}
