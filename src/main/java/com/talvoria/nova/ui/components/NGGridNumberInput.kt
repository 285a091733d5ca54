/*
 * Six single-character NumberEditText boxes and an optional label together form one numeric code
 * entry, which is read back as one joined string. Each constructor inflates the binding and
 * collects the six boxes in order into enterpriseVewArray. It then applies the XML attributes in
 * initView. Callers register per-box change callbacks through setTextChange and a completion
 * callback through setOnInputComplete. setComponentData fills the boxes from code and raises
 * isSetting while it does so, which keeps the per-box callbacks quiet during the fill.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.databinding.LayoutNumberGridEditorBinding

class NGGridNumberInput : LinearLayout {

    companion object{
        const val TAG = "NGGridNumberInput"
    }

    /**
     * True only while setComponentData runs; the watchers added by setTextChange check it and skip
     * those edits, but the completion watcher does not check it.
     */
    @Volatile
    private var isSetting = false;

    private lateinit var binding: LayoutNumberGridEditorBinding

    /**
     * The order of this array sets both the index passed to setTextChange callbacks and the
     * character order of getComponentData.
     */
    private lateinit var enterpriseVewArray:Array<NumberEditText>

    constructor(context: Context) : super(context){
        binding = LayoutNumberGridEditorBinding.inflate(LayoutInflater.from(context),this,true)
        enterpriseVewArray = arrayOf(
            binding.codeNum1,
            binding.codeNum2,
            binding.codeNum3,
            binding.codeNum4,
            binding.codeNum5,
            binding.codeNum6,
        )
        initView(context,null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutNumberGridEditorBinding.inflate(LayoutInflater.from(context),this,true)
        enterpriseVewArray = arrayOf(
            binding.codeNum1,
            binding.codeNum2,
            binding.codeNum3,
            binding.codeNum4,
            binding.codeNum5,
            binding.codeNum6,
        )
        initView(context,attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = LayoutNumberGridEditorBinding.inflate(LayoutInflater.from(context),this,true)
        enterpriseVewArray = arrayOf(
            binding.codeNum1,
            binding.codeNum2,
            binding.codeNum3,
            binding.codeNum4,
            binding.codeNum5,
            binding.codeNum6,
        )
        initView(context,attrs)
    }
    /**
     * With null attrs nothing is applied, so the label keeps its layout defaults. With attrs, the
     * label is shown unless number_input_label_show is false, and its text comes from
     * number_input_label. The next view id goes to the sixth box only when it is not the -1
     * default.
     */
    private fun initView(context: Context,attrs: AttributeSet?){
        attrs?.let {
            val obtainStyledAttributes =
                context.obtainStyledAttributes(attrs, com.talvoria.nova.R.styleable.NGGridNumberInput)
            val isShowLabel =
                obtainStyledAttributes.getBoolean(com.talvoria.nova.R.styleable.NGGridNumberInput_number_input_label_show,true)
            binding.numberInputLabel.visibility = if (isShowLabel) View.VISIBLE else View.GONE
            val labelString = obtainStyledAttributes.getString(com.talvoria.nova.R.styleable.NGGridNumberInput_number_input_label)
            binding.numberInputLabel.text = labelString
            //最后一个NumberEditText获取焦点时,下一个让下一个获取焦点
            val nextViewId = obtainStyledAttributes.getResourceId(com.talvoria.nova.R.styleable.NGGridNumberInput_number_input_next_view,-1)
            if(nextViewId != -1){
                binding.codeNum6.setNextViewId(nextViewId)
            }
        }
    }

    /**
     * Each call adds a new watcher to every box, so calling this twice reports each change twice.
     * The callback gets the box index 0 to 5 and the box text after the edit; for example, typing
     * 7 into the third box gives (2, "7").
     */
    fun setTextChange(callback: (position:Int,newText: String?) -> Unit){
        enterpriseVewArray.forEachIndexed { index, numberEditText ->
            numberEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (isSetting) return
                    callback(index,s.toString())

                }

            })
        }

    }
    /**
     * Watches only the sixth box and reports the joined value whenever that box's text length
     * becomes exactly 1; clearing the box does not report. This watcher ignores isSetting, so
     * setComponentData with six or more characters also triggers it.
     */
    fun setOnInputComplete(callback: (data:String) -> Unit){
        binding.codeNum6.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                NGLog.debug(this@NGGridNumberInput.getTAG(),s.toString())
                if (s?.length == 1){
                    callback(getComponentData())
                }
            }
        })
    }

    /**
     * Empty boxes add nothing, so boxes holding 1, 2 and four empty ones yield "12" rather than a
     * six-character string.
     */
    fun getComponentData():String{
        val enterpriseNum = enterpriseVewArray.joinToString(separator = "") {
            it.text.toString()
        }
        NGLog.debug(getTAG(),"enterpriseNum=$enterpriseNum")
        return enterpriseNum

    }

    /**
     * Box i gets character i of data, and boxes past the end of data are cleared. For "123" the
     * boxes become 1, 2, 3 and three empty boxes, and any characters after the sixth are dropped.
     */
    fun setComponentData(data:String){
        isSetting = true
        var i = 0
        enterpriseVewArray.forEach {
            if (i < data.length){
                it.setText(data[i].toString())
            }else{
                it.setText("")
            }
            i++
        }

        isSetting = false
    }

    fun setLabel(label:String){
        binding.numberInputLabel.text = label
    }
    fun setNextViewId(id:Int){
        binding.codeNum6.setNextViewId(id)
    }

}
