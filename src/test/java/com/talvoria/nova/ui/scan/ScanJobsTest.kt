package com.talvoria.nova.ui.scan

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.baidu.idl.face.platform.FaceStatusNewEnum
import com.baidu.idl.face.platform.model.ImageInfo
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.nova.R
import com.talvoria.nova.jsplugin.IdcardOcrJsPlugin
import com.talvoria.nova.ui.faceRecognition.FaceDetectionActivity
import com.talvoria.nova.ui.faceRecognition.FaceLivenessFragment
import com.talvoria.nova.ui.homepage.home
import com.talvoria.nova.ui.idcardocr.CameraActivity
import com.talvoria.nova.ui.ngcamera.NGCameraActivity
import com.talvoria.nova.ui.photocompress.PhotoCompressShowActivity
import com.talvoria.nova.ui.upload.UploadFilesFragment
import com.talvoria.nova.webview.H5Page
import com.talvoria.nova.webview.grantAllPermissions
import com.talvoria.nova.webview.waitFor
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** 扫码、扫码上传、拍照压缩、人脸签到、身份证识别与文档扫描 */
@RunWith(RobolectricTestRunner::class)
class ScanJobsTest {
    private val env = ServerTestEnv()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() { env.start(); env.loggedIn(); grantAllPermissions() }

    @After
    fun tearDown() = env.stop()

    private fun jpeg(name: String = "p.jpg") = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private fun qrImage(text: String): Uri {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val bitmap = Bitmap.createBitmap(m.width, m.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until m.width) for (y in 0 until m.height) bitmap.setPixel(x, y, if (m[x, y]) Color.BLACK else Color.WHITE)
        return Uri.fromFile(File(app.cacheDir, "qr.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } })
    }

    /** 启动的页面（如插件或页面所为）以其结果返回给 from */
    private fun <A : Activity> runStarted(from: Activity, cls: Class<A>, act: (A) -> Unit): A {
        val intent = waitFor { shadowOf(from).nextStartedActivityForResult }!!.intent
        val started = Robolectric.buildActivity(cls, intent).setup().get().also(act)
        waitFor { started.isFinishing.takeIf { it } }
        shadowOf(from).receiveResult(intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
        return started
    }

    @Test
    fun qrCodeFromAnImageLogsThePcInOpensUploadOrShowsTheText() {
        val companyDao = get<CompanyDao>(CompanyDao::class.java)
        val home = home()
        val nav = home.findNavController(R.id.fragment)
        // 首页扫码按钮打开扫码页（没有相机），经其相册按钮选一张二维码图片
        fun scan(text: String) {
            waitFor { home.findViewById<View>(R.id.home_scan) }!!.performClick()
            runStarted(home, MLScanQRCodeActivity::class.java) { scanner ->
                scanner.findViewById<View>(R.id.iv_more).performClick()
                val pick = shadowOf(scanner).nextStartedActivityForResult.intent
                shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, Intent().setData(qrImage(text)))
            }
        }
        scan("""{"T":"ScanLogin","clientKey":"ck1","sn":"${companyDao.enterpriseInfo!!.companyId}"}""")
        assertEquals("扫码登录成功", waitFor { ShadowToast.getTextOfLatestToast() })
        assertEquals("zhangsan", env.server.state.pcLogins["ck1"])
        scan("会议室 301")
        assertEquals("会议室 301", waitFor { nav.currentBackStackEntry!!.arguments?.getString("scanResult") })
        nav.popBackStack()
        scan("""{"T":"AttachUpload","U":"u1","UC":"c1","ID":"g1"}""")
        val upload = waitFor { nav.currentBackStackEntry!!.takeIf { it.destination.id == R.id.uploadFilesFragment } }!!
        assertEquals("g1", JSONObject(upload.arguments!!.getString("scanResult")!!).getString("ID"))
    }

    @Test
    fun scanToUploadSendsThePickedPhotosAgainstTheCode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = UploadFilesFragment().apply { arguments = bundleOf("scanResult" to """{"T":"AttachUpload","U":"u1","UC":"c1","ID":"g1","CMP":false}""") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.requireView().findViewById<View>(R.id.pic_upload_album).performClick()
        // 相册选两张：预览页以网格列出，两张都上传
        val photos = listOf(jpeg("p1.jpg"), jpeg("p2.jpg").apply { appendBytes(byteArrayOf(0)) })
        val uris = photos.map { FileProvider.getUriForFile(app, "com.talvoria.nova.provider", it) }
        val picked = shadowOf(activity).nextStartedActivityForResult.intent
        val clip = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])) }
        shadowOf(activity).receiveResult(picked, Activity.RESULT_OK, Intent().apply { clipData = clip })
        runStarted(activity, PhotoCompressShowActivity::class.java) {
            assertEquals(2, waitFor { it.findViewById<RecyclerView>(R.id.photos_list).childCount.takeIf { n -> n > 0 } })
            it.findViewById<View>(R.id.check_box_original_image).performClick(); it.findViewById<View>(R.id.ok).performClick()
        }
        for (photo in photos) assertTrue(waitFor { env.server.state.files.values.any { it.bytes.contentEquals(photo.readBytes()) }.takeIf { it } }!!)
        assertTrue(waitFor { fragment.requireView().findViewById<RecyclerView>(R.id.upload_recycler_view).adapter!!.itemCount.takeIf { it > 0 } } != null)
    }

    @Test
    fun ngCameraPicturesComeBackPreviewedAndCompressedToTakePhotos() {
        val page = H5Page()
        val id = page.send("takePhotos", """{"isFront":true}""")
        runStarted(page.activity, NGCameraActivity::class.java) { cam ->
            val shot = shadowOf(cam).nextStartedActivityForResult.intent
            val out = shot.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
            cam.contentResolver.openOutputStream(out)!!.use { it.write(jpeg().readBytes()) }
            shadowOf(cam).receiveResult(shot, Activity.RESULT_OK, Intent())
        }
        runStarted(page.activity, PhotoCompressShowActivity::class.java) {
            assertTrue(waitFor { it.findViewById<android.widget.ImageView>(R.id.single_image).drawable }!!.intrinsicWidth > 0)
            it.findViewById<View>(R.id.ok).performClick()
        }
        val answer = JSONObject(page.answer(id)!!)
        assertTrue(File(answer.getJSONArray("urls").getString(0)).exists())
    }

    @Test
    fun faceCheckInSendsTheLivenessFaceToTheServer() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val page = H5Page()
        val id = page.send("faceCheckin", """{"isFront":true,"isLiveness":true,"biz":"sign","groupId":"PRJ001"}""")
        val photo = jpeg().readBytes()
        runStarted(page.activity, FaceDetectionActivity::class.java) { face ->
            val liveness = face.supportFragmentManager.fragments[0] as FaceLivenessFragment
            shadowOf(ReflectionHelpers.getField<Camera>(liveness, "camera")).invokePreviewCallback(ByteArray(640 * 480 * 3 / 2))
            assertEquals("把脸移入框内", face.findViewById<TextView>(R.id.detect_top_tips).text.toString())
            // 活体 SDK 经本页登记的回调交回最佳人脸（键的第三段为分数）
            val image = ImageInfo().also { i -> ImageInfo::class.java.getDeclaredField("base64").apply { isAccessible = true }.set(i, Base64.encodeToString(photo, 0)) }
            liveness.onLivenessCompletion(FaceStatusNewEnum.OK, "", hashMapOf("crop_0_0.9" to image), hashMapOf("src_0_0.9" to image), 1)
            val workers = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
            assertEquals("王五", waitFor { workers.findViewById<TextView>(R.id.name) }!!.text.toString())
            workers.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        assertTrue(env.server.state.faces.single().bytes.contentEquals(File(app.getExternalFilesDir(""), "tempface").listFiles()!!.single().readBytes()))
        val signed = JSONObject(page.answer(id)!!).getJSONArray("data").getJSONObject(0)
        assertEquals("CR01" to "310101199001011234", signed.getString("craftNo") to signed.getString("userId"))
        // 用户退出人脸识别：页面得到失败应答
        val cancelled = page.send("faceCheckin", """{"isFront":true,"isLiveness":false,"biz":"sign","groupId":"PRJ001"}""")
        runStarted(page.activity, FaceDetectionActivity::class.java) { it.finish() }
        assertEquals(false, JSONObject(page.answer(cancelled)!!).getBoolean("isSuccess"))
    }

    @Test
    fun idCardOcrRunsUpToTheOcrServiceAndAnswersTheCancel() {
        val page = H5Page()
        val plugin = get<IdcardOcrJsPlugin>(IdcardOcrJsPlugin::class.java, null) { parametersOf(page.activity, page.activity.lifecycle) }
        var answered: String? = null
        plugin.process("{}") { answered = it }
        val ocr = runStarted(page.activity, CameraActivity::class.java) { cam ->
            val shot = shadowOf(cam).nextStartedActivityForResult.intent
            shadowOf(cam).receiveResult(shot, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)))
        }
        assertEquals("IDCardFront", ocr.intent.getStringExtra("contentType"))
        assertTrue(File(app.cacheDir, "idcard_front.jpg").length() > 0)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ocr).resultCode)
        // 识别页未交回结果：页面得到失败应答
        assertEquals("取消", JSONObject(waitFor { answered }!!).getString("errorMsg"))
    }

    @Test
    fun documentScannerIsRefusedByItsLicenceCheck() {
        val page = H5Page()
        page.send("imageScanner")
        val scanner = Robolectric.buildActivity(ImageScannerActivity::class.java, waitFor { shadowOf(page.activity).nextStartedActivityForResult }!!.intent).setup().get()
        // 授权检查照常向授权服务器（此处为本机）发出查询；JVM 的 HttpURLConnection 不许未设 doOutput 的请求写入请求体
        // （Android 的实现允许），查询在此失败：授权检查自己的拒绝码 -8
        assertEquals("授权失败,code=-8", waitFor(20) { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("授权失败,code=") } })
        assertTrue(!scanner.isDestroyed)
    }
}
