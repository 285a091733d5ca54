/*
 * Shows a list of message settings and a system notification switch, and lets the user save them
 * or leave with a prompt when there are unsaved changes. onViewCreated wires the title bar and
 * back press, builds the list, subscribes to the view model's LiveData, then requests the
 * settings. The adapter's current list is compared with a text snapshot, cacheResponseString, to
 * detect unsaved changes. popBack makes a save started from the leave dialog also close the
 * screen.
 */
package com.talvoria.nova.ui.messagesetting

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talvoria.app.shared.api.requset.MessageSettingListRequest
import com.talvoria.app.shared.config.MultipleLanguage
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentMessageSettingBinding
import com.talvoria.nova.ui.components.CommonItemDecoration
import com.talvoria.nova.ui.messagesetting.adapter.MessageSettingListAdapter
import com.xiaomi.mipush.sdk.MiPushClient

class MessageSettingFragment : Fragment(), View.OnClickListener {
	private lateinit var mBinding: FragmentMessageSettingBinding

	private val viewModel: MessageSettingModel by viewModels()

	private var mAdapter: MessageSettingListAdapter? = null
	/**
	 * Text form of the list as last loaded or saved. Until the first non-null record arrives, it
	 * cannot match a list's toString text, so leaving always prompts the save dialog.
	 */
	var cacheResponseString: String = ""
	/**
	 * Set only by the dialog's "是" button. It makes a successful save pop the back stack instead
	 * of refreshing the snapshot.
	 */
	var popBack = false
	var addCallback: OnBackPressedCallback? = null

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		mBinding = FragmentMessageSettingBinding.inflate(inflater, container, false)
		mBinding.lifecycleOwner = viewLifecycleOwner
		return mBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		mBinding.messageSettingTitle.setLeftIconOnClickListener {
			checkDataChange()
		}
		mBinding.messageSettingTitle.setRightTextOnClickListener {
			saveInstantList()
		}

		// 系统返回键
		addCallback = requireActivity().onBackPressedDispatcher.addCallback {
			checkDataChange()
		}

		initRecyclerView()
		initObserve()
		loadData()
	}

	private fun loadData() {
		viewModel.getInstantList(MessageSettingListRequest(0, 25))
	}

	override fun onResume() {
		super.onResume()
		// Queried again on each resume, so returning from the system notification screen opened in
		// onClick triggers a fresh query.
		viewModel.showNotificationSetting(requireContext())
	}

	private fun initObserve() {
		viewModel.mMessageSettingListBean.observe(viewLifecycleOwner) { response ->
			mAdapter?.submitList(response.record)
			response.record?.let {
				cacheResponseString = it.toString()
			}
		}

		viewModel.mSaveSuccess.observe(viewLifecycleOwner) { response ->
			if (response.status == "succeed") {
				Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
				if (popBack) {
					findNavController().popBackStack()
				} else {
					// After a save that does not leave the screen, the adapter's current list
					// becomes the new baseline, so checkDataChange then sees no change.
					mAdapter?.currentList?.let {
						cacheResponseString = ""
						cacheResponseString = it.toString()
					}
				}
			} else {
				if (response.errorMsg.isNotEmpty()) {
					Toast.makeText(context, response.errorMsg, Toast.LENGTH_SHORT).show()
				} else {
					Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()
				}
			}
		}
		// Each emission sets and animates the switch, replaces the click listener set in
		// initRecyclerView with this fragment's onClick, and enables or disables push to match. A
		// null value throws at the !! cast.
		viewModel.isOpenNotificationSetting().observe(viewLifecycleOwner) { isSelect: Boolean? ->
			mBinding.btnNotificationSetting.isSelect = isSelect!!
			mBinding.btnNotificationSetting.switchButtonAnimator()
			//开关状态监听
			NGLog.debug("MessageSetting", "isSelect=$isSelect")
			mBinding.btnNotificationSetting.setOnClickListener(this)
			if (isSelect) {
				MiPushClient.enablePush(context)
			} else {
				MiPushClient.disablePush(context)
			}
		}
		viewModel.multipleLanguageLiveData.observe(viewLifecycleOwner) { languageMap ->
			mBinding.messageSettingTitle.setTitle(MultipleLanguage.AppNoticeSetting.getMultipleLanguageFromMap(languageMap))
			mBinding.tvMessageTypeName.text =
				MultipleLanguage.AppMessageNotice.getMultipleLanguageFromMap(languageMap)
		}
		viewModel.queryMultipleLanguage()
	}

	private fun initRecyclerView() {
		mBinding.rvMessageSetting.layoutManager = LinearLayoutManager(context).apply {
			orientation = LinearLayoutManager.VERTICAL
		}

		context?.let {
			mBinding.rvMessageSetting.addItemDecoration(
				CommonItemDecoration().apply {
					setItemDecoration(
						it,
						LinearLayoutManager.VERTICAL,
						ContextCompat.getDrawable(it, R.color.color_EEEEEE)
					)
				}
			)
		}

		mAdapter = MessageSettingListAdapter()
		mBinding.rvMessageSetting.adapter = mAdapter
		// 设置开关点击事件
		mBinding.btnNotificationSetting.setOnClickListener {
			mBinding.btnNotificationSetting.setSwitchButtonAnimator()
			val isSelect = mBinding.btnNotificationSetting.isSelect
			NGLog.debug("MessageSetting", "setSelect isSelect=$isSelect")
			viewModel.setNotificationSetting(isSelect)
		}
	}

	override fun onClick(v: View?) {
		val id = v?.id
		//开关点击事件
		if (id == R.id.btn_notification_setting) {
			// On API 26 and above, opens this app's system notification settings. If starting that
			// activity throws, or on older versions, a toast asks the user to change it in the
			// system settings.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				try {
					val i = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
					i.putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)
					startActivity(i)
				} catch (e: java.lang.Exception) {
					Toast.makeText(
						requireContext(), "请在系统通知设置修改", Toast.LENGTH_SHORT
					).show()
				}
			} else {
				Toast.makeText(
					requireContext(), "请在系统通知设置修改", Toast.LENGTH_SHORT
				).show()
			}
		}
	}

	private fun checkDataChange() {
		// Change detection compares toString output, so it depends on the items' text reflecting
		// their fields. A null adapter always leads to the dialog.
		if (mAdapter != null && cacheResponseString == mAdapter?.currentList.toString()) {
			findNavController().popBackStack()
		} else {
			showSaveTipDialog()
		}
	}

	private fun showSaveTipDialog() {
		context?.let {
			// "否" leaves without saving. "是" saves and sets popBack, so the success observer pops
			// the screen.
			MaterialAlertDialogBuilder(it).setTitle("是否保存当前设置").setNeutralButton("否") { dialog, _ ->
				dialog.dismiss()
				findNavController().popBackStack()
			}.setPositiveButton("是") { dialog, _ ->
				dialog.dismiss()
				popBack = true
				saveInstantList()
			}.show()
		}
	}

	/**
	 * Saves the list and the switch state as two separate view-model calls. The switch state is
	 * sent even when the adapter is null.
	 */
	fun saveInstantList() {
		mAdapter?.let {
			viewModel.saveInstantList(it.currentList)
		}
		viewModel.setNotificationSetting(mBinding.btnNotificationSetting.isSelect)
	}

	override fun onDestroyView() {
		// Removing the callback keeps a recreated view from adding a second one to the activity's
		// dispatcher.
		addCallback?.remove()
		super.onDestroyView()
	}
}
