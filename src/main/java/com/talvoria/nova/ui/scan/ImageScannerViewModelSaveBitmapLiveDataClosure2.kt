/*
 * Returns a new, empty MutableLiveData of BitmapBean on every call.
 */
package com.talvoria.nova.ui.scan

import androidx.lifecycle.MutableLiveData

internal object ImageScannerViewModelSaveBitmapLiveDataClosure2 : () -> MutableLiveData<ImageScannerViewModel.BitmapBean> {
    override fun invoke(): MutableLiveData<ImageScannerViewModel.BitmapBean> {
        return MutableLiveData()
    }
}
