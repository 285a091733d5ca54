/*
 * Renders a contact directory list of persons, organizations and a total-count row, picking a
 * holder from each Contact's node type. Person rows open PersonDetailActivity. Organization rows
 * navigate with the ContactNavActionHandler's action id and can expand a long name in place. That
 * expansion depends on a one-shot layout listener, which measures the name and stores the needed
 * line count in the text view's tag and in the Contact's maxTitleLines; only then does the
 * show-all control act. onBindViewHolder records the position before showData runs.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemContactBinding
import com.talvoria.nova.databinding.ItemPersonContactBinding
import com.talvoria.nova.databinding.ItemTotalPersonBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.ui.persondetail.PersonDetailActivity

class ContactAdapter(
    private val context: Context,
    private val handler: ContactNavActionHandler
) : ListAdapter<Contact, BaseViewHolder<Contact>>(DiffCallback()) {

    companion object {
        const val ITEM_VIEW_TYPE_PERSON = 0
        const val ITEM_VIEW_TYPE_ORGANIZATION = 1
        const val ITEM_VIEW_TYPE_TOTAL = 2
    }
    /**
     * Read while binding organization rows; a change only appears on rows bound afterwards, since
     * nothing here refreshes the list.
     */
    public var showShortName = false

    /**
     * Any node type other than PERSON or ORG is laid out as the total row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).enumNodeType) {
            ContactNodeType.PERSON -> ITEM_VIEW_TYPE_PERSON
            ContactNodeType.ORG -> ITEM_VIEW_TYPE_ORGANIZATION
            else -> ITEM_VIEW_TYPE_TOTAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Contact> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_VIEW_TYPE_PERSON -> {
                val binding = ItemPersonContactBinding.inflate(inflater, parent, false)
                PersonViewHolder(binding)
            }

            ITEM_VIEW_TYPE_ORGANIZATION -> {
                val binding = ItemContactBinding.inflate(inflater, parent, false)
                OrganizationViewHolder(binding)
            }

            else -> {
                val binding = ItemTotalPersonBinding.inflate(inflater, parent, false)
                ContactTotalViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<Contact>, position: Int) {
        viewHolder.pos = position
        viewHolder.showData(getItem(position))
    }


    inner class PersonViewHolder(
        val binding: ItemPersonContactBinding
    ) : BaseViewHolder<Contact>(binding.root) {

        override fun showData(contact: Contact) {
            binding.contactText.text = contact.name
            binding.contactImg.username = contact.name.first().toString()
            // The listener is replaced on every bind because holders are recycled, so it always
            // captures this bind's contact.
            binding.contactLayout.setOnClickListener {
                val intent = Intent(context, PersonDetailActivity::class.java)
                val bundle = Bundle().apply {
                    putString("person", contact.phId)
                    // A phId of "0" is sent as a null hrId while person still carries "0"; any
                    // other phId goes into both keys.
                    putString("hrId", if ("0" == contact.phId) null else contact.phId)
                }
                intent.putExtra("data", bundle)
                context.startActivity(intent)
            }
            // The name stays on one line and is cut with an ellipsis, with the station name shown
            // below it (empty when null).
            binding.contactText.setLines(1)
            binding.contactOrganizationText.text = contact.fullStationName ?: ""
            binding.contactOrganizationText.visibility = View.VISIBLE
            binding.contactText.ellipsize = TextUtils.TruncateAt.END
        }
    }

    inner class OrganizationViewHolder(
        val binding: ItemContactBinding
    ) : BaseViewHolder<Contact>(binding.root), ViewTreeObserver.OnGlobalLayoutListener {

        internal var show = false
        /**
         * The one-line height of contactText, captured when expanding and reused as the base
         * height when collapsing.
         */
        private var lineHeight: Int = 0

        override fun showData(contact: Contact) {
            super.showData(contact)
            binding.contactText.text = contact.name
            binding.contactText.setLines(1)
            // This replaces the text set just above; with showShortName on, a null shortName falls
            // back to the full name.
            binding.contactText.text = if (showShortName) {
                contact.shortName ?: contact.name
            } else {
               contact.name
            }
            when (contact.enumNodeType) {
                ContactNodeType.ORG -> {
                    binding.contactImg.setImageResource(R.drawable.ic_fileimg)
                    val bundle = Bundle().apply {
                        putString("orgName", contact.name)
                        // The path grows by one segment per level, e.g. parentName "Sales" and
                        // name "East" give "Sales/East".
                        putString("orgParentName", handler.parentName + "/" + contact.name)
                        putString("phId", contact.phId)
                    }
                    binding.contactLayout.setOnClickListener(
                        Navigation.createNavigateOnClickListener(handler.orgActionId, bundle)
                    )
                    // maxTitleLines comes from an earlier measurement, so a rebound row gets the
                    // control before its next layout pass; onGlobalLayout then corrects it.
                    if (contact.maxTitleLines > 1) {
                        binding.showAllLayout.visibility = View.VISIBLE
                    } else {
                        binding.showAllLayout.visibility = View.GONE
                    }
                    // The holder registers again on each bind; onGlobalLayout removes it after the
                    // first layout, so measuring happens once per bind.
                    binding.contactText.viewTreeObserver.addOnGlobalLayoutListener(this)
                    binding.showAllLayout.setOnClickListener {
                        // Until onGlobalLayout has stored an Int line count in the tag, the cast
                        // fails and the tap does nothing.
                        binding.contactText.tag?.let {
                            it as? Int
                        }?.let { tag ->

                            if (binding.contactText.lineCount == 1) {
                                binding.showAllText.setText(R.string.retract)
                                binding.contactText.setLines(tag + 1)
                                val translation = ObjectAnimator.ofFloat(
                                    binding.showAllIcon,
                                    "rotation", 0f, 180f
                                )
                                translation.duration = 300
                                // height still holds the last laid-out one-line height, because
                                // setLines above only requests a new layout.
                                lineHeight = binding.contactText.height
                                val height = lineHeight
                                // Height grows with the rotation and reaches height*(1+tag) at 180
                                // degrees, e.g. 50 px with tag 3 ends at 200 px.
                                translation.addUpdateListener {
                                    binding.contactText.height =
                                        height + (it.animatedValue as Float / 180f * height * tag).toInt()
                                }
                                translation.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(animator: Animator) {

                                    }

                                    override fun onAnimationEnd(animator: Animator) {
                                        // setHeight pins the height in pixels, so the line count
                                        // is applied again once the animation ends.
                                        binding.contactText.setLines(tag + 1)
                                    }

                                    override fun onAnimationCancel(animator: Animator) {

                                    }

                                    override fun onAnimationStart(animator: Animator) {

                                    }

                                })
                                translation.start()
                            } else {
                                binding.showAllText.setText(R.string.open)
                                val translation = ObjectAnimator.ofFloat(
                                    binding.showAllIcon,
                                    "rotation", 180f, 0f
                                )
                                translation.duration = 300
                                // Collapsing shrinks from lineHeight*(1+tag) back to lineHeight as
                                // the rotation runs from 180 to 0, using the height saved by the
                                // last expand.
                                binding.contactText.setLines(1)
                                translation.addUpdateListener {
                                    binding.contactText.height =
                                        lineHeight + (it.animatedValue as Float / 180f * lineHeight * tag).toInt()
                                }
                                translation.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(animator: Animator) {

                                    }

                                    override fun onAnimationEnd(animator: Animator) {
                                        binding.contactText.setLines(1)
                                    }

                                    override fun onAnimationCancel(animator: Animator) {

                                    }

                                    override fun onAnimationStart(animator: Animator) {

                                    }

                                })
                                translation.start()
                            }

                        }

                    }
                }

                else -> {}
            }
        }

        override fun onGlobalLayout() {
            // The listener removes itself first, so it measures once per registration and not on
            // every layout.
            binding.contactText.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val maxWidthPx = binding.contactText.width
            // This measures the displayed text, which is shortName whenever showShortName chose
            // it, as one unwrapped run.
            val length = binding.contactText.paint.measureText(binding.contactText.text.toString())
            // Remember how many lines the full name needs
            binding.contactText.tag = (length / maxWidthPx.toFloat() + 1).toInt().apply {
                // Example: 450 px of text in a 200 px view gives 450/200+1 = 3.25, truncated to 3;
                // the count is also kept on the Contact for later binds.
                data?.maxTitleLines = this
            }
            // Text that fits, such as 150 px in a 200 px view, gets a count of 1 and hides the
            // control.
            if (length > maxWidthPx) {
                binding.showAllLayout.visibility = View.VISIBLE
            } else {
                binding.showAllLayout.visibility = View.GONE
            }
        }
    }

    inner class ContactTotalViewHolder(
        val binding: ItemTotalPersonBinding
    ) : BaseViewHolder<Contact>(binding.root) {

        override fun showData(t: Contact) {
            super.showData(t)
            // A non-numeric name such as "abc" shows as 0, while "12" shows 12.
            binding.contactTotalPerson.text = context.getString(
                R.string.contact_list_total,
                t.name.toIntOrNull() ?: 0
            )
        }
    }

    /**
     * Both checks compare only phId and node type, so a row with the same pair counts as unchanged
     * and is not rebound, even if its name or other fields differ.
     */
    class DiffCallback : DiffUtil.ItemCallback<Contact>() {
        override fun areItemsTheSame(oldItem: Contact, newItem: Contact): Boolean {
            return oldItem.phId == newItem.phId && oldItem.enumNodeType == newItem.enumNodeType
        }

        override fun areContentsTheSame(oldItem: Contact, newItem: Contact): Boolean {
            return oldItem.phId == newItem.phId && oldItem.enumNodeType == newItem.enumNodeType
        }
    }


}
