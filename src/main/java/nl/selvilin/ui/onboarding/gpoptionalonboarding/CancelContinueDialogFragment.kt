/*
 * Dialog that shows a title and message from its navigation arguments and hands the user's choice
 * back to the screen below it. Cancel and the close image write false, and continue writes true,
 * under CANCEL_CONTINUE_KEY in the previous back stack entry's SavedStateHandle before the dialog
 * dismisses. The calling screen reads that value from its own saved state. When canContinue is
 * false, the continue button is hidden and cancel is restyled as the primary button.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding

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
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.DialogFragmentCancelContinueBinding
import nl.selvilin.ui.utilities.extensions.visibleIf

class CancelContinueDialogFragment : DialogFragment() {

    val args: CancelContinueDialogFragmentArgs by navArgs()

    private lateinit var binding: DialogFragmentCancelContinueBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFragmentCancelContinueBinding.inflate(inflater, container, false)

        // Window setup happens here, while the view is still being created, because requestFeature
        // must run before the dialog's content is added; the transparent background lets the
        // layout's own shape show.
        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            title.text = args.title
            message.text = args.message
            continueButton.visibleIf(args.canContinue, true)
            styleButtons(args.canContinue)

            cancelButton.setOnClickListener {
                setContinueBackStackEntry(false) // Cancel
                dismiss()
            }

            continueButton.setOnClickListener {
                setContinueBackStackEntry(true) // Continue
                dismiss()
            }

            imageView.setOnClickListener {
                setContinueBackStackEntry(false) // Cancel
                dismiss()
            }
        }
    }

    fun setContinueBackStackEntry(value: Boolean) {
        // If there is no previous back stack entry, the result is dropped and the caller receives
        // nothing.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(CANCEL_CONTINUE_KEY, value)
    }

    /**
     * With continue shown, cancel takes the secondary selector, text colour and cancel_button_2;
     * when cancel is the only button, it takes the primary ones and cancel_button_1.
     */
    fun styleButtons(canContinue: Boolean) {
        val theme = this.activity?.theme

        val color = if (canContinue) {
            resources.getColorStateList(R.color.secondary_button_selector, theme)
        } else {
            resources.getColorStateList(R.color.primary_button_selector, theme)
        }
        val textColor = if (canContinue) {
            resources.getColor(R.color.mi_text_color_on_secondary, theme)
        } else {
            resources.getColor(R.color.mi_text_color_on_primary, theme)
        }

        val text = if (canContinue) {
            getText(R.string.cancel_button_2)
        } else {
            getText(R.string.cancel_button_1)
        }

        binding.cancelButton.apply {
            backgroundTintList = color
            setTextColor(textColor)
            this.text = text
        }
    }

    companion object {
        /**
         * Both this dialog and the screen reading the result use this key.
         */
        const val CANCEL_CONTINUE_KEY = "continue"
    }
}
