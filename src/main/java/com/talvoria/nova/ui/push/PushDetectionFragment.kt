/*
 * Shows push-service diagnostics: the push token, device code and device details, each filled from
 * a LiveData on the view model. onCreateView inflates the binding, registers observers and
 * listeners, then asks the view model to query the token. Long-pressing a field copies its text.
 * The reset button asks the view model to reset the push service, and the HTML result it posts is
 * shown and scrolled into view.
 */
package com.talvoria.nova.ui.push

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.talvoria.nova.databinding.FragmentPushDetectionBinding
import com.talvoria.nova.utils.NavigationUtils

class PushDetectionFragment : Fragment() {

    private lateinit var binding: FragmentPushDetectionBinding

    private val pushDetectionViewModel: PushDetectionViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned before bindObserver and initListener run, since both read it.
        binding = FragmentPushDetectionBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationOnClickListener { NavigationUtils.popBackStack(this) }
        bindObserver()
        initListener()
        pushDetectionViewModel.queryPushToken()
        return binding.root
    }

    private fun initListener() {

        // Returning false leaves the long press unconsumed, so the field's own long-press handling
        // still runs after the copy.
        val listener = View.OnLongClickListener { v ->
            if (v is EditText) {
                copyToClipBoard(v.text.toString())
            }
            false
        }
        // getEditText may return null, in which case that field gets no copy listener.
        binding.inputDeviceCode.getEditText()?.setOnLongClickListener(listener)
        binding.inputDeviceDetail.getEditText()?.setOnLongClickListener(listener)
        binding.inputDevicePushToken.getEditText()?.setOnLongClickListener(listener)

        binding.pushRestBt.setOnClickListener {
            pushDetectionViewModel.resetPushService()
        }

    }

    private fun bindObserver() {
        with(pushDetectionViewModel) {
            // Observers use the fragment as lifecycle owner, so updates arrive only while it is at
            // least started.
            pushTokenLiveData.observe(this@PushDetectionFragment) {
                binding.inputDevicePushToken.text = it
            }
            deviceCodeLiveData.observe(this@PushDetectionFragment) {
                binding.inputDeviceCode.text = it
            }
            deviceInfoLiveData.observe(this@PushDetectionFragment) {
                binding.inputDeviceDetail.text = it
            }
            pushResetInfoLiveData.observe(this@PushDetectionFragment) {
                // The reset info is HTML, rendered in compact mode, and the section stays hidden
                // until the first result arrives.
                binding.pushResetInfo.getEditText()?.setText(Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT))
                val scrollView = binding.scrollView
                binding.pushResetInfo.visibility = View.VISIBLE
                // post defers the scroll until after layout, so the last child's bottom includes
                // the newly shown reset text; the target adds bottom padding to reach the very
                // end.
                scrollView.post {
                    val lastChild: View = scrollView.getChildAt(scrollView.childCount - 1)
                    val bottom: Int = lastChild.bottom + scrollView.paddingBottom
                    scrollView.smoothScrollTo(0, bottom)
                }

            }
        }
    }

    private fun copyToClipBoard(msg: String) {
        val clipboard = ContextCompat.getSystemService(
            requireActivity(), ClipboardManager::class.java
        )
        // The clip has a null label and holds the plain text only.
        val clip = ClipData.newPlainText(null, msg)
        clipboard?.setPrimaryClip(clip)
        // The toast confirms the copy even when no clipboard service was found.
        Toast.makeText(context, "已复制到粘贴板", Toast.LENGTH_SHORT).show()
    }


    /**
     * Only calls through to the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
