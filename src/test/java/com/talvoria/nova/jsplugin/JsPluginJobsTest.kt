package com.talvoria.nova.jsplugin

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.navigation.findNavController
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.Request
import com.king.mlkit.vision.barcode.BarcodeDecoder
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.nova.R
import com.talvoria.nova.app.AppApplication
import com.talvoria.nova.ui.login.LoginActivity
import com.talvoria.nova.utils.MediaLoader
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.webview.H5Page
import com.talvoria.nova.webview.waitFor
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.app.gallery.GalleryActivity
import java.io.ByteArrayOutputStream
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** JS 插件按类别：页面经桥调用插件，取得插件的应答 */
@RunWith(RobolectricTestRunner::class)
class JsPluginJobsTest {
    private val env = ServerTestEnv()

    @Before
    fun setUp() { env.start(); env.loggedIn() }

    @After
    fun tearDown() = env.stop()

    @Test
    fun userAndSettingsData() {
        val page = H5Page()
        val user = page.json("getUserInfo", "")
        // The failure message carries the whole answer.
        assertEquals(user.toString(), "zhangsan", user.optJSONObject("userInfo")?.optString("userName"))
        assertTrue(page.json("getSettingInfo").getBoolean("isSuccess"))
        assertTrue(page.json("putUserInfo", """{"product":"i8","userInfo":"{\"a\":1}"}""").getBoolean("isSuccess"))
        // userInfo is stored per product and comes back as the same string.
        assertEquals("{\"a\":1}", page.json("getUserInfo", """{"product":"i8"}""").getString("userInfo"))
        // Every action works on the one key "k".
        fun db(action: String, value: String = "") = page.json("h5_database", """{"action":"$action","key":"k","value":"$value"}""")
        db("INSERT", "v1")
        db("UPDATE", "v2")
        assertEquals("v2", db("SELECT").getJSONObject("data").getString("value"))
        db("DELETE")
        // After DELETE, SELECT still succeeds, with an empty value.
        assertEquals("", db("SELECT").getJSONObject("data").getString("value"))
    }

    @Test
    fun deviceActions() {
        val page = H5Page()
        val clipboard = page.activity.getSystemService(ClipboardManager::class.java)
        page.call("clipboardCopy", """{"text":"甲"}""")
        assertEquals("甲", clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(page.json("copyText", """{"text":"乙"}""").getBoolean("isSuccess"))
        assertEquals("乙", clipboard.primaryClip!!.getItemAt(0).text)
        page.call("ringUp", """{"phoneNumber":"13800000001"}""", 0)
        assertEquals("tel:13800000001", shadowOf(page.activity).nextStartedActivity.dataString)
        page.call("sendSMS", """{"phoneNumbers":["13800000002"],"body":"你好"}""", 0)
        val sms = shadowOf(page.activity).nextStartedActivity
        assertEquals("smsto:13800000002" to "你好", sms.dataString to sms.getStringExtra("sms_body"))
        assertTrue(page.json("wifiInfo").getBoolean("isSuccess"))
        assertTrue(page.json("fullScreenPlugin", """{"statusBarVisibility":false}""").getJSONObject("data").has("statusBarHeight"))
        page.call("noticeSetting", """{"action":"put","onDuty":false}""")
        assertFalse(page.json("noticeSetting", """{"action":"get"}""").getBoolean("onDuty"))
        // 角标经 ShortcutBadger 交给桌面：此宿主没有支持角标的桌面，如实回答
        assertEquals("桌面不支持角标", page.json("updateBadger", """{"count":3}""").getString("errorMsg"))
        // The image is a data URL; the part after the comma is the Base64 payload, and flag 0 is
        // Base64.DEFAULT.
        val png = Base64.decode(page.json("encodeQRCode", """{"text":"工号 NOVA-1"}""").getString("image").substringAfter(","), 0)
        BarcodeDecoder.process(BitmapFactory.decodeByteArray(png, 0, png.size)).addOnSuccessListener { assertEquals("工号 NOVA-1", it[0].displayValue) }
    }

    @Test
    fun pickersAndFilesWithTheActivityResults() {
        val page = H5Page()
        // A 40×30 JPEG, so its width can be checked after copying.
        val photo = File(page.activity.cacheDir, "p.jpg").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // Shaped like the compression screen's result: a Bundle under "resultKey" with the Uris
        // under "images".
        val compressed = Intent().putExtra("resultKey", Bundle().apply { putParcelableArray("images", arrayOf(Uri.fromFile(photo))) })
        var id = page.send("openAlbum")
        // openAlbum takes two results in turn: the picked image, then the compressed one.
        page.result(Intent().setData(Uri.fromFile(photo)))
        page.result(compressed)
        assertEquals(photo.path, JSONObject(page.answer(id)!!).getString("imageURL"))
        id = page.send("takePhoto")
        // The camera result carries no data; the compressed result that follows gives the path.
        page.result(null)
        page.result(compressed)
        assertEquals(photo.path, JSONObject(page.answer(id)!!).getString("imageURL"))
        // 相册再次选图：压缩结果仍回到 openAlbum（各插件的压缩结果不共用一个登记名）
        id = page.send("openAlbum")
        page.result(Intent().setData(Uri.fromFile(photo)))
        page.result(compressed)
        assertEquals(photo.path, JSONObject(page.answer(id)!!).getString("imageURL"))
        // 系统相册多选：应答列出所选图片（转存后的路径）
        id = page.send("multiplePictures")
        // A content Uri through the app's FileProvider authority; the answer gives a copied file,
        // and its width of 40 shows it is the same picture.
        page.result(Intent().setData(FileProvider.getUriForFile(page.activity, "com.talvoria.nova.provider", photo)))
        val picked = JSONObject(page.answer(id)!!).getJSONObject("data").getJSONArray("paths").getJSONObject(0)
        assertEquals("p.jpg" to 40, picked.getString("name") to BitmapFactory.decodeFile(picked.getString("url")).width)
        id = page.send("takeVideo")
        page.result(null)
        assertTrue(JSONObject(page.answer(id)!!).getString("videoPath").isNotEmpty())
        id = page.send("openFileSystem")
        page.result(Intent().setData(Uri.fromFile(photo)))
        assertEquals(photo.path, JSONObject(page.answer(id)!!).getString("filePath"))
        val base64 = Base64.encodeToString(photo.readBytes(), Base64.NO_WRAP)
        assertTrue(page.json("saveBase64Image", """{"image":"data:image/jpeg;base64,$base64"}""").getBoolean("isSuccess"))
        // Uploads go to the company's product address from CompanyDao.
        val url = get<CompanyDao>(CompanyDao::class.java).getProductAddress() + "/rest/JFileSrv/reactAttach/uploadWholeFile"
        val upload = page.json("upload", JSONObject().put("url", url).put("filePath", photo.path).toString())
        assertTrue(upload.toString(), upload.getBoolean("isSuccess"))
        page.call("openFile", JSONObject().put("url", JSONObject(upload.getString("data")).getString("previewUrl")).toString(), 0)
        // Other activities may be started first; the preview is the one carrying "filePath".
        val preview = waitFor { generateSequence { shadowOf(page.activity).nextStartedActivity }.firstOrNull { it.hasExtra("filePath") } }!!
        // The previewed file has to match the uploaded bytes exactly.
        assertTrue(File(preview.getStringExtra("filePath")!!).readBytes().contentEquals(photo.readBytes()))
        // 收藏文件选择：所选文件作为容器页的结果返回
        page.call("selectFavFile", """{"data":[{"collId":"1","type":"file","fileName":"p.jpg","asrFid":"f1","typeImg":"jpg","fileSize":"1","asrId":"a1"}]}""", 0)
        assertTrue(page.activity.isFinishing)
        assertTrue(shadowOf(page.activity).resultIntent.getStringExtra("data")!!.contains("p.jpg"))
    }

    @Test
    fun showImageOpensTheGalleryWithThePagesPictures() {
        val page = H5Page()
        (page.activity.application as AppApplication).initSdk() // 首页所做：Album 以 MediaLoader 载图
        val pictures = listOf(40, 20).map { w ->
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(w, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
        }
        // currentPage is zero-based: 1 is the second picture, shown as "2 / 2".
        page.send("showImage", JSONObject().put("imageUrls", JSONArray(pictures)).put("currentPage", 1).toString())
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, waitFor { shadowOf(page.activity).nextStartedActivity }).setup().get()
        val pager = gallery.findViewById<ViewPager>(com.yanzhenjie.album.R.id.view_pager)
        assertEquals("2 / 2", gallery.findViewById<Toolbar>(com.yanzhenjie.album.R.id.toolbar).subtitle)
        assertEquals(1 to 2, pager.currentItem to pager.adapter!!.count)
        // 当前页是第二张（20×30），由 MediaLoader 经 Glide 载入
        assertTrue(Album.getAlbumConfig().albumLoader is MediaLoader)
        // ViewPager keeps neighbouring pages as children too; the current one is the child whose
        // left edge equals the scroll position.
        val shown = (0 until pager.childCount).map { pager.getChildAt(it) as ImageView }.single { it.left == pager.scrollX }
        assertTrue(shown.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) is Request)
        val picture = waitFor { shown.drawable }!!
        // Glide may scale the picture, so the width is scaled to a height of 30: a 40×60 drawable
        // gives 40 × 30 / 60 = 20.
        assertEquals(20, Math.round(picture.intrinsicWidth * 30f / picture.intrinsicHeight))
    }

    @Test
    fun navigation() {
        val page = H5Page()
        val started = shadowOf(page.activity)
        page.call("openWebBrowser", """{"url":"https://portal.example/"}""", 0)
        assertEquals("https://portal.example/", started.nextStartedActivity.dataString)
        page.call("showContactCard", """{"hrId":"H1002"}""", 0)
        assertEquals("H1002", started.nextStartedActivity.getBundleExtra("data")!!.getString("hrId"))
        page.call("routeToModule", """{"module":"M01","isOpenNewPage":false}""", 0)
        // With isOpenNewPage false the module loads in the same web view.
        assertTrue(shadowOf(page.web).lastLoadedUrl.startsWith(ModelCardUtils.getModuleResourceUrl("M01")))
        val nav = page.activity.findNavController(R.id.fragment_container)
        page.call("routeToModule", """{"module":"M02"}""", 0)
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getString("url")!!.startsWith(ModelCardUtils.getModuleResourceUrl("M02")))
        // navigator answers the string "true".
        assertEquals("true", page.call("navigator", """{"code":"M04","type":"regular","extra":"https://portal.example/report"}"""))
        assertEquals("https://portal.example/report", nav.currentBackStackEntry!!.arguments!!.getString("url"))
        assertTrue(page.json("closeWindow").getBoolean("isSuccess"))
        // Closing the window goes back to the M02 page; this waits until it is current.
        waitFor { nav.currentBackStackEntry!!.arguments!!.getString("url")!!.takeIf { it.contains("M02") } }
        page.call("startMap", """{"latitude":31.2,"longitude":121.5}""", 0)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(page.json("logout").getBoolean("isSuccess"))
        assertEquals(LoginActivity::class.java.name, waitFor { started.nextStartedActivity }!!.component!!.className)
    }

    @Test
    fun badOrMissingParametersAreAnsweredWithThePluginsError() {
        val page = H5Page()
        assertEquals("复制失败,缺少参数text", page.json("copyText").getString("errorMsg"))
        assertEquals("缺少参数count", page.json("updateBadger").getString("errorMsg"))
        assertEquals("生成二维码失败,缺少参数text", page.json("encodeQRCode", "").getString("errorMsg"))
        assertEquals("参数product,userInfo不能为空", page.json("putUserInfo", """{"product":"","userInfo":""}""").getString("errorMsg"))
        assertEquals("未找到存储的用户信息", page.json("getUserInfo", """{"product":"none"}""").getString("errorMsg"))
        // Input that is not JSON is answered with isSuccess false, not with an exception.
        assertFalse(page.json("noticeSetting", "not json").getBoolean("isSuccess"))
        assertFalse(page.json("h5_database", """{"action":"insert"}""").getBoolean("isSuccess"))
    }
}
