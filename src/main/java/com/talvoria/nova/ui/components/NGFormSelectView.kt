/*
 * Shows a form row whose title, required marker, placeholder hint, end icon, list-dialog title and
 * background come from XML attributes. Tapping the content is forwarded to a caller's listener.
 * Choices appear in one lazily created NGListDialog, fed from either a string-array resource id or
 * a list of strings. Picking an item closes the dialog, calls the caller's callback, then shows
 * the item text and stores its position in index. setDefaultList stores the lists that showResList
 * and showStringList read, and clearData resets them.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ComponentFormSelectBinding

class NGFormSelectView : FrameLayout {
    @Volatile
    var index: Int = 0

    /**
     * Every constructor inflates this before calling initView, because initView writes into its
     * child views.
     */
    lateinit var binding: ComponentFormSelectBinding

    /**
     * When attrs are present, initView calls setTitle on this, so the dialog is created during
     * construction.
     */
    private val dialog: NGListDialog by lazy { NGListDialog(context) }

    /**
     * -1 marks "no resource list"; showResList does nothing while it holds -1, and clearData puts
     * it back.
     */
    var defaultListRes: Int = -1

    var defaultList: List<String> = listOf()

    constructor(context: Context) : super(context) {
        binding = ComponentFormSelectBinding.inflate(LayoutInflater.from(context), this, true)
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ComponentFormSelectBinding.inflate(LayoutInflater.from(context), this, true)
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ComponentFormSelectBinding.inflate(LayoutInflater.from(context), this, true)
        initView(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        binding = ComponentFormSelectBinding.inflate(LayoutInflater.from(context), this, true)
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // The one-argument constructor passes null, so title, hint, icon and background keep
        // whatever the inflated layout defines.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NGFormSelectView)

            val title = typedArray.getString(R.styleable.NGFormSelectView_form_view_title)
            binding.feedbackTitle.text = title

            val required = typedArray.getBoolean(R.styleable.NGFormSelectView_form_required, false)
            if (required) {
                binding.feedbackTitleTips.visibility = View.VISIBLE
            } else {
                // INVISIBLE still keeps the marker's space in the layout, unlike GONE.
                binding.feedbackTitleTips.visibility = View.INVISIBLE
            }

            val placeHolder = typedArray.getString(R.styleable.NGFormSelectView_form_placeholder)
            binding.feedbackContent.hint = placeHolder

            val iconResId = typedArray.getResourceId(
                R.styleable.NGFormSelectView_form_end_icon,
                R.drawable.ic_arrow_down
            )
            binding.ivOperationBtn.setImageResource(iconResId)

            // 列表弹窗标题
            val listTitle = typedArray.getString(R.styleable.NGFormSelectView_list_title)
            dialog.setTitle(listTitle)

            //背景颜色
            val backgroundColor =
                typedArray.getColor(R.styleable.NGFormSelectView_form_background, 0)
            // 0 doubles as "attribute absent", so a fully transparent colour (0) is never applied.
            if (backgroundColor != 0) {
                binding.formInputView.setBackgroundColor(backgroundColor)
            }

            typedArray.recycle()
        }
    }

    fun setOnFormClickListener(clickCallback: (View) -> Unit) {
        binding.feedbackContent.setOnClickListener {
            clickCallback(it)
        }
    }

    fun showList(list: List<String>, itemClickListener: (View, List<String>, Int) -> Unit) {
        // The caller's callback runs before the text and index change, so getSelectItemIndex
        // inside it still returns the previous choice.
        dialog.setChoiceItems(list) { dialog, view, item, index: Int ->
            dialog.dismiss()
            itemClickListener(view, list, index)
            binding.feedbackContent.text = item
            this.index = index
        }
            .show()
    }

    /**
     * Here list is a string-array resource id, and that same id is passed back to the callback.
     */
    fun showList(list: Int, itemClickListener: (View, Int, Int) -> Unit) {
        dialog.setChoiceItems(list) { dialog, view, item, index: Int ->
            dialog.dismiss()
            itemClickListener(view, list, index)
            binding.feedbackContent.text = item
            this.index = index
        }
            .show()
    }

    fun showResList(itemClickListener: (View, Int, Int) -> Unit) {
        if (defaultListRes == -1) return
        dialog.setChoiceItems(defaultListRes) { dialog, view, item, index: Int ->
            dialog.dismiss()
            itemClickListener(view, defaultListRes, index)
            binding.feedbackContent.text = item
            this.index = index
        }
            .show()

    }

    /**
     * An empty defaultList, including the state after clearData, makes this return without opening
     * the dialog.
     */
    fun showStringList(itemClickListener: (View, List<String>, Int) -> Unit) {
        if (defaultList.isEmpty()) return
        dialog.setChoiceItems(defaultList) { dialog, view, item, index: Int ->
            dialog.dismiss()
            itemClickListener(view, defaultList, index)
            binding.feedbackContent.text = item
            this.index = index
        }
            .show()

    }

    /**
     * For a three-item array, select 1 shows the second string; a select outside 0..2 throws when
     * indexing the array, after index has already been set.
     */
    fun setDefaultList(list: Int, select: Int) {
        defaultListRes = list
        this.index = select
        binding.feedbackContent.text = context.resources.getStringArray(defaultListRes)[index]
    }

    /**
     * list[select] throws on an out-of-range position, for example an empty list with select 0,
     * after defaultList and index were already assigned.
     */
    fun setDefaultList(list: List<String>, select: Int) {
        defaultList = list
        this.index = select
        binding.feedbackContent.text = list[select]
    }

    /**
     * Neither the dialog nor any listener is touched here; only the stored lists, index and shown
     * text are reset.
     */
    fun clearData() {
        defaultList = listOf()
        defaultListRes = -1
        index = 0
        binding.feedbackContent.text = ""
    }

    /**
     * After clearData this returns 0, the same value as a real choice of the first item.
     */
    fun getSelectItemIndex() = index
}
