/*
 * Shows a dialog that offers a chat when the user's complaint is not in the problem-area list. Its
 * window is made transparent and has no title. The go-to-chat button records an analytics event
 * through the shared SelfTestViewModel, opens the chat destination and then closes the dialog. The
 * image view only closes the dialog.
 */
package nl.selvilin.selftest.selftest

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.zenrelia.innolib.utils.navigateSafe
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.DialogOtherComplaintBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The fragment which show a dialog when other complaint
 * in the list was selected by the user
 */
class OtherComplaintAlertDialogFragment : DialogFragment() {

    private lateinit var binding: DialogOtherComplaintBinding
    private val viewModel by sharedViewModel<SelfTestViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogOtherComplaintBinding.inflate(inflater, container, false)
        dialog?.window?.let {
            // A transparent window background lets the layout's own shape and corners show,
            // instead of the default dialog frame.
            it.setBackgroundDrawable(ColorDrawable(0))
            // requestFeature throws once content has been added, so it has to run here, before the
            // view returned by this method is set on the dialog.
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.goToChatButton.setOnClickListener {
            viewModel.trackEvent(EventKey.SelfTestStartChatOtherArea)
            // Navigation runs first and dismiss second, so the dialog still belongs to a live
            // navigation host when the chat destination is opened.
            navigateSafe(R.id.chatFragment)
            dismiss()
        }
        binding.imageView.setOnClickListener {
            dismiss()
        }
    }
}
