/*
 * Runs an app search screen: the user enters a keyword and picks a category tab, and the fragment
 * passes the keyword and the current searchCode to AppSearchViewModel. Results come back through
 * LiveData and fill a four-column grid, where MODULE items take one cell and all other items take
 * a full row. searchCode is state shared by the tab listener and the business-content radio group,
 * and every query reads it. Choosing the business-content tab first loads sub-selectors, and
 * checking one of them runs the search.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.talvoria.app.shared.api.response.FullSearchSelector
import com.talvoria.app.shared.bean.SearchTabItem
import com.talvoria.app.shared.bean.SearchType
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.databinding.AppSearchRadioButtonBinding
import com.talvoria.nova.databinding.FragmentAppSearchBinding
import com.talvoria.nova.ui.components.MyRecyclerItemDivider
import com.talvoria.nova.ui.homepage.adapter.AppSearchAdapter

class AppSearchFragment : Fragment() {

    companion object {
        fun newInstance() = AppSearchFragment()
    }

    private lateinit var binding: FragmentAppSearchBinding
    private val viewModel: AppSearchViewModel by viewModels()
    /**
     * Four spans per row; bindingObserve replaces the span lookup each time a result list arrives.
     */
    private val gridLayoutManager by lazy {
        GridLayoutManager(context, 4)
    }
    private val adapter by lazy {
        AppSearchAdapter(viewModel)
    }

    /**
     * Category code sent with every query; starts as the MODULE key and changes when a tab or
     * sub-selector is chosen.
     */
    private var searchCode:String = SearchTabItem.MODULE.key

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAppSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        bindingObserve()
        initTabLayout()
    }

    private fun initView() {
        binding.appSearchRecyclerView.apply {
            layoutManager = gridLayoutManager
            adapter = this@AppSearchFragment.adapter
        }


        binding.backBt.setOnClickListener {
            findNavController().popBackStack()
        }

        // Vertical divider inset on the left by line_margin_left and on the right by
        // common_margin_horizontal_14, with no top or bottom inset.
        val divider = MyRecyclerItemDivider(requireActivity(),LinearLayoutManager.VERTICAL)
        divider.setPadding(Rect(
            resources.getDimension(
                R.dimen.line_margin_left).toInt(),0,
            resources.getDimension(
                R.dimen.common_margin_horizontal_14).toInt(),0))
        binding.appSearchRecyclerView.addItemDecoration(divider)
    }



    private fun bindingObserve() {
        viewModel.searchBeanLiveData.observe(viewLifecycleOwner){
            // The lookup is rebuilt on each emission so it reads the current list. For a list
            // [MODULE, MODULE, other], positions 0 and 1 share a row at one span each, and
            // position 2 takes all four; any position at or past the list size also takes four.
            gridLayoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position >= it.size) 4
                    else {
                        when (it[position].searchType) {
                            SearchType.MODULE -> 1
                            else -> 4
                        }
                    }
                }
            }

            // An empty result still reaches submitList below, so the grid is cleared after the
            // toast.
            if (it.isEmpty()){
                Toast.makeText(context,"暂无内容",Toast.LENGTH_SHORT).show()
            }

            adapter.submitList(it)
        }
        viewModel.showLoadingLiveData.observe(viewLifecycleOwner) { progress ->
            binding.progressBar.visibility = if (progress) View.VISIBLE else View.GONE
        }
        // Each selector list is handed to showBusinessContentLayout, which builds one radio button
        // per selector.
        viewModel.fullSearchSelectorLiveData.observe(viewLifecycleOwner) { selectorList ->
            showBusinessContentLayout(selectorList)
        }

        viewModel.showToastLiveData.observe(viewLifecycleOwner) { msg ->
            Toast.makeText(context,msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun initListener() {
        binding.submitBt.setOnClickListener {
            search(it)
        }

        // Returns true for every editor action, so all of them are consumed, but only the search
        // action starts a query.
        binding.appSearchEt.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v)
            }
            true
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun showBusinessContentLayout(selectorList: List<FullSearchSelector>) {
        if (selectorList.isEmpty()) {
            return
        }
        val size = selectorList.size
        // Skips the rebuild when the group already holds as many buttons as there are selectors,
        // so the existing buttons and their checked state stay as they are.
        if (size == binding.businessContentLayout.childCount) {
            return
        }
        binding.businessContentLayout.removeAllViews()
        val margin = resources.getDimension(R.dimen.common_12dp).toInt()

        selectorList.forEachIndexed { index, selector ->
            val card = AppSearchRadioButtonBinding.inflate(layoutInflater).root as RadioButton
            // Ids are offset by 100 so the change listener can map an id back to a child index,
            // for example id 102 maps to child 2.
            card.id = index + 100
            card.setButtonDrawable(null)
            card.compoundDrawablePadding = 0
            card.text = selector.name
            // The tag holds the selector code, which becomes searchCode when this button is
            // checked.
            card.tag = selector.code
            // Button height is three times common_12dp, and the width wraps its text.
            val layoutLp = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                margin * 3
            )
            // 设置控件间间距
            layoutLp.rightMargin = margin
            // 设置向下间距
            layoutLp.topMargin = margin / 2
            binding.businessContentLayout.addView(card, layoutLp)
        }
        // Turns the checked id back into a child index and reads that child's tag as the new
        // searchCode before querying.
        binding.businessContentLayout.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId - 100 < group.childCount) {
                (group[checkedId - 100].tag)?.let {
                    searchCode = it.toString()
                    querySearch()
                }
            }

        }
        // 延迟选中第一项
        binding.businessContentLayout.post {
            // Posted so it runs after the new buttons are attached; checking the first one fires
            // the listener above, which sets searchCode to the first selector's code and searches.
            if (binding.businessContentLayout.childCount > 0) {
                (binding.businessContentLayout.getChildAt(0) as RadioButton).run {
                    NGLog.debug("AppSearch","isCheck=$isChecked")
                    isChecked = true
                    NGLog.debug("AppSearch","isCheck=$isChecked")
                }
            }
        }
    }

    private fun initTabLayout() {
        // Adds one tab per SearchTabItem in declaration order, each tagged with its key.
        SearchTabItem.values().forEachIndexed { index, searchTabItem ->
            binding.tabLayout.addCustomTag(searchTabItem.title, searchTabItem.key, index)
        }
        binding.tabLayout.isTabIndicatorFullWidth = false
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 显示或隐藏对应的内容
                searchCode = tab?.tag?.toString() ?: ""
                // The business tab does not search here; the search runs once selectors arrive,
                // the radio buttons are rebuilt and the first one is checked.
                if (searchCode == SearchTabItem.BUSINESS_CONTENT.key) {
                    binding.businessScrollviewContentLayout.visibility = View.VISIBLE
                    // 需要请求一次子 TAB
                    viewModel.querySearchSelector()
                } else {
                    binding.businessScrollviewContentLayout.visibility = View.GONE
                    querySearch()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

    /**
     * Does nothing on an empty keyword, so switching category before typing sends no request.
     */
    private fun querySearch() {
        val keyword = binding.appSearchEt.text.toString()
        if (keyword.isNotEmpty()) {
            viewModel.querySearch(keyword,searchCode)
        }
    }

    private fun search(view: View) {
        val keyword = binding.appSearchEt.text.toString()
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        viewModel.querySearch(keyword,searchCode)
        // Moves focus from the text field to the submit button after the query is sent.
        binding.submitBt.requestFocus()
    }

    /**
     * Removes the tab listeners when the fragment is destroyed, using the binding from its last
     * view.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清空 TAB 监听
        binding.tabLayout.clearOnTabSelectedListeners()
    }
}
