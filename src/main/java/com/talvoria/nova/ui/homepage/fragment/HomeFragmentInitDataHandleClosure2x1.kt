package com.talvoria.nova.ui.homepage.fragment

import android.content.Intent

import com.talvoria.nova.ui.scan.MLScanQRCodeActivity

// Opens the QR code scanner; yields null when no launcher is registered.
internal class HomeFragmentInitDataHandleClosure2x1(private val fragment: HomeFragment) : () -> Unit? {
    override fun invoke(): Unit? {
        val intent = Intent()
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke only while attached.
        intent.setClass(fragment.requireActivity(), MLScanQRCodeActivity::class.java)
        return fragment.launch?.launch(intent)
    }

}
