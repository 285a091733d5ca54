/*
 * Shows a user's common modules above a grid of all modules, and lets them reorder the common
 * ones, save the order or cancel it. onCreateView builds both adapters and registers the LiveData
 * observers before asking the view model to load local modules, because each observer pushes data
 * into those adapters and views. The shared isEdit flag, flipped only by editBt, switches both
 * adapters and the toolbar between browse and edit mode; save, cancel and back all leave edit mode
 * through editBt. Dragging reorders viewModel.common.value in place, and modules arriving over the
 * event bus go to the view model between the register in onCreateView and the unregister in
 * onDestroy.
 */
package com.talvoria.nova.ui.moremodels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.common.eventbus.Subscribe
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.nova.R
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.databinding.FragmentCommonMoreBinding
import com.talvoria.nova.ui.cardChange.CardMoveType
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.moremodels.decoration.CommonMoreItemDecoration
import com.talvoria.nova.utils.NGAppConfigUtil
import com.talvoria.nova.utils.NGEventBus
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener
import org.koin.android.ext.android.inject
import java.util.Collections
import kotlin.math.min

class CommonMoreFragment : Fragment() {

    private lateinit var binding: FragmentCommonMoreBinding
    private lateinit var commonModuleAdapter: CommonModuleAdapter
    private val commonMoreModuleAdapter by lazy { CommonMoreModuleAdapter() }
    private val versionAdapterFactoryService: VersionAdapterFactoryService by inject()
    private val viewModel: CommonMoreViewModel by viewModels()
    /**
     * Starts false; save, cancel and onBack each call editBt, which flips it, so they assume the
     * screen is already in edit mode.
     */
    private var isEdit = false
    private var loading: NGLoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommonMoreBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Taps in the common list go to handleModule with index -1 and false, while receive passes
        // the card's index and true.
        commonModuleAdapter = CommonModuleAdapter(CardMoveType.Show) {
            viewModel.handleModule(it, -1, false)
        }
        loading = NGLoadingDialog(binding.root.context, R.string.save_ing)
        // commonModuleAdapter is assigned above because the common observer uses it as soon as a
        // value arrives.
        initObserve()
        initAdapter()
        initRcvSelect()
        showMoreDetail(true)
        viewModel.getLocalModules()
        binding.commonMoreToolbar.setNavigationOnClickListener {
            onBack()
        }
        // When editing is turned off, no click listener is attached and the first menu item's
        // title is blanked, so no edit entry shows.
        if (versionAdapterFactoryService.getVersionAdapterSetting().isEditNormalModule) {
            binding.commonMoreToolbar.setOnMenuItemClickListener {
                if (it.itemId == R.id.nav_edit) {
                    editBt()
                    showMoreDetail(true)
                }
                // Returning false leaves the click unconsumed.
                false
            }
        } else {
            binding.commonMoreToolbar.menu.getItem(0).title = ""
        }

        /**
         * 保存按钮
         */
        binding.saveBt.setOnClickListener {
            viewModel.saveCommon()
            // The save result comes back later through saveSuccess, which shows a toast and, on
            // success, leaves the screen.
            editBt()
        }
        /**
         * 取消按钮
         */
        binding.cancelBt.setOnClickListener {
            editBt()
            // Reloading throws away reorders that dragging made directly on the loaded list.
            viewModel.getLocalModules()
        }

        /**
         * 展开常用
         */
        binding.clickOpen.setOnClickListener {
            showMoreDetail(true)
        }

        /**
         * 关闭常用
         */
        binding.clickClose.setOnClickListener {
            showMoreDetail(false)
        }

        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A type 1 entry spans all 4 columns as a full-width row; every other entry takes
                // one cell, so four fit per row.
                if (position < 0) return 0
                val dataCardModuleEntity = commonMoreModuleAdapter.currentList[position]
                return if (dataCardModuleEntity.type == 1) 4
                else 1
            }
        }
        binding.allModuleRv.layoutManager = gridLayoutManager
        binding.allModuleRv.addItemDecoration(CommonMoreItemDecoration(requireContext()))
        binding.allModuleRv.adapter = commonMoreModuleAdapter
        NGEventBus.getInstance().register(this)
        return binding.root
    }

    /**
     * 常用托出/收起
     */
    private fun showMoreDetail(flag: Boolean) {
        if (flag) {
            binding.commonDetailLayout.visibility = View.VISIBLE
            binding.closeBtLayout.visibility = View.VISIBLE
            binding.selectCommonView.visibility = View.VISIBLE
            binding.commonOmitLayout.visibility = View.GONE
        } else {
            binding.commonDetailLayout.visibility = View.GONE
            binding.closeBtLayout.visibility = View.GONE
            binding.selectCommonView.visibility = View.GONE
            binding.commonOmitLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 编辑按钮
     */
    private fun editBt() {
        isEdit = !isEdit
        commonModuleAdapter.isEditModel(isEdit)
        commonMoreModuleAdapter.isEdit(isEdit)

        if (isEdit) {
            binding.saveBt.visibility = View.VISIBLE
            binding.cancelBt.visibility = View.VISIBLE
        } else {
            binding.saveBt.visibility = View.GONE
            binding.cancelBt.visibility = View.GONE
        }
        // In edit mode the back icon and edit title are removed, so only save or cancel leaves
        // edit mode from the toolbar.
        if (isEdit) {
            binding.commonMoreToolbar.menu.getItem(0).title = ""
            binding.commonMoreToolbar.navigationIcon = null
            binding.clickClose.visibility = View.GONE
        } else {
            binding.commonMoreToolbar.setNavigationIcon(R.drawable.ic_back)
            binding.commonMoreToolbar.menu.getItem(0)
                .setTitle(getString(R.string.common_setting_edit))
            binding.clickClose.visibility = View.VISIBLE
        }
    }

    /**
     * 设置省略展示
     */
    private fun showOmitCommonModule(list: List<ModuleEntity>) {
        // Previews at most three icons: a list of 5 fills img_0 to img_2 and then shows img_3 as
        // the trailing slot; a list of 1 fills img_0 and shows img_1.
        val maxData = min(list.size, 3)
        for (i in 0 until maxData) {
            val module = list[i]
            // Views are found by tag; a tag with no matching view is skipped through the safe
            // call.
            val imageView: ImageView? = binding.commonOmitLayout.findViewWithTag("img_$i")
            imageView?.let {
                // Icons are cropped to 32 by 32 with rounded corners, and the module's local
                // imageId is shown until the remote image loads.
                val myOptions = RequestOptions.bitmapTransform(RoundedCorners(7))
                    .override(32, 32)
                Glide.with(binding.root)
                    .load(NGAppConfigUtil.addImageTokenWithToken(module.icon))
                    .apply(myOptions)
                    .placeholder(module.imageId)
                    .into(it)
                it.visibility = View.VISIBLE
            }

        }
        val addImageView: ImageView? = binding.commonOmitLayout.findViewWithTag("img_${maxData}")
        addImageView?.let {
            it.visibility = View.VISIBLE
            it.setPadding(0, 0, 0, 0)
        }

    }

    /**
     * 观察者
     */
    private fun initObserve() {
        viewModel.common.observe(viewLifecycleOwner) {
            commonModuleAdapter.submitList(it)
            // submitList ignores a list instance it already holds, and dragging edits that same
            // list in place, so a full refresh forces a rebind.
            commonModuleAdapter.notifyDataSetChanged()
            showOmitCommonModule(it)
        }

        viewModel.categories.observe(viewLifecycleOwner) {
            // Categories go back to the view model for transformation; the grid itself is filled
            // by the dataCardModuleEntityLiveData observer.
            viewModel.handDataTransformation(it)
        }

        viewModel.dataCardModuleEntityLiveData.observe(viewLifecycleOwner) {
            commonMoreModuleAdapter.submitList(it)
        }

        viewModel.message.observe(viewLifecycleOwner) {
            Toast.makeText(binding.root.context, it, Toast.LENGTH_LONG).show()
        }

        viewModel.saveSuccess.observe(viewLifecycleOwner) {
            if (it) {
                Toast.makeText(binding.root.context, "保存成功", Toast.LENGTH_LONG).show()
                onBack()
            } else {
                Toast.makeText(binding.root.context, "保存失败", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * 初始化adapter
     */
    private fun initAdapter() {
        binding.selectCommonView.adapter = commonModuleAdapter
        binding.selectCommonView.layoutManager = GridLayoutManager(context, 4)
    }

    /**
     * 拖动删除
     */
    private fun initRcvSelect() {
        binding.selectCommonView.setLongPressDragEnabled(true) // 长按拖拽
        binding.selectCommonView.setItemViewSwipeEnabled(false) // 侧滑删除
        binding.selectCommonView.setOnItemMoveListener(mItemMoveListener) // 监听拖拽
        binding.selectCommonView.setOnItemStateChangedListener(mStateChangedListener) // 监听状态变化

    }

    /**
     * 监听拖拽
     */
    private val mItemMoveListener: OnItemMoveListener = object : OnItemMoveListener {
        override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
            // Refusing moves across view types keeps an item from being dropped among items of
            // another kind.
            if (srcHolder.itemViewType != targetHolder.itemViewType) {
                return false
            }
            // Subtracting the header count turns adapter positions into indexes in the module
            // list.
            val fromPosition: Int = srcHolder.adapterPosition - binding.selectCommonView.headerCount
            val toPosition: Int = targetHolder.adapterPosition - binding.selectCommonView.headerCount
            changeDeleteListPosition(fromPosition, toPosition)
            // The list is reordered before the adapter is told, so rebinding reads the new order.
            commonModuleAdapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
        }
    }

    /**
     * 监听状态变化
     */
    private val mStateChangedListener = OnItemStateChangedListener { viewHolder, actionState ->
        val view = viewHolder.itemView.findViewById<View>(R.id.model_item)
        val constraintLayout = view as ConstraintLayout
        constraintLayout.setBackgroundColor(resources.getColor(R.color.color_90DBDBDB))
        if (actionState == 0) {
            binding.selectCommonView.isNestedScrollingEnabled = true
            constraintLayout.isSelected = false
            constraintLayout.setBackgroundColor(resources.getColor(R.color.white))
        } else if (actionState == 2) {
            // Nested scrolling is turned off while dragging, so scrolling does not fight the drag
            // gesture.
            binding.selectCommonView.isNestedScrollingEnabled = false
            constraintLayout.isSelected = true
        }
    }

    /**
     * 调整数组顺序
     */
    private fun changeDeleteListPosition(from: Int, to: Int) {
        // Moves the item at from to to through adjacent swaps, shifting the items in between by
        // one: for from 4 and to 1 it swaps 4 and 3, then 3 and 2, then 2 and 1.
        if (from - 1 == to || to - 1 == from) {
            // Needs common to be loaded already; the !! throws if its value is still null.
            Collections.swap(viewModel.common.value!!, from, to)
        } else {
            if (from > to) {
                Collections.swap(viewModel.common.value!!, from, from - 1)
                changeDeleteListPosition(from - 1, to)
            } else {
                Collections.swap(viewModel.common.value!!, from, from + 1)
                changeDeleteListPosition(from + 1, to)
            }
        }
    }


    /**
     * 接收事件总线传来的模块并交给viewModel处理
     */
    @Subscribe
    fun receive(dataCardModuleEntity: DataCardModuleEntity) {
        // Events whose moduleEntity is null are ignored.
        val moduleEntity = dataCardModuleEntity.moduleEntity
        if (moduleEntity != null) {
            viewModel.handleModule(moduleEntity, dataCardModuleEntity.cardIndex, true)
        }
    }

    private fun onBack() {
        // Outside edit mode back leaves the screen; inside it, back acts like cancel and reloads
        // the saved modules.
        if (!isEdit) {
            findNavController().popBackStack()
        } else {
            editBt()
            viewModel.getLocalModules()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreateView, so events keep arriving here until the
        // fragment is destroyed.
        NGEventBus.getInstance().unregister(this)
    }
}
