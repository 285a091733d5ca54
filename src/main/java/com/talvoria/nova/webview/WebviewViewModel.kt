/*
 * Holds a lazily injected user-info DAO and a query that returns an empty LiveData at once, then
 * posts from viewModelScope whether the stored WebView Chrome version is below 89.
 */
package com.talvoria.nova.webview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.dao.UserInfoDao
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class WebviewViewModel : ViewModel() {
    val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)

    fun queryWebviewChromeVersion(): MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>().also {
            viewModelScope.launch {
                it.postValue(userInfoDao.webviewChromeVersion < 89)
            }
        }
    }
}
