/*
 * Shows a modal dialog whose title, description and two buttons are set from a DialogModel
 * navigation argument, and hides each view whose text is null. Pressing a button writes the dialog
 * type and which button was pressed into the saved state of the previous back stack entry, then
 * dismisses the dialog. The screen that opened the dialog reads that result from its own
 * SavedStateHandle under the companion keys. Page tracking is passed to the view model.
 */
package nl.selvilin.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import nl.selvilin.ui.databinding.DialogGenericTwoButtonBinding
import nl.selvilin.ui.utilities.extensions.gone
import nl.selvilin.ui.utilities.extensions.initDialogWindow
import nl.selvilin.ui.utilities.extensions.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

class GenericTwoButtonDialogFragment : DialogFragment() {
    private val dialogModelArg by navArgs<GenericTwoButtonDialogFragmentArgs>()
    private val viewModel: GenericTwoButtonDialogViewModel by viewModel()
    private lateinit var binding: DialogGenericTwoButtonBinding
    private var dialogModel: DialogModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogGenericTwoButtonBinding.inflate(inflater, container, false)
        initDialogWindow()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts as not cancellable, and the model's isCancellable then decides whether back press
        // or an outside touch can dismiss the dialog and whether the close button is shown.
        isCancelable = false

        // navArgs builds this through fromBundle, which throws when the argument is absent or
        // null.
        dialogModel = dialogModelArg.dialogModel
        dialogModel?.let {
            isCancelable = it.isCancellable
            binding.closeButtonContainer.isVisible = it.isCancellable
            if (it.isCancellable) {
                // The close button dismisses without writing a result, so the caller's saved state
                // keeps its earlier values.
                binding.closeButtonContainer.setOnClickListener { dismiss() }
            }
            it.pageName?.let { pageName ->
                viewModel.trackPage(pageName)
            }

            it.title?.let { title ->
                binding.dialogTitle.visible()
                binding.dialogTitle.setText(title)
            } ?: run {
                binding.dialogTitle.gone()
            }

            it.description?.let { desc ->
                binding.dialogDescription.visible()
                binding.dialogDescription.setText(desc)
            } ?: run {
                binding.dialogDescription.gone()
            }

            it.primaryButtonText?.let { buttonText ->
                binding.primaryButton.visible()
                binding.primaryButton.setText(buttonText)
                // The click reads dialogType from the captured model when it happens and sends
                // true to mark the primary button.
                binding.primaryButton.setOnClickListener { _ ->
                    onClick(it.dialogType, true)
                }
            } ?: run {
                binding.primaryButton.gone()
            }

            it.secondaryButtonText?.let { buttonText ->
                binding.secondaryButton.visible()
                binding.secondaryButton.setText(buttonText)
                binding.secondaryButton.setOnClickListener { _ ->
                    onClick(it.dialogType, false)
                }
            } ?: run {
                binding.secondaryButton.gone()
            }
        }
    }

    /**
     * Both values are written before dismissing. For example, type "x" on the secondary button
     * stores "x" and false. With no previous entry, the safe calls skip the writes and the dialog
     * only closes.
     */
    fun onClick(dialogType: String?, isPrimaryClicked: Boolean) {
        findNavController().previousBackStackEntry?.savedStateHandle?.set(DIALOG_TYPE_PARAM, dialogType)
        findNavController().previousBackStackEntry?.savedStateHandle?.set(IS_PRIMARY_CLICKED, isPrimaryClicked)
        dismiss()
    }

    companion object {
        /**
         * The opening screen reads its results under these keys.
         */
        const val DIALOG_TYPE_PARAM = "DIALOG_TYPE_PARAM"
        const val IS_PRIMARY_CLICKED = "IS_PRIMARY_CLICKED"
    }
}
