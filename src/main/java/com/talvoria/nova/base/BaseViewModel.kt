/*
 * ViewModel base with two lazily created LiveData channels, one for toast text and one for loading
 * on/off, for screens to observe.
 */
package com.talvoria.nova.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * <pre>
 *      desc   : BaseViewModel基类
 * </pre>
 */
open class BaseViewModel : ViewModel() {

    //通知toast内容
    val showToastLiveData by lazy {
        MutableLiveData<String>()
    }

    //通知是否显示加载进度条
    val showLoadingLiveData by lazy {
        MutableLiveData<Boolean>()
    }
}
