/*
 * Shows one card's modules in two grids, a pinned list of at most 8 and an unpinned list, and lets
 * the user reorder and move them in an edit mode. The card comes from the fragment arguments, its
 * code goes to CardsMoreViewModel, and the nativeModels observer splits the result into deleteList
 * (pinned) and addList (unpinned), which back the two adapters. isSetting chooses what a tap does:
 * outside edit mode it opens the module, and inside it moves the module to the other list. Save
 * passes both lists to updateModel, and a successful save posts cardChanged on the home page view
 * model.
 */
package com.talvoria.nova.ui.moremodels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.nova.R
import com.talvoria.nova.bean.entity.CardEntity
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.databinding.FragmentNativeMoreBinding
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.homepage.viewModel.HomePageViewModel
import com.talvoria.nova.utils.CommonUtils
import com.talvoria.nova.utils.ModelCardUtils
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener
import java.util.ArrayList
import java.util.Collections

class NativeMoreFragment : Fragment() {
    private val viewModel: CardsMoreViewModel by viewModels()
    /**
     * viewModels() scopes this instance to this fragment, not to the activity or the home page
     * screen.
     */
    private val homePageViewModel: HomePageViewModel by viewModels()
    private lateinit var binding: FragmentNativeMoreBinding
    private lateinit var loading: NGLoadingDialog
    private lateinit var initializeLoading: NGLoadingDialog
    // 置顶模块列表
    private val deleteList: MutableList<ModuleEntity> = ArrayList()
    // 非置顶模块列表
    private val addList: MutableList<ModuleEntity> = ArrayList()
    /**
     * True only while in edit mode. It is flipped by toggleModel, and initData sets it back to
     * false without changing any views.
     */
    private var isSetting: Boolean = false
    /**
     * Set only when the arguments carry a "card". The initialize button reads card.code, so that
     * button needs a card to have been passed.
     */
    private lateinit var card: CardEntity
    private val mItemMoveListener = object : OnItemMoveListener {
        override fun onItemMove(
            srcHolder: RecyclerView.ViewHolder,
            targetHolder: RecyclerView.ViewHolder
        ): Boolean {
            // 获取起始Position。
            if (srcHolder.itemViewType == targetHolder.itemViewType) {
                // The move is only handled when both holders share a view type. Subtracting the
                // header count turns an adapter position into a deleteList index: with one header,
                // adapter position 3 becomes index 2.
                val fromPosition = srcHolder.adapterPosition-binding.srvDelete.headerCount
                // 获取目标Position。
                val toPosition = targetHolder.adapterPosition-binding.srvDelete.headerCount
                // Adapter更新数据交换位置。
                changeDeleteListPosition(fromPosition,toPosition)
                modelSettingAdapterDelete.notifyItemMoved(fromPosition, toPosition)
                // 返回true，表示已交换位置。
                return true
            } else {
                // Returning false refuses a move between different view types, so deleteList is
                // left unchanged.
                return false
            }
        }

        override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
            // 侧滑删除一个Item时执行，我不需要侧滑删除，所以这个方法什么都不用做。
        }
    }

    /**
     * 在Item改变状态时被回调，比如拖拽、滑动时，可以得到：空闲，拖拽，滑动三种状态。
     */
    private val mStateChangedListener =
        OnItemStateChangedListener() { srcHolder, actionState->
            // 拖拽的时候背景就透明了，这里我们可以添加一个特殊背景。
            val itemView = srcHolder.itemView
            // This runs on every state change. The background is set to translucent grey first, so
            // it stays grey during a drag, and the idle branch resets it to white.
            val model = itemView.findViewById<ConstraintLayout>(R.id.model_item)
            model.setBackgroundColor(resources.getColor(R.color.color_90DBDBDB))

            when (actionState) {
                ItemTouchHelper.ACTION_STATE_IDLE -> {
                    // 空闲状态
                    binding.srvDelete.setNestedScrollingEnabled(true)
                    model.isSelected = false
                    model.setBackgroundColor(resources.getColor(R.color.white))
                }
                // Nested scrolling is turned off while dragging and turned back on when idle, so
                // scrolling can't interfere with the drag.
                ItemTouchHelper.ACTION_STATE_DRAG -> {
                    // 这里只有两种，想添加其它状态可以从Helper的源码找。
                    // 拖拽状态
                    binding.srvDelete.setNestedScrollingEnabled(false)
                    model.isSelected = true
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNativeMoreBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        loading = NGLoadingDialog(requireContext(), "正在保存...")
        initializeLoading = NGLoadingDialog(requireContext(), "正在初始化...")
        // initViewObservable must run after initAdapter, because the observers call the lateinit
        // adapters.
        initData()
        initAdapter()
        initRcvSelect()
        initViewObservable()
        initNGToolBar()
        return binding.root
    }

    /**
     * Without a "card" argument nothing happens here and card stays uninitialized. The cancel
     * button also calls this to request the modules again, so that the observer rebuilds both
     * lists.
     */
    fun initData(){
        val mBundle = arguments
        mBundle?.let {
            val card = it.getParcelable<CardEntity>("card")
            card?.let {
                isSetting = false
                binding.appCardTitle.text = "非置顶模块"
                binding.nativeTitle.title = card.name
                this.card = card
                viewModel.getNativeModelsByCardType(card.code)
            }
        }
    }

    private fun initViewObservable() {
        // Modules are taken in the order received. The first 8 with show set become pinned, and
        // every other module gets show cleared and goes to the unpinned list. Example: with 10
        // shown modules, the 9th and 10th end up unpinned with show false. The entities themselves
        // are changed here.
        viewModel.nativeModels.observe(viewLifecycleOwner,{ modules ->
            deleteList.clear()
            addList.clear()
            modules.forEach {
                if (it.show && deleteList.size<8) {
                    deleteList.add(it)
                } else {
                    it.show=false
                    addList.add(it)
                }
            }
            modelSettingAdapterAdd.notifyDataSetChanged()
            modelSettingAdapterDelete.notifyDataSetChanged()
            if (initializeLoading.isShowing){
                initializeLoading.dismiss()
            }
        })
        // The saving dialog is dismissed whatever the result, and the home page is only told about
        // a change when the save returns true.
        viewModel.saveSuccess.observe(viewLifecycleOwner) {
            if (loading.isShowing)
                loading.dismiss()
            if (it){
                homePageViewModel.cardChanged.postValue(true)
            }
        }
    }

    private fun initNGToolBar() {
        //toolbar
        binding.cancelBt.setOnClickListener {
            // toggleModel leaves edit mode, which is assumed to be on because the button is only
            // visible there. initData then asks for the modules again so that the lists are
            // refilled.
            toggleModel()
            initData()
        }
        binding.saveBt.setOnClickListener {
            // Both live lists are handed to the view model, and the fragment leaves edit mode at
            // once without waiting for saveSuccess.
            loading.show()
            viewModel.updateModel(deleteList, addList)
            toggleModel()
        }
        binding.initialize.setOnClickListener {
            // The dialog shown here is only dismissed by the nativeModels observer, the next time
            // it emits.
            initializeLoading.show()
            viewModel.getServerModulesByCardCode(card.code)
        }
        binding.nativeTitle.setOnMenuItemClickListener {
            // Returning false leaves the menu click unconsumed. The toggle has already happened.
            toggleModel()
            false
        }
        binding.nativeTitle.setNavigationOnClickListener {
            onBackDown()
        }
    }

    /**
     * Edit mode enables long-press drag on the pinned list, shows the save, cancel and initialize
     * buttons, hides the back icon and blanks the first menu item's title. Leaving edit mode
     * undoes each of these. Both adapters are then told the mode and fully redrawn, and the
     * toolbar menu needs at least one item.
     */
    private fun toggleModel(){
        isSetting = !isSetting
        if (isSetting){
            binding.srvDelete.setLongPressDragEnabled(true)
            binding.saveBt.visibility = View.VISIBLE
            binding.cancelBt.visibility = View.VISIBLE
            binding.initialize.visibility = View.VISIBLE
            binding.nativeTitle.navigationIcon = null
            binding.nativeTitle.menu.getItem(0).title = ""
        }else{
            binding.srvDelete.setLongPressDragEnabled(false)
            binding.saveBt.visibility = View.GONE
            binding.cancelBt.visibility = View.GONE
            binding.initialize.visibility = View.GONE
            binding.nativeTitle.setNavigationIcon(R.drawable.ic_back)
            binding.nativeTitle.menu.getItem(0).title = getString(R.string.common_setting_edit)
        }
        modelSettingAdapterAdd.setModelSet(isSetting)
        modelSettingAdapterDelete.setModelSet(isSetting)
        modelSettingAdapterAdd.notifyDataSetChanged()
        modelSettingAdapterDelete.notifyDataSetChanged()
    }

    private lateinit var modelSettingAdapterDelete: ModelSettingAdapter
    private lateinit var modelSettingAdapterAdd: ModelSettingAdapter

    private fun initAdapter() {
        // Each adapter wraps the fragment's own list instance, so list changes show up once the
        // adapters are notified.
        modelSettingAdapterDelete = ModelSettingAdapter(deleteList)
        modelSettingAdapterAdd =  ModelSettingAdapter(addList)
        modelSettingAdapterAdd.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.model_add_btn || view.id == R.id.model_item_img) {
                // Clicks rejected by CommonUtils.isInvalidClick are ignored.
                if (CommonUtils.isInvalidClick(view, CommonUtils.INTERNAL_LONG_TIME)) {
                    return@setOnItemChildClickListener
                }
                if (!isSetting){
                    // Opening a module needs both a context and an activity, so a tap made after
                    // the fragment is detached does nothing.
                    context?.let {
                        activity?.let { ac->
                            ModelCardUtils.enterModel(it,ac,addList[position])
                        }
                    }
                    return@setOnItemChildClickListener
                }
                val size = deleteList.size
                // A size over 7 means 8 are already pinned, the same cap the observer uses.
                // Otherwise the module is appended to the end of the pinned list with show set,
                // that grid is redrawn, and the removal is animated in the unpinned grid.
                if (size>7){
                    Toast.makeText(binding.root.context,"置顶模块最多设置8个",Toast.LENGTH_SHORT).show()
                }else{
                    val moduleEntity = addList[position]
                    addList.remove(moduleEntity)
                    moduleEntity.show =true
                    deleteList.add(moduleEntity)
                    modelSettingAdapterDelete.notifyDataSetChanged()
                    adapter.notifyItemRemoved(position)
                }
            }
        }
        modelSettingAdapterDelete.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.model_delete_btn || view.id == R.id.model_item_img) {
                if (CommonUtils.isInvalidClick(view, CommonUtils.INTERNAL_LONG_TIME)) {
                    return@setOnItemChildClickListener
                }
                if (!isSetting){
                    context?.let {
                        activity?.let { ac->
                            ModelCardUtils.enterModel(it,ac,deleteList[position])
                        }
                    }
                    return@setOnItemChildClickListener
                }
                val size = deleteList.size
                // At least one module must stay pinned. A module that is unpinned is appended to
                // the end of the unpinned list with show cleared.
                if (size == 1){
                    Toast.makeText(context,"置顶模块不能少于1个",Toast.LENGTH_LONG).show()
                }else{
                    val moduleEntity = deleteList[position]
                    deleteList.remove(moduleEntity)
                    moduleEntity.show =false
                    addList.add(moduleEntity)
                    modelSettingAdapterAdd.notifyDataSetChanged()
                    adapter.notifyItemRemoved(position)
                }
            }
        }
        binding.adapterRemove = modelSettingAdapterDelete
        binding.adapterAdd = modelSettingAdapterAdd
        // Each RecyclerView needs its own layout manager, because a layout manager can be attached
        // to only one view. Both grids use 4 columns.
        binding.gridLayoutManager1 = GridLayoutManager(context,4)
        binding.gridLayoutManager2 = GridLayoutManager(context,4)
    }
    private fun initRcvSelect() {
        // Drag stays off until toggleModel turns it on, and swipe is never enabled.
        binding.srvDelete.setLongPressDragEnabled(false)
        binding.srvDelete.setItemViewSwipeEnabled(false)
        binding.srvDelete.setOnItemMoveListener(mItemMoveListener)
        binding.srvDelete.setOnItemStateChangedListener(mStateChangedListener)
        // The click position is used directly as the deleteList index. Outside edit mode a tap
        // opens the module, and inside edit mode the click does nothing here.
        binding.srvDelete.setOnItemClickListener { view, position ->
            if (CommonUtils.isInvalidClick(view, CommonUtils.INTERNAL_LONG_TIME)) {
                return@setOnItemClickListener
            }
            if (!isSetting){
                context?.let {
                    activity?.let { ac->
                        ModelCardUtils.enterModel(it,ac,deleteList[position])
                    }
                }
            }
        }
        binding.srvAdd.setOnItemClickListener { view, position->
            if (CommonUtils.isInvalidClick(view, CommonUtils.INTERNAL_LONG_TIME)) {
                return@setOnItemClickListener
            }
            if (!isSetting){
                context?.let {
                    activity?.let { ac->
                        ModelCardUtils.enterModel(it,ac,addList[position])
                    }
                }
            }
        }
    }

    /**
     * 置顶模块列表顺序调整
     */
    private fun changeDeleteListPosition(fromPosition:Int,toPosition:Int){
        // When the positions are next to each other, a single swap is done. Otherwise the item is
        // swapped one step toward the target and the method calls itself again, which turns the
        // swap into a move. Example: [A,B,C,D] from 0 to 3 gives [B,A,C,D], then [B,C,A,D], then
        // [B,C,D,A].
        if (fromPosition-1 == toPosition || toPosition-1 ==fromPosition){
            Collections.swap(deleteList, fromPosition, toPosition)
        }else if (fromPosition>toPosition){
            Collections.swap(deleteList, fromPosition, fromPosition-1)
            changeDeleteListPosition(fromPosition-1,toPosition)
        }else{
            Collections.swap(deleteList, fromPosition, fromPosition+1)
            changeDeleteListPosition(fromPosition+1,toPosition)
        }
    }
    private fun onBackDown(){
        // Goes back by popping this destination off the navigation back stack.
        NavHostFragment.findNavController(this).popBackStack()
    }
}
