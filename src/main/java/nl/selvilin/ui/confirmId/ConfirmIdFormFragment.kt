/*
 * Collects identity details (first and last name, birth date, document type, document number and
 * BSN) and passes them to a view model, which validates and saves them. onCreateView inflates the
 * binding and registers the back handler, and onViewCreated then wires the views. Each edit is
 * mirrored into a view model property. Flows from the view model are collected to drive field
 * errors, the submit button's progress state, the return to the chat screen and the prefilling of
 * fields. When the UI config reports the GP proposition, the name, birth date and BSN fields are
 * hidden and get no listeners, leaving only document type and number.
 */
package nl.selvilin.ui.confirmId

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentConfirmIdFormBinding
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.DialogUtils
import nl.selvilin.ui.utilities.extensions.formatLocalDateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

open class ConfirmIdFormFragment : BaseLockableFragment() {
    companion object {
        /**
         * Tag under which the birth date picker is shown on the activity's fragment manager.
         */
        private const val BIRTH_DATE_PICKER_TITLE = "datePicker"
    }

    private val uiConfigProvider: UiConfigProvider by inject()

    /**
     * Shared with the view layer: the text listeners write into its properties, and its flows are
     * collected here.
     */
    val viewModel: ConfirmIdFormViewModel by viewModel()
    val args: ConfirmIdFormFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView, which runs before onViewCreated and before any method here reads
     * the binding.
     */
    lateinit var binding: FragmentConfirmIdFormBinding

    /**
     * The body runs inside binding.run, so bare names such as nextButton or bsnField refer to
     * views of the binding.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) = binding.run {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)

        viewModel.trackPage(PageName.CONFIRM_ID_FORM)

        // The left button goes through the activity's back dispatch, so it reaches the callback
        // from setupBackHandler and asks for confirmation like the system back key.
        toolbarView.setOnLeftButtonAction {
            requireActivity().onBackPressed()
        }

        // Confirming here pops back to chatFragment, which stays on the stack because inclusive is
        // false. The back handler instead calls navigateBack.
        toolbarView.setOnRightButtonAction {
            showCloseConfirmationDialog { dialog, _ ->
                findNavController().popBackStack(R.id.chatFragment, false)
                dialog.dismiss()
            }
        }

        nextButton.setOnClickListener {
            // Null when the spinner text matches no DocumentType label, as when nothing has been
            // picked yet; validateForm then marks the field.
            val documentType = getDocumentType(documentTypeField.getValue())
            viewModel.validateForm(
                firstNameField.value.toString(),
                lastNameField.value.toString(),
                birthDateField.value.toString(),
                documentType,
                documentNumberField.value.toString(),
                bsnField.value.toString()
            )
        }

        // Set during setup, so it is in place before any tap on nextButton can reach validateForm.
        viewModel.messageId = args.messageId

        // Labels are built in DocumentType.entries order, and getDocumentType maps a chosen label
        // back to its entry by comparing these same strings.
        val documentTypeStrings = DocumentType.entries.map { getString(it.stringRes) }
        documentTypeField.setupSpinner(documentTypeStrings.toTypedArray(), R.layout.invisible_spinner_item)

        documentNumberField.setOnInformationClicked {
            viewModel.trackPage(PageName.ID_NUMBER_DETAILS)
            DialogUtils.createOkDialog(
                requireContext(),
                R.string.confirm_id_document_number_disclaimer_title,
                R.string.confirm_id_document_number_disclaimer_body
            ).show()
        }

        // A label that matches no entry stores null in the view model.
        documentTypeField.onSelectionChanged = {
            viewModel.documentType = getDocumentType(it)
        }

        documentNumberField.setOnTextChanged { value ->
            viewModel.documentNumber = value
        }

        // Only document type and number stay visible here. The hidden fields are still read by the
        // nextButton listener, but their values are never mirrored into the view model.
        if (uiConfigProvider.hasGpProposition) {
            bsnField.isVisible = false
            firstNameField.isVisible = false
            lastNameField.isVisible = false
            birthDateField.isVisible = false
        } else {
            // TYPE_NULL keeps the soft keyboard away, so a tap opens the date picker instead.
            birthDateField.setInputType(InputType.TYPE_NULL)
            birthDateField.setOnTextAreaClicked {
                val datePicker =
                    MaterialDatePicker.Builder
                        .datePicker()
                        .setTitleText(R.string.birth_date_picker_title)
                        .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                        .build()
                datePicker.show(requireActivity().supportFragmentManager, BIRTH_DATE_PICKER_TITLE)
                // The listener is added after show but before the user can confirm. A null
                // selection writes an empty string into the field.
                datePicker.addOnPositiveButtonClickListener {
                    birthDateField.setValue(
                        datePicker.selection?.formatLocalDateTime(DateFormat.BIRTH_DATE_FORMAT).orEmpty())
                }
            }

            bsnField.setOnInformationClicked {
                viewModel.trackPage(PageName.BSN_DETAILS)
                DialogUtils.createOkDialog(
                    requireContext(),
                    R.string.confirm_id_bsn_disclaimer_title,
                    R.string.confirm_id_bsn_disclaimer_body
                ).show()
            }

            firstNameField.setOnTextChanged { value ->
                viewModel.firstName = value
            }

            lastNameField.setOnTextChanged { value ->
                viewModel.lastName = value
            }

            birthDateField.setOnTextChanged { value ->
                viewModel.birthDate = value
            }

            bsnField.setOnTextChanged { value ->
                viewModel.bsn = value
            }
        }

        observeFormValidation()

        // Each flow gets its own child coroutine because collect suspends for as long as the flow
        // runs. A single coroutine would never reach the second collector.
        launchScopeStarted {
            launch {
                viewModel.requestStatus.collect {
                    handleSaveRequestStatus(it)
                }
            }

            launch {
                viewModel.getIdentificationRequestStatus.collect {
                    handlePopulateRequestStatus(it)
                }
            }
        }
    }

    /**
     * setupBackHandler runs here, before onViewCreated, so the back callback is in place as soon
     * as the view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConfirmIdFormBinding.inflate(inflater, container, false)

        setupBackHandler()

        return binding.root
    }

    /**
     * Matches by displayed label, so labels must be unique within a locale. Null when there is no
     * match.
     */
    fun getDocumentType(value: String) =
        DocumentType.entries.firstOrNull { value == getString(it.stringRes) }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed when this fragment's view is
     * destroyed. While it is enabled, it replaces the default back behavior.
     */
    fun setupBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showCloseConfirmationDialog { dialog, _ ->
                        navigateBack()
                        dialog.dismiss()
                    }
                }
            }
        )
    }

    /**
     * Shows disclaimer for closing confirm id flow.
     */
    fun showCloseConfirmationDialog(onYesClicked: DialogInterface.OnClickListener) {
        // The No button only dismisses the dialog. The Yes listener must dismiss it itself, as
        // both callers do after navigating.
        DialogUtils.createYesNoDialog(
            requireContext(),
            getString(R.string.confirm_id_close_title),
            getString(R.string.confirm_id_close_description),
            onYesClicked,
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        ).show()
    }

    /**
     * Only Success changes the screen. Idle, Loading and Error leave whatever the user has typed
     * untouched.
     */
    fun handlePopulateRequestStatus(status: UserIdentificationRequestStatus) {
        when (status) {
            UserIdentificationRequestStatus.Idle,
            UserIdentificationRequestStatus.Loading,
            is UserIdentificationRequestStatus.Error -> Unit

            is UserIdentificationRequestStatus.Success -> {
                populateForm(status.data)
            }
        }
    }

    /**
     * Missing names or birth date become empty strings. The document type is written as its
     * localized label, the same string the spinner offers, so getDocumentType can turn it back
     * into an entry.
     */
    open fun populateForm(data: IdentificationInfo) {
        binding.run {
            firstNameField.setValue(data.firstName.orEmpty())
            lastNameField.setValue(data.lastName.orEmpty())
            birthDateField.setValue(data.birthDate.orEmpty())
            documentTypeField.setValue(getString(data.idType.stringRes))
            documentNumberField.setValue(data.idNumber)
        }
    }

    /**
     * Loading disables the button and shows a spinner in it. Error and Success both re-enable it
     * and hide the spinner. Error also restores the label and shows a short toast so the user can
     * retry.
     */
    open fun handleSaveRequestStatus(it: ConfirmIdRequestStatus) =
        when (it) {
            ConfirmIdRequestStatus.Error -> {
                binding.nextButton.run {
                    isEnabled = true
                    hideProgress()
                    text = getString(R.string.confirm_appointment_button)
                }

                Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            }

            ConfirmIdRequestStatus.Idle -> Unit

            ConfirmIdRequestStatus.Loading -> {
                val button =
                    binding.nextButton.apply {
                        // The icon is cleared before showProgress so the spinner does not sit
                        // beside it. Nothing here sets the icon back afterwards.
                        icon = null
                    }

                button.showProgress {
                    progressColorRes = R.color.mi_text_color_on_primary
                    buttonTextRes = R.string.confirm_appointment_button
                }
                // Disabling the button blocks repeat submits while a save is in flight. The Error
                // and Success branches undo this.
                button.isEnabled = false
            }

            ConfirmIdRequestStatus.Success -> {
                binding.nextButton.run {
                    isEnabled = true
                    hideProgress()
                }

                // A successful save leaves the form and returns to chatFragment, which stays on
                // the stack.
                findNavController().popBackStack(R.id.chatFragment, false)
            }
        }

    /**
     * Observes form validation and shows an error for invalid fields.
     */
    fun observeFormValidation() =
        binding.run {
            // There is one collector per validation flag, each in its own coroutine for the same
            // reason as in onViewCreated. A true value clears that field's error and a false value
            // shows its message.
            launchScopeStarted {
                launch {
                    viewModel.firstNameCorrect.collect {
                        if (it) {
                            firstNameField.removeError()
                        } else {
                            firstNameField.setError(resources.getString(R.string.confirm_id_firstname_required))
                        }
                    }
                }

                launch {
                    viewModel.lastNameCorrect.collect {
                        if (it) {
                            lastNameField.removeError()
                        } else {
                            lastNameField.setError(resources.getString(R.string.confirm_id_lastname_required))
                        }
                    }
                }

                launch {
                    viewModel.birthDateCorrect.collect {
                        if (it) {
                            birthDateField.removeError()
                        } else {
                            birthDateField.setError(resources.getString(R.string.confirm_id_incorrect_date))
                        }
                    }
                }

                launch {
                    viewModel.documentTypeCorrect.collect {
                        if (it) {
                            documentTypeField.removeError()
                        } else {
                            documentTypeField.setError(resources.getString(R.string.confirm_id_type_required))
                        }
                    }
                }

                launch {
                    viewModel.documentNumberCorrect.collect {
                        if (it) {
                            documentNumberField.removeError()
                        } else {
                            documentNumberField.setError(resources.getString(R.string.confirm_id_number_required))
                        }
                    }
                }

                launch {
                    // BSN errors come only from the bsnCorrect flow. Typing into the field updates
                    // viewModel.bsn, but it does not clear the error until the flow emits again.
                    viewModel.bsnCorrect.collect {
                        if (it) {
                            bsnField.removeError()
                        } else {
                            bsnField.setError(resources.getString(R.string.confirm_id_bsn_required))
                        }
                    }
                }
            }
        }
}
