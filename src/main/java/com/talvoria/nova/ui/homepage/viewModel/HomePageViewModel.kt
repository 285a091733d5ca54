/*
 * Holds a shared flag that observers watch to learn that the home page cards have changed.
 */
package com.talvoria.nova.ui.homepage.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 首页卡片变更通知（全部模块页保存后置为 true）
 */
class HomePageViewModel : ViewModel() {
    val cardChanged = MutableLiveData<Boolean>()
}
