/*
 * Runs contact searches against a StaffInfoService injected through Koin, inside viewModelScope.
 * Each call creates and returns its own loading flag, while successful results all land in the one
 * contactList, so observers see whichever search finished last.
 */
package com.talvoria.nova.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.service.StaffInfoService
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class SearchViewModel : ViewModel() {
    private val staffInfoService: StaffInfoService by KoinJavaComponent.inject(
        StaffInfoService::class.java
    )

    var contactList: MutableLiveData<List<Contact>> = MutableLiveData()
    fun searchContact(query: String): LiveData<Boolean> {
        // Starts true so observers can show progress at once; it turns false after the request
        // whether or not it succeeded.
        val loading = MutableLiveData(true)
        viewModelScope.launch {
            val res = staffInfoService.searchContact(query)
            if (res is StatusOr.Success) {
                // Non-success results leave contactList unchanged, so earlier results stay
                // visible.
                contactList.postValue((res as StatusOr.Success).value.data)
            }
            loading.postValue(false)
        }
        return loading
    }
}
