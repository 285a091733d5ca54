package com.talvoria.nova.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.nova.R
import com.talvoria.nova.ui.components.HelpField
import com.talvoria.nova.ui.components.NGFormFieldView
import com.talvoria.nova.ui.components.NGFormInputView
import com.talvoria.nova.ui.components.NGFormSelectView
import com.talvoria.nova.ui.components.NGToolBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** 各功能页面在默认窗口（320×470 dp）中：显示的部分互不遮挡、各有空间，按钮、输入框、标题栏有文字，代码点击的部分有文字且能点到，显示的图看得见 */
@RunWith(RobolectricTestRunner::class)
class JobScreensLayoutTest {
    /**
     * Names are looked up by reflection on R.layout, so a name with no layout throws
     * NoSuchFieldException.
     */
    private val screens = listOf(
        "fragment_server_setting", "fragment_login", "fragment_homepage", "fragment_message",
        "activity_chat_message", "activity_ai_chat_message", "activity_chat_detail", "activity_person_detail",
        "fragment_contact", "fragment_contact_detail", "activity_group_chat_detail", "activity_group_member",
        "activity_group_share_file", "fragment_select_group_chat", "fragment_orgcheck", "fragment_org_and_proj_check",
        "fragment_setting", "fragment_personal_setting", "fragment_native_more", "fragment_feedback",
        "fragment_push_detection", "fragment_about", "fragment_switch_accounts", "fragment_card_change",
        "activity_hik_monitor", "fragment_detection",
        // 代码点击其中部分的页面、列表项与弹窗
        "fragment_retrieve_password", "fragment_common_more", "fragment_app_search", "activity_photo_compress_show",
        "item_receive_share", "popwindow_add_chat_group", "popwindow_message_record", "item_module", "item_module_add_or_delete",
        "app_search_module_item", "item_app_full_search", "item_card_move", "item_change_org_and_proj", "fragment_upload",
        "fragment_mi8_work", "component_toolbar", "fragment_webview", "fragment_x5_webview", "layout_select_group_user",
        "activity_camera_ocr", "component_ng_dialog_verification", "component_ng_dialog_click_recording",
        "component_ng_downloading_dialog", "component_form_select", "form_input_view_layout", "activity_modify_group_name",
        "item_chat_message_receive_text", "item_chat_message_receive_file", "item_chat_message_send_voice", "item_contact",
        "item_select_contacts_group", "componet_card_newest_notice", "item_chat_bottom_menu",
    )

    /** 代码点击的部分：要有文字（图标有说明）和能点的空间 */
    private val tapped = setOf(
        "next_btn", "save_bt", "cancel_bt", "click_open", "click_close", "submit_bt", "back_bt", "ok", "check_box_original_image",
        "share_to", "add_chat_group_bt", "del", "module_item_img", "model_item_img", "model_add_or_delete_btn", "item_fav",
        "card_move_action", "org_select", "org_select_next", "picupload_camera", "picupload_image_scanner", "pic_upload_album",
        "mi_8_work_search_bt", "iv_back", "iv_more", "iv_right_btn2", "close_bt", "ocr_close", "dialog_close", "recording_button",
        "update_background", "iv_operation_btn", "modify_group_name_clear_bt", "head_image", "receive_file_layout",
        "audio_play_layout", "contact_layout", "show_all_layout", "item_sc_group_select_layout", "newest_layout",
        "select_all_layout", "chat_message_camera_bt", "chat_message_image_bt", "chat_message_video_bt", "chat_message_file_bt",
        "chat_message_fav_file_bt",
    )

    /** 有意盖在内容之上的部分：水印、加载进度、人脸框与提示 */
    private val overlays = setOf(
        "water_mark_view", "progress_bar", "loading_progress", "contact_loading_progress",
        "detect_face_round", "detect_top_tips", "view_bg",
    )

    /** 文字由代码或数据填入的部分（如聊天对象的名字） */
    private val filledByCode = setOf(
        "chat_message_toolbar", "contact_tool_bar", "native_title",
        "toolbar", "label", "text_view", "text_button", "feedback_content", "item_sc_group_is_select",
    )

    /** 按布局的排列方式摆放子项的容器（FrameLayout 等本就层叠） */
    private val arranging = setOf(ConstraintLayout::class.java, RelativeLayout::class.java, LinearLayout::class.java, LinearLayoutCompat::class.java)

    /**
     * A view with no id throws Resources.NotFoundException and is named by its class instead.
     */
    private fun View.name() = runCatching { resources.getResourceEntryName(id) }.getOrNull() ?: javaClass.simpleName

    /**
     * RecyclerView children are adapter items, not part of the layout, so they are skipped.
     */
    private fun View.all(): Sequence<View> = sequenceOf(this) +
        if (this is ViewGroup && this !is RecyclerView) (0 until childCount).asSequence().flatMap { getChildAt(it).all() } else emptySequence()

    /**
     * A view counts as shown only if it and every parent up to root are VISIBLE; root has to be an
     * ancestor.
     */
    private fun View.shownIn(root: View): Boolean = visibility == View.VISIBLE && (this === root || (parent as View).shownIn(root))

    /** 控件的文字：内容、提示，或以 labelFor 指向它（或它所在的控件）的文字 */
    private fun TextView.words(root: View): CharSequence? = text.takeIf { it.isNotEmpty() } ?: hint?.takeIf { it.isNotEmpty() }
        ?: generateSequence(this as View) { it.parent as? View }.firstNotNullOfOrNull { field ->
            root.all().filterIsInstance<TextView>().firstOrNull { field.id > 0 && it.labelFor == field.id }?.text
        }

    /** 由代码填入子项的空容器、没有图片的图片框，什么也不显示 */
    private fun View.hasSomethingToShow() = when (this) {
        is RecyclerView -> true
        is ViewGroup -> childCount > 0
        is ImageView -> drawable != null || background != null
        else -> true
    }

    /**
     * The app theme has to be applied so that theme attributes in the layouts resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val metrics = context.resources.displayMetrics

    private fun inflate(layout: String) = LayoutInflater.from(context).inflate(R.layout::class.java.getField(layout).getInt(null), null)

    /** 在默认窗口中量好、摆好 */
    private fun View.layOut() {
        // EXACTLY the window size, as for a full-window content view.
        measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        layout(0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    /** 画出的像素里有不透明的：图不是透明、空的 */
    private fun View.drawsSomething(): Boolean {
        // createBitmap throws on a zero width or height, so callers pass only views with a size.
        val shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
        return IntArray(width * height).also { shot.getPixels(it, 0, width, 0, 0, width, height) }.any { Color.alpha(it) > 0 }
    }

    /**
     * Matches names like "btn_ok", "next_btn", "save_bt" and "recording_button"; an EditText never
     * counts as a button.
     */
    private fun TextView.isButton() = this is Button || (this !is EditText && name().matches(Regex("btn_.*|.*(_btn|_bt|button)")))

    @Test
    fun jobScreensShowEveryPartWithItsWordsAndNothingCovered() {
        val faults = screens.flatMap { layout ->
            val root = inflate(layout)
            val faults = mutableListOf<String>()
            // 没有文字的按钮、输入框、标题栏与表单标题
            for (v in root.all().filter { it.shownIn(root) }) {
                val words = when {
                    // Tapped views need words: text views their own or a label's, other views
                    // (icons) a content description.
                    v.name() in tapped && v !is ViewGroup -> if (v is TextView) v.words(root) else v.contentDescription
                    v is Toolbar -> v.title
                    // "-" means there is nothing to check.
                    v is EditText && generateSequence(v.parent) { it.parent }.any { it is NGFormInputView } -> "-" // 由表单的标题说明
                    v is EditText -> v.words(root)
                    v is TextView && v.isButton() -> v.words(root)
                    v is NGFormInputView || v is NGFormSelectView -> v.findViewById<TextView>(R.id.feedback_title).text
                    v is NGFormFieldView -> v.findViewById<TextView>(R.id.title).text
                    v is NGToolBar -> v.findViewById<TextView>(R.id.tv_title).text
                    v is HelpField -> v.findViewById<TextView>(R.id.helpfield_title).text
                    else -> "-"
                }
                if (words.isNullOrBlank() && v.name() !in filledByCode) faults += "$layout: ${v.name()} 没有文字"
            }
            // 代码或数据填入的文字
            root.all().filterIsInstance<TextView>().filter { it.text.isEmpty() && it !is EditText && !it.isButton() }.forEach { it.text = "文字" }
            root.layOut()
            // Only arranging containers are checked, because FrameLayout and the like stack their
            // children on purpose.
            for (group in root.all().filterIsInstance<ViewGroup>().filter { it.javaClass in arranging && it.shownIn(root) }) {
                val shown = (0 until group.childCount).map { group.getChildAt(it) }
                    .filter { it.visibility == View.VISIBLE && it.name() !in overlays && it.hasSomethingToShow() }
                shown.filter { it.width == 0 || it.height == 0 }.forEach { faults += "$layout: ${it.name()} 没有空间 (${it.width}×${it.height})" }
                val rects = shown.map { Rect(it.left, it.top, it.right, it.bottom) }
                for (i in shown.indices) for (j in i + 1 until shown.size) {
                    // intersect overwrites the rect, so a copy is used; edges that only touch do
                    // not count, e.g. right 100 against left 100.
                    if (Rect(rects[i]).intersect(rects[j]) && !rects[i].isEmpty && !rects[j].isEmpty) faults += "$layout: ${shown[i].name()} 与 ${shown[j].name()} 重叠"
                }
            }
            // 文字按钮的空间由文字撑开，图标至少 24dp 见方
            fun View.least() = if (this is TextView) 1f else 24 * metrics.density
            root.all().filter { it.shownIn(root) && it.name() in tapped && (it.width < it.least() || it.height < it.least()) }
                .forEach { faults += "$layout: ${it.name()} 能点却没有空间 (${it.width}×${it.height})" }
            faults
        }
        // Every fault is printed, so one run lists all layouts, not only the first mismatch.
        faults.forEach(::println)
        assertEquals(emptyList<String>(), faults)
    }

    /** 显示的图（图片框的图或底）画得出来：替身图各有颜色，不是透明或空的 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun jobScreensDrawEveryShownImage() {
        val faults = screens.flatMap { layout ->
            val root = inflate(layout).apply { layOut() }
            // A zero width or height is skipped here, because drawsSomething cannot make an empty
            // bitmap.
            root.all().filter { it is ImageView && it.shownIn(root) && it.hasSomethingToShow() && it.width > 0 && it.height > 0 && !it.drawsSomething() }
                .map { "$layout: ${it.name()} 的图看不见" }.toList()
        }
        faults.forEach(::println)
        assertEquals(emptyList<String>(), faults)
    }
}
