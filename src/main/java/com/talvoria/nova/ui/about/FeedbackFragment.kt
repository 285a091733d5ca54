/*
 * Collects a feedback form, checks the optional email, and hands a request to FeedbackViewModel,
 * which sends it. The submit click builds a SaveFeedbackRequest from the contact fields and leaves
 * its content empty. The detail text and QQ go to the view model as separate arguments, and the
 * view model fills in the content. The fragment then observes the view model's two LiveData
 * streams: on success it shows a toast and leaves the screen, and on a server error code or a
 * failed call it only shows a toast.
 */
package com.talvoria.nova.ui.about

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.talvoria.app.shared.checkEmail
import com.talvoria.app.shared.api.requset.SaveFeedbackRequest
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentFeedbackBinding
import com.talvoria.nova.utils.NavigationUtils

class FeedbackFragment : Fragment() {
    private lateinit var binding: FragmentFeedbackBinding

    private val viewModel by viewModels<FeedbackViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        // Lets any LiveData bound in the layout follow the view's lifecycle instead of the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        NavigationUtils.setupWithNavController(this, binding.feedbackToolbar)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.inputFeedbackDetail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Submit is enabled exactly when the detail field holds at least one character, so
                // whitespace-only text still counts as filled.
                binding.btnSubmit.isEnabled = !s.isNullOrEmpty()
            }
        })
        binding.btnSubmit.setOnClickListener {
            // Email is optional: validation runs only when the field has text, and an invalid
            // address shows a toast and returns before the view model is called.
            if (binding.inputFeedbackEmail.getEditTextContent().isNotEmpty()) {
                if (!binding.inputFeedbackEmail
                        .getEditTextContent()
                        .checkEmail()
                ) {
                    Toast.makeText(
                        this.context, getString(R.string.input_email_error), Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }
            }
            // content is a placeholder here; the view model overwrites it with a composed message
            // that includes the detail text and QQ, which is why those two values are passed
            // separately below.
            val request = SaveFeedbackRequest(
                content = "",
                contact = binding.inputFeedbackContact.getEditTextContent(),
                email = binding.inputFeedbackEmail.getEditTextContent(),
                phone = binding.inputFeedbackPhone.getEditTextContent(),
                qq = binding.inputFeedbackQq.getEditTextContent(),
            )
            viewModel.saveFeedback(
                request,
                binding.inputFeedbackDetail.getEditTextContent(),
                binding.inputFeedbackQq.getEditTextContent()
            )
        }

        viewModel.mResult.observe(viewLifecycleOwner) {
            // errCode 0 is treated as success: the response's data is shown and the screen is
            // popped. Any other code shows errMsg and keeps the form open.
            if (it.errCode == 0) {
                Toast.makeText(
                    context,
                    it.data,
                    Toast.LENGTH_SHORT
                )
                    .show()
                findNavController().popBackStack()
            } else {
                Toast.makeText(
                    context,
                    it.errMsg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // mError carries the message from a failed service call, which is separate from a non-zero
        // errCode that still arrives through mResult.
        viewModel.mError.observe(viewLifecycleOwner) {
            Toast.makeText(
                context,
                it,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
