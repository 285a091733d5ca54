/*
 * Routes a scanned QR code's text, parsed as JSON, by its "T" field. A login code goes to the PC
 * login service and an attachment code updates the upload connection state. Anything else posts
 * the raw text to enterQRCodeView, and service results are posted from viewModelScope coroutines.
 */
package com.talvoria.nova.ui.homepage.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.ScanPCQRCodeLoginService
import com.talvoria.app.shared.service.ScanUploadService
import com.talvoria.nova.base.getTAG

import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

class ScanQRCodeViewModel(application: Application) : AndroidViewModel(application) {
	
	val connectSuccess = MutableLiveData<JSONObject>()
	
	/**
	 * This carries both the failure text and the fixed success text of a scan login.
	 */
	val errorMessage = MutableLiveData<String>()
	
	val enterQRCodeView = MutableLiveData<String>()
	
	private val scanUploadService: ScanUploadService by inject(ScanUploadService::class.java)
	
	private val scanPCQRCodeLoginService: ScanPCQRCodeLoginService by inject(ScanPCQRCodeLoginService::class.java)
	
	fun scanCodeHandler(data: String) {
		try {
			NGLog.debug(getTAG(this), "scanCodeHandler data=$data")
			val json = JSONObject(data)
			
			try {
				// optString returns an empty string for a missing key, so a code without T matches
				// no branch and falls through to the raw-text fallback.
				when (val scanType = json.optString("T")) {
					"ScanLogin" -> {
						val clientKey = json.optString("clientKey")
						val sn = json.optString("sn")
						viewModelScope.launch {
							val result = scanPCQRCodeLoginService.scanLogin(clientKey, sn)
							if (result is StatusOr.Success) {
								if (result.value.success) {
									errorMessage.postValue("扫码登录成功")
								} else {
									errorMessage.postValue(result.value.msg ?: "")
								}
							} else if (result is StatusOr.Error) {
								errorMessage.postValue(result.message)
							}
						}
						// Returning here stops the fallback below from also posting the raw text.
						return
					}
					
					"AttachUpload", "AttachUploadForJava" -> {
						val type = scanType.lowercase()
						val time = json.optString("U")
						val code = json.optString("UC")
						val guid = json.optString("ID")
						// This holds for both matched values, because lowercasing a non-empty type
						// name leaves it non-empty.
						if (type.isNotEmpty()) {
							viewModelScope.launch {
								val result = scanUploadService.uploadConnectUpdateState(guid, "1")
								if (result is StatusOr.Success) {
									connectSuccess.postValue(json)
								} else if (result is StatusOr.Error) {
									// A failed connection update hands the raw code back as if it
									// were unrecognised.
									enterQRCodeView.postValue(data)
								}
							}
							return
						}
					}
				}
				
				enterQRCodeView.postValue(data)
			} catch (e: Exception) {
				enterQRCodeView.postValue(data)
			}
		} catch (e: Exception) {
			enterQRCodeView.postValue(data)
			e.printStackTrace()
		}
	}
	
}
