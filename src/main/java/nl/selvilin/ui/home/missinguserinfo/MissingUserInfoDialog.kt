/*
 * Shows a profile form in a full-screen dialog that the user cannot cancel, and closes it only
 * when told to. When the view is created it records a page view, connects the form to the view
 * model's controller and makes the save button trigger validation. Results come back through three
 * flows, collected while the fragment is at least started. Commands either dismiss the dialog or
 * open a generic dialog, the form-populated flag enables or disables the save button, and the
 * loading flag switches the button between a progress indicator and its label.
 */
package nl.selvilin.ui.home.missinguserinfo

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseDialogFragment
import nl.selvilin.ui.databinding.DialogMissingUserInfoBinding
import nl.selvilin.ui.dialogs.DialogModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MissingUserInfoDialog :
    BaseDialogFragment<DialogMissingUserInfoBinding>(
        DialogMissingUserInfoBinding::inflate,
    ) {
    val viewModel: MissingUserInfoViewModel by viewModel()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.trackPage(PageName.MISSING_USER_INFO_DIALOG)

        setupView()

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector gets its own child coroutine because collect suspends for as long
                // as its flow runs, so two collects in sequence in one block would never reach the
                // second.
                launch {
                    viewModel.commandFlow.collect { command ->
                        when (command) {
                            MissingUserInfoCommand.Dismiss -> dismiss()
                            is MissingUserInfoCommand.ShowDialog -> navigateToDialog(
                                command.title,
                                command.description,
                                command.buttonText,
                            )
                        }
                    }
                }

                launch {
                    viewModel.isFormPopulatedFlow.collect { isFormPopulated ->
                        binding.saveButton.isEnabled = isFormPopulated
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.collect { state ->
                    if (state.loading) {
                        // While loading, the button keeps the save label and shows progress in the
                        // on-primary text colour.
                        binding.saveButton.showProgress {
                            progressColorRes = R.color.mi_text_color_on_primary
                            buttonTextRes = R.string.save_data_button
                        }
                    } else {
                        binding.saveButton.hideProgress()
                        // The label is set again after hiding progress, so the button reads the
                        // save text whether or not progress had been shown.
                        binding.saveButton.text = getString(R.string.save_data_button)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This happens in onStart, after the dialog exists, so the window can fill the screen and
        // its transparent background lets the layout's own background show.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT,
            ),
        )
    }

    fun setupView() {
        // Back presses and outside taps do not close the dialog, so dismissal comes from the
        // Dismiss command.
        isCancelable = false
        binding.profileFormView.setController(viewModel.profileFormController)

        binding.saveButton.setOnClickListener {
            // The click only asks the view model to validate, and any result arrives through the
            // flows collected in onViewCreated.
            viewModel.validateProfileForm()
        }
    }

    fun navigateToDialog(
        title: String,
        description: String,
        buttonText: String?,
    ) {
        // The text goes to the global generic dialog as a DialogModel, and buttonText may be null.
        navigateSafe(
            MissingUserInfoDialogDirections
                .actionGlobalGenericDialogFragment(
                    DialogModel(
                        title = title,
                        description = description,
                        primaryButtonText = buttonText,
                    ),
                ),
        )
    }
}
