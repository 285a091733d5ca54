/*
 * Shows one organization's contacts in a list, with a toolbar, a keyword search field and a
 * clickable breadcrumb of parent organizations. The navigation arguments "phId" and
 * "orgParentName" choose the organization to load and build the breadcrumb; when "phId" is absent,
 * the root organization id from the view model is used instead. The view model owns the data: the
 * fragment calls fetchContactList or searchContactList, then observes contactList, loading and
 * showToastLiveData to update the adapter and views. The name-style menu item writes its choice to
 * the view model and then reapplies that choice to both the menu title and the adapter.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.databinding.FragmentContactBinding
import com.talvoria.nova.ui.components.MyRecyclerItemDivider
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.homepage.adapter.ContactAdapter
import com.talvoria.nova.ui.homepage.adapter.ContactNavActionHandler
import com.talvoria.nova.ui.homepage.viewModel.ContactViewModel
import com.talvoria.nova.utils.NavigationUtils
import com.talvoria.nova.utils.WatermarkManager
import org.koin.java.KoinJavaComponent

open class ContactFragment : Fragment(),ContactNavActionHandler {
    /**
     * Declared open so a subclass can supply a different ContactViewModel.
     */
    open val viewModel :ContactViewModel by viewModels()
    private  var dialog: NGLoadingDialog ?=null
    val appInfo: AppInfo by KoinJavaComponent.inject<AppInfo>(AppInfo::class.java)
    /**
     * binding 联系人ui实例
     */
    private lateinit var binding: FragmentContactBinding

    /**
     * Must be created before initContactShortName or initContactList runs, because both use it.
     */
    private lateinit var contactAdapter: ContactAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContactBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // The fragment passes itself as the ContactNavActionHandler, so the adapter can read
        // orgActionId and parentName from it.
        contactAdapter = ContactAdapter(requireContext(),this)
        val dividerItemDecoration = MyRecyclerItemDivider(requireActivity(), DividerItemDecoration.VERTICAL)
        val marginStart =
            resources.getDimension(R.dimen.line_margin_left).toInt()
        val marginEnd = resources.getDimension(R.dimen.common_margin_horizontal_14).toInt()
        // Only the left and right insets are set, so each divider is shortened at both ends and
        // keeps its normal height.
        dividerItemDecoration.setPadding(Rect(marginStart, 0, marginEnd, 0))
        binding.contactRecyclerView.addItemDecoration(dividerItemDecoration)
        binding.contactRecyclerView.adapter = contactAdapter

        // 将工具栏与导航控制器绑定
        NavigationUtils.setupWithNavController(this, binding.contactToolBar)

        // 根据具体机构层级传参更改标题
        binding.contactToolBar.title = viewModel.getToolbarTitle(arguments)

        // 设置工具栏菜单的点击事件监听
        binding.contactToolBar.setOnMenuItemClickListener { item ->
            when(item?.itemId){
                R.id.nav_search_btn ->{
                    //设置通讯录名字显示方式
                    viewModel.setContactShowShortName()
                    // Rereads the style that was just saved, so the menu title and the rows follow
                    // the new setting.
                    initContactShortName()
                    return@setOnMenuItemClickListener true
                }
                else ->{
                    return@setOnMenuItemClickListener false
                }
            }
        }
        dialog = NGLoadingDialog(requireContext())
        // These calls need the adapter and the binding to exist already, so they must stay below
        // the adapter setup.
        initContactList()
        initContactShortName()
        showSelectOrg()
        binding.contactsSearchEt.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Non-empty text searches by keyword. Empty text reloads the organization's own list,
            // using the same fallback org id as initContactList.
            override fun afterTextChanged(s: Editable?) {
                NGLog.debug("ContactFragment", "it=$s")
                if (!s.isNullOrEmpty()){
                    //直接根据关键字搜索
                    binding.contactsSearchBt.setImageResource(R.drawable.ic_select_contacts_clear_search)
                    viewModel.searchContactList(s.toString())
                }else{
                    binding.contactsSearchBt.setImageResource(R.drawable.ic_select_contact_search)
                    //传入机构id获取联系人列表数据
                    val orgId = arguments?.getString("phId")?:viewModel.getRootOrgId()
                    viewModel.fetchContactList(orgId)
                }
            }
        })
        binding.contactsSearchBt.setOnClickListener {
            // Clearing the field fires afterTextChanged with empty text, which swaps the icon back
            // and refetches the full list.
            binding.contactsSearchEt.text.clear()
        }
        binding.contactsToChat.setOnClickListener(::gotoGroupChat)

        // This runs after initContactShortName, so it blanks the menu title it set for a non-root
        // organization. A later menu click sets the title again.
        if(arguments!=null && arguments?.getString("phId")!=null){
            binding.contactToolBar.getMenu().getItem(0).title = ""
        }
        WatermarkManager.setWaterMark(binding.waterMarkView)
        return binding.root
    }

    open fun gotoGroupChat(view:View){
        findNavController().navigate(R.id.action_contactFragment_to_selectGroupChatFragment)
    }

    /**
     * 设置通讯录名字为简称还是全称
     */
    private fun initContactShortName(){
        // When the style is true, the adapter shows short names while the menu shows the full-name
        // string, so the item names the other style.
        binding.contactToolBar.menu.getItem(0).title = if (viewModel.getContactNameStyle())
            binding.root.context.getText(R.string.contact_full_name) else binding.root.context.getText(R.string.contact_short_name)
        contactAdapter.showShortName = viewModel.getContactNameStyle()
        // The list data itself is unchanged, so every row is rebound to apply the new name style.
        contactAdapter.notifyItemRangeChanged(0, contactAdapter.itemCount)
    }

    override val orgActionId: Int
        get() = R.id.action_contactFragment_to_contactDetailFragment

    /**
     * Returns the slash-separated parent path, or an empty string when the argument is missing.
     */
    override val parentName: String
        get() = arguments?.getString("orgParentName", "") ?: ""

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    /**
     * 设置通讯录列表
     */
    private fun initContactList() {

        // All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on the next onCreateView.
        viewModel.showToastLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it){
                binding.contactLoadingProgress.visibility = View.VISIBLE
            }
            else {
                binding.contactLoadingProgress.visibility = View.GONE
            }
        }
        //传入机构id获取联系人列表数据
        val orgId = arguments?.getString("phId")?:viewModel.getRootOrgId()
        val isRootOrg = orgId == viewModel.getRootOrgId()
        // The root organization has no back navigation icon; a sub-organization gets a centered
        // title instead.
        if(isRootOrg){
            binding.contactToolBar.navigationIcon = null
        }else{
            binding.contactToolBar.setTitleCentered(true)
        }
        viewModel.fetchContactList(orgId)
        // LiveData sends its latest value to a new observer, so results from the fetch above still
        // reach the adapter.
        viewModel.contactList.observe(viewLifecycleOwner) {
            contactAdapter.submitList(it)
        }
    }

    /**
     * 显示机构层级导航
     */
    private fun showSelectOrg() {
        val builder = SpannableStringBuilder()
        // The root label gets popCount -1, which means "return to the contactFragment entry"
        // rather than popping a fixed number of screens.
        builder.append(
            getString(R.string.select_contacts_compay_contacts),
            NavigatorOnClickListener(-1),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val defaultTextColor = resources.getColor(
            R.color.color_4183FF,
            null
        )
        val orgParentName = arguments?.getString("orgParentName") ?: ""
        // For example, "A/B/C" gives A→3, B→2, C→1, with plain "/" text between them. An empty
        // value splits into one empty segment with count 1. No separator is added after the root
        // label.
        val orgList = orgParentName.split("/")
        orgList.forEachIndexed { index, s ->
            builder.append(
                s,
                NavigatorOnClickListener(orgList.size - index),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (index != orgList.size - 1) {
                builder.append("/")
            }
        }


        // A highlight color of 0 hides the tap highlight. LinkMovementMethod is what lets the
        // ClickableSpans receive clicks.
        binding.contactsCompanyContactsTv.highlightColor = 0
        binding.contactsCompanyContactsTv.movementMethod = LinkMovementMethod.getInstance()
        binding.contactsCompanyContactsTv.text = builder
    }





    /**
     * Declared inner so that onClick can call the fragment's findNavController.
     */
    private inner class NavigatorOnClickListener(val popCount: Int) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            if (popCount == -1) {
                // With inclusive false, this pops every entry above the most recent
                // contactFragment entry and keeps that entry.
                findNavController().popBackStack(R.id.contactFragment, false)
            } else {
                // Pops popCount − 1 entries. In the "A/B/C" case, C pops none, B pops one and A
                // pops two.
                for (i in 0 until popCount - 1) {
                    findNavController().popBackStack()
                }
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // Underlines are removed from every span. The root label and the path segments each
            // get their own fixed color.
            ds.isUnderlineText = false
            if (popCount == -1) {
                ds.color = Color.parseColor("#66000000")
            } else {
                ds.color = Color.parseColor("#ff4183ff")
            }
        }
    }
}
