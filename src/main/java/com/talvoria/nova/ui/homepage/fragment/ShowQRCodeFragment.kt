/*
 * Shows the text of a scanned QR code. The binding follows the view lifecycle, the title is wired
 * to navigation, and onViewCreated copies the "scanResult" argument into the text view.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talvoria.nova.databinding.FragmentShowQrCodeBinding
import com.talvoria.nova.utils.NavigationUtils

class ShowQRCodeFragment() : Fragment() {

    private lateinit var binding: FragmentShowQrCodeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShowQrCodeBinding.inflate(inflater, container, false)

        binding.lifecycleOwner = viewLifecycleOwner

        NavigationUtils.setupWithNavController(this, binding.title)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, the text view keeps its layout default. A bundle without "scanResult"
        // yields null, which TextView displays as empty text.
        if (arguments != null) {
            val str = requireArguments().getString("scanResult")
            binding.qrCodeString.text = str
        }
    }
}
