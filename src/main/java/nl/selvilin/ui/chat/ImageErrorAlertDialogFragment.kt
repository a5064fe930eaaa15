/*
 * Shows an image error as a dialog whose title and message come from navigation arguments. The
 * user can then either ask the previous screen to reopen the image picker or simply close the
 * dialog.
 */
package nl.selvilin.ui.chat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import nl.selvilin.ui.databinding.DialogFragmentImageErrorBinding

class ImageErrorAlertDialogFragment : DialogFragment() {

    private lateinit var binding: DialogFragmentImageErrorBinding
    /**
     * The arguments are read lazily from the fragment's Bundle, so they are first needed in
     * onViewCreated, after the fragment has its arguments.
     */
    val args: ImageErrorAlertDialogFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFragmentImageErrorBinding.inflate(inflater, container, false)

        dialog?.let {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // This runs during view creation, before the dialog's content is set, which
            // requestFeature requires.
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.errorTitle.text = args.title
        binding.errorMessage.text = args.message

        binding.tryAgainButton.setOnClickListener {
            // Tells the previous screen to let the user pick an image again
            findNavController().previousBackStackEntry?.savedStateHandle?.set(PICK_AGAIN, true)
            // The dialog is dismissed either way; if there is no previous entry, the flag is
            // simply not set.
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * The screen that observes the flag reads it under this key.
         */
        const val PICK_AGAIN = "pick_again"
    }
}
