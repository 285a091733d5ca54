/*
 * Hosts one face screen and chooses it from the launching intent. It reads four flags and two
 * strings from the intent, then adds the screen's pixel size at creation. All of these are copied
 * into one Bundle. The Bundle becomes the arguments of either the liveness fragment or the detect
 * fragment, which then fills the container. Last, it reports the face SDK version to event
 * tracking.
 */
package com.talvoria.nova.ui.faceRecognition

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.baidu.idl.face.platform.FaceSDKManager
import com.talvoria.app.shared.service.EventTrackingService
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.databinding.ActivityDetectionBinding
import org.koin.java.KoinJavaComponent

class FaceDetectionActivity : NGBaseActivity() {
    private lateinit var binding: ActivityDetectionBinding
    private var isFront = false
    private var isHide: Boolean = false
    private var hasSignInList: Boolean = false
    private var isLiveness: Boolean = false
    /**
     * Only one of these two lateinit fragments is ever assigned, based on isLiveness; reading the
     * other throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentDetect : FaceDetectFragment
    private lateinit var fragmentLiveness: FaceLivenessFragment
    private val eventTrackingService: EventTrackingService by KoinJavaComponent.inject(EventTrackingService::class.java)
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detection)
        // When the extra is absent, the front camera flag defaults to true; the other flags
        // default to false.
        isFront = intent.getBooleanExtra("isFront", true)
        isHide= intent.getBooleanExtra("isHide", false)
        // This flag arrives under the intent key hasSignManList, but the fragment receives it
        // under hasSignInList.
        hasSignInList= intent.getBooleanExtra("hasSignManList", false)
        isLiveness= intent.getBooleanExtra("isLiveness", false)

        // The screen is kept awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        screenWidth = outMetrics.widthPixels
        screenHeight = outMetrics.heightPixels
        val bundle = Bundle()
        bundle.putBoolean("isFront", isFront)
        bundle.putBoolean("isHide", isHide)
        bundle.putBoolean("hasSignInList", hasSignInList)
        bundle.putInt("screenWidth", screenWidth)
        bundle.putInt("screenHeight", screenHeight)
        // biz and groupId are passed on unchanged, so they are null in the bundle when the intent
        // lacks them.
        bundle.putString("biz", intent.getStringExtra("biz"))
        bundle.putString("groupId", intent.getStringExtra("groupId"))

        val manager = supportFragmentManager
        if (isLiveness) {
            fragmentLiveness = FaceLivenessFragment()
            fragmentLiveness.arguments = bundle
            manager.beginTransaction().replace(binding.flContainer.id, fragmentLiveness).commit()
        } else {
            fragmentDetect = FaceDetectFragment()
            fragmentDetect.arguments = bundle
            manager.beginTransaction().replace(binding.flContainer.id, fragmentDetect).commit()
        }

        val sdkVersion = FaceSDKManager.getVersion()
        eventTrackingService.staticInterface(
            "BdFace",
            sdkVersion,
            "FaceDetectionActivity",
            ""
        )
    }

}
