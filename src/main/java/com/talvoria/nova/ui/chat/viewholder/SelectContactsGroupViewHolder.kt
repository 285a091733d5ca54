/*
 * Binds one organization contact row in a contact picker and handles its clicks. Selection lives
 * in the shared selectLiveData map, keyed by the lowercased contact number plus "_" and the node
 * type name, so the checkbox state survives rebinding. Each showData registers a one-shot layout
 * listener. onGlobalLayout then measures the name and stores an estimated line count in the name
 * view's tag, which the expand toggle in onClick needs before it does anything.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.MutableLiveData
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemSelectContactsGroupBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder

class SelectContactsGroupViewHolder(
    var binding: ItemSelectContactsGroupBinding,
    private val isSingleSelect: Boolean = false,
    val isForward: Boolean = false,
    var selectLiveData: MutableLiveData<MutableMap<String, Contact>>? = null,
) :
    BaseViewHolder<Contact>(binding.root), View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    init {
        binding.itemScGroupIsSelect.setOnClickListener(this)
        binding.itemScGroupSelectLayout.setOnClickListener(this)
        binding.showAllLayout.setOnClickListener(this)
        binding.root.setOnClickListener(this)
    }

    /**
     * Height of the name view captured when expanding, used as the base height by both the expand
     * and collapse animations.
     */
    private var lineHeight: Int = 0
    override fun showData(t: Contact) {
        super.showData(t)
        binding.itemScGroupName.text = t.name
        binding.itemScGroupName.setLines(1)
        // Uses the same key format that onClick writes, e.g. number "AB12" of type ORG gives
        // "ab12_ORG".
        val contact = selectLiveData?.value?.get(t.no.lowercase() + "_" + t.enumNodeType.name)
        // Checked only when an entry exists and its node type is ORG, so a missing map or entry
        // leaves the box unchecked.
        binding.itemScGroupIsSelect.isChecked =
            contact != null && contact.enumNodeType == ContactNodeType.ORG
        // Registered again on every bind because onGlobalLayout removes itself after one pass,
        // once the name has a measured width.
        binding.itemScGroupName.viewTreeObserver.addOnGlobalLayoutListener(this)
        binding.itemScGroupIsSelect.visibility = if (isForward) View.INVISIBLE else View.VISIBLE
        if (isSingleSelect) {
            binding.itemScGroupSelectLayout.visibility = View.GONE
        } else {
            binding.itemScGroupSelectLayout.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_sc_group_is_select -> {
                // The checkbox has already toggled itself when this click arrives, so isChecked is
                // the new state.
                data?.isSelected = binding.itemScGroupIsSelect.isChecked
                val value = selectLiveData?.value
                data?.run {
                    val key = "${no.lowercase()}_${enumNodeType.name}"
                    // Without a map nothing is stored; assigning the same mutable map back makes
                    // LiveData notify observers even though the object is unchanged.
                    if (value != null) {
                        if (binding.itemScGroupIsSelect.isChecked) {
                            value[key] = this
                        }
                        else{
                            value.remove(key)
                        }
                        selectLiveData?.value = value
                    }
                }
            }

            R.id.show_all_layout -> {
                val tag = binding.itemScGroupName.tag
                // The tag is an Int only after onGlobalLayout has run, and until then the toggle
                // does nothing.
                if (tag is Int) {
                    // One line means collapsed, so this branch expands; e.g. a 350 px name in a
                    // 100 px view gives tag 4 and 5 lines.
                    if (binding.itemScGroupName.lineCount == 1) {
                        binding.showAllText.setText(R.string.retract)
                        binding.itemScGroupName.setLines(tag + 1)
                        val animator =
                            ObjectAnimator.ofFloat(binding.showAllIcon, "rotation", 0f, 180f)
                        animator.duration = 300
                        lineHeight = binding.itemScGroupName.height
                        // Local copy fixes the collapsed height for this animation's closure.
                        val lineHeight = lineHeight
                        animator.addUpdateListener {
                            val value = it.animatedValue as Float
                            // Added height grows from 0 to lineHeight times tag as the icon turns,
                            // e.g. a 40 px line with tag 4 ends at 200 px.
                            val h = value / 180f * lineHeight
                            binding.itemScGroupName.setHeight(lineHeight + (h * tag).toInt())
                        }
                        animator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {

                            }

                            override fun onAnimationEnd(p0: Animator) {
                                // Setting the lines again at the end replaces the explicit heights
                                // set frame by frame.
                                binding.itemScGroupName.setLines(tag + 1)
                            }

                            override fun onAnimationCancel(p0: Animator) {

                            }

                            override fun onAnimationRepeat(p0: Animator) {

                            }

                        })
                        animator.start()
                    } else {
                        binding.showAllText.setText(R.string.open)
                        val animator =
                            ObjectAnimator.ofFloat(binding.showAllIcon, "rotation", 180f, 0f)
                        animator.duration = 300
                        // Collapse starts from the lineHeight stored by the last expand, and the
                        // reversed rotation shrinks the height back to that base.
                        binding.itemScGroupName.setLines(1)
                        animator.addUpdateListener {
                            val value = it.animatedValue as Float
                            val h = value / 180f * lineHeight
                            binding.itemScGroupName.setHeight(lineHeight + (h * tag).toInt())
                        }
                        animator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {

                            }

                            override fun onAnimationEnd(p0: Animator) {
                                binding.itemScGroupName.setLines(1)
                            }

                            override fun onAnimationCancel(p0: Animator) {

                            }

                            override fun onAnimationRepeat(p0: Animator) {

                            }

                        })
                        animator.start()
                    }
                }
            }

            R.id.item_sc_group_select_layout -> {
                // Tapping the surrounding layout reuses the checkbox path by clicking it
                // programmatically.
                binding.itemScGroupIsSelect.performClick()
            }

            else -> {
                // Taps on rows whose contact is already in the selection are ignored; otherwise
                // the row is reported to selectCallback with its position.
                val value = selectLiveData?.value

                if (value != null && data != null){
                    val key = "${data!!.no.lowercase()}_${data!!.enumNodeType.name}"
                    val contact = value[key]
                    if(contact != null){
                        return
                    }
                }
                selectCallback?.onSelect(pos, data!!)
            }
        }
    }

    override fun onGlobalLayout() {
        // Removed first so that the measurement runs once per bind rather than on every later
        // layout pass.
        binding.itemScGroupName.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val width = binding.itemScGroupName.width
        val paint = binding.itemScGroupName.paint
        // Measures the full name as a single line in pixels, using the view's own paint.
        val with = paint.measureText(data?.name)
        // The quotient plus one, truncated; onClick adds one more for the expanded line count and
        // scales the animated height by it.
        binding.itemScGroupName.tag = (with.div(width) + 1).toInt()
        // The expand control appears only when the name is wider than the view.
        if (with > width) {
            binding.showAllLayout.visibility = View.VISIBLE
        } else {
            binding.showAllLayout.visibility = View.GONE
        }

    }
}
