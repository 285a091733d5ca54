/*
 * Keeps scan state for MLScanQRCodeActivity: codeResult carries a value decoded from a picked
 * image, and liveData carries a seconds counter.
 */
package com.talvoria.nova.ui.scan

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.king.mlkit.vision.barcode.BarcodeDecoder

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanQRCodeViewModel : ViewModel() {
    private var job: Job? = null
    val codeResult = MutableLiveData<String>()
    val liveData by lazy {
        MutableLiveData<Int>()
    }

    fun parsePhoto(context: Context, uri: Uri?) {
        uri?.let {
            // Decoding runs asynchronously. Only a success with at least one barcode posts, using
            // the first one, so failures post nothing.
            BarcodeDecoder.process(BarcodeDecoder.fromFilePath(context, uri))
                .addOnSuccessListener { barcodes ->
                    if (null != barcodes && barcodes.isNotEmpty()) {
                        codeResult.postValue(barcodes[0].displayValue)
                    }
                }
        }
    }

    fun lazyZoomOut() {
        // Cancelling first keeps a single countdown running when this is called again.
        job?.cancel()
        job = viewModelScope.launch {
            repeat(6) {
                delay(1000)
                liveData.postValue(it + 1)
            }
        }
    }
}
