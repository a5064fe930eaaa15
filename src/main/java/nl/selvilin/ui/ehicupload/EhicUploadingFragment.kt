/*
 * Lets the user pick one EHIC image from the camera or the gallery, shows it as a preview and
 * uploads it through the view model, then routes on the outcome. Tapping the picture opens a
 * choice dialog, and the choice comes back as "selected_option" in this destination's saved state,
 * which is read on resume. The camera or gallery result goes to setAttachment, and the view
 * model's attachmentRequestStatus flow then drives the preview, the footer and the navigation. The
 * binding is valid only between onCreateView and onDestroyView, and currentUri links the camera
 * launch to its result.
 */
package nl.selvilin.ui.ehicupload

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.findNavController
import com.zenrelia.innolib.utils.navigateSafe
import com.zenrelia.innolib.utils.popBackStackSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.chat.ChatFragmentDirections
import nl.selvilin.ui.chat.models.AttachmentChoice
import nl.selvilin.ui.chat.models.AttachmentsErrorTypes
import nl.selvilin.ui.databinding.FragmentEhicUploadingBinding
import nl.selvilin.ui.dialogs.DialogModel
import nl.selvilin.ui.smartlook.SmartLookService
import nl.selvilin.ui.triage.model.TriageModel
import nl.selvilin.ui.triage.model.TriageStatePresentation
import nl.selvilin.ui.utilities.extensions.getFileName
import nl.selvilin.ui.utilities.extensions.gone
import nl.selvilin.ui.utilities.extensions.invisible
import nl.selvilin.ui.utilities.extensions.showTriageCustomDialog
import nl.selvilin.ui.utilities.extensions.visible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the EHIC uploading screen.
 */
class EhicUploadingFragment : BaseLockableFragment() {

    companion object {
        /**
         * Dialog type passed by both upload failure dialogs (upload error and unverified card), so
         * both share one tag.
         */
        private const val EHIC_UPLOAD_ERROR_DIALOG = "EHIC_UPLOAD_ERROR_DIALOG"
        /**
         * Tag handed to showTriageCustomDialog when a closed triage carries its own popup.
         */
        private const val FINISH_TO_HOME = "FINISH_TO_HOME"
    }

    val viewModel: EhicUploadingViewModel by viewModel()

    /**
     * Value is only safe to use while [_binding] is not null.
     */
    val binding: FragmentEhicUploadingBinding
        get() = _binding!!
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold the view
     * tree while no view exists.
     */
    private var _binding: FragmentEhicUploadingBinding? = null
    private val configProvider: UiConfigProvider by inject()
    private val smartLookService: SmartLookService by inject()
    /**
     * Set in startCamera before the camera opens and read in the TakePicture callback, because
     * that contract only returns whether a photo was saved, not where.
     */
    private var currentUri: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEhicUploadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setListeners()
        observeViewModel()
        // The dialog result is watched on the back stack entry, not on the view, so a choice made
        // while this screen was covered is picked up when it resumes.
        observeDialogResult()
        hideEhicFromSmartlook()
    }

    private fun setupView() {
        applyWindowInsets(binding.root)

        binding.footer.previousButton.gone()
        // Next stays disabled until a Success status arrives or after the cancel button resets the
        // picture.
        binding.footer.nextButton.isEnabled = false
    }

    private fun observeDialogResult() {
        // The choice dialog's result is read from this destination's saved state handle and
        // checked on every ON_RESUME, which is when control returns from that dialog.
        val navBackStackEntry = findNavController().getBackStackEntry(R.id.ehicUploadingFragment)
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME &&
                navBackStackEntry.savedStateHandle.contains("selected_option")
            ) {
                handleAttachmentOptionDialog(navBackStackEntry.savedStateHandle)
            }
        }
        // The back stack entry outlives this view, so without the removal below each recreated
        // view would add another observer and handle one choice more than once.
        navBackStackEntry.lifecycle.addObserver(lifecycleObserver)

        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    navBackStackEntry.lifecycle.removeObserver(lifecycleObserver)
                }
            }
        )
    }

    fun setListeners() {
        binding.ehicPicture.setOnClickListener {
            // After Success the picture is made unclickable, and this check also blocks a second
            // selection while an attachment is set.
            if (viewModel.attachment == null) {
                showAttachmentSelectionDialog()
            }
        }
        binding.closeButton.setOnClickListener { popBackStackSafe() }
        // Undoes what Success set up and brings the screen back to the state setupView leaves it
        // in.
        binding.cancelImageButton.setOnClickListener {
            viewModel.resetAttachment()
            binding.ehicPicture.isClickable = true
            binding.cancelImageButton.gone()
            binding.footer.nextButton.isEnabled = false
            binding.ehicPicture.setImageResource(R.drawable.ehic_pass_placeholder)
        }
        binding.footer.nextButton.setOnClickListener {
            // Loading stays shown until a status arrives; Error, Unverified, AttachmentError and
            // Idle hide it, while Success and StartTriage leave it as is.
            showLoading(true)
            viewModel.uploadImage(requireContext().filesDir)
        }
        binding.noEhicButton.setOnClickListener {
            val action = EhicUploadingFragmentDirections.actionEhicFragmentToSubmitPaymentEmailFragment()
            navigateSafe(action)
        }
    }

    fun hideEhicFromSmartlook() {
        // Keeps the card image out of the session recording service.
        smartLookService.hideView(binding.ehicPicture)
    }

    fun showLoading(isLoadingVisible: Boolean) {
        if (isLoadingVisible) {
            binding.footer.progressBar.visible()
            binding.footer.nextButton.invisible()
        } else {
            binding.footer.nextButton.visible()
            binding.footer.progressBar.invisible()
        }
    }

    private fun observeViewModel() {
        launchScopeStarted {
            launch {
                // Each emitted status replaces the screen state; the branches below cover every
                // status the fragment handles.
                viewModel.attachmentRequestStatus.collect { requestStatus ->
                    when (requestStatus) {
                        is EhicAddAttachmentRequestStatus.AttachmentError -> {
                            createAttachmentErrorCases(requestStatus.error)
                            showLoading(false)
                        }
                        is EhicAddAttachmentRequestStatus.Success -> {
                            binding.ehicPicture.setImageURI(requestStatus.data.uri)
                            binding.ehicPicture.isClickable = false
                            binding.cancelImageButton.visible()
                            binding.footer.nextButton.isEnabled = true
                        }
                        is EhicAddAttachmentRequestStatus.Error -> {
                            showLoading(false)
                            showEhicUploadDialog()
                        }
                        EhicAddAttachmentRequestStatus.Unverified -> {
                            showLoading(false)
                            showUnverifiedDialog()
                        }
                        is EhicAddAttachmentRequestStatus.StartTriage -> handleTriageResponse(requestStatus.data)
                        EhicAddAttachmentRequestStatus.Idle -> showLoading(false)
                    }
                }
            }
        }
    }

    fun showUnverifiedDialog() {
        viewModel.trackPage(PageName.UNVERIFIED_EHIC_POPUP)

        val dialogModel = DialogModel(
            title = getString(R.string.invalid_ehic_dialog_title),
            description = getString(R.string.ehic_upload_failed),
            dialogType = EHIC_UPLOAD_ERROR_DIALOG,
            primaryButtonText = getString(R.string.ok)
        )
        navigateSafe(EhicUploadingFragmentDirections.actionGlobalGenericDialogFragment(dialogModel))
    }

    fun showEhicUploadDialog() {
        val dialogModel = DialogModel(
            title = getString(R.string.ehic_upload_error_dialog_title),
            description = getString(R.string.upload_failed_message),
            dialogType = EHIC_UPLOAD_ERROR_DIALOG,
            primaryButtonText = getString(R.string.ok)
        )
        navigateSafe(EhicUploadingFragmentDirections.actionGlobalGenericDialogFragment(dialogModel))
    }

    fun handleTriageResponse(triageModel: TriageModel) {
        when (triageModel.state) {
            // For example, a NEW or IN_PROGRESS triage opens the triage page with this model,
            // while FINISHED goes straight to the chat.
            TriageStatePresentation.NEW, TriageStatePresentation.IN_PROGRESS -> navigateToTriagePage(triageModel)
            TriageStatePresentation.CLOSED -> showTriageNotAvailableDialog(triageModel)
            TriageStatePresentation.FINISHED -> startChat()
            else -> {
                // Any other state is only reported in a short toast, and the user stays on this
                // screen.
                Toast.makeText(requireContext(), "Unexpected state : ${triageModel.state}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showTriageNotAvailableDialog(triageModel: TriageModel) {
        // A popup sent with the closed triage is shown as a custom dialog, and without one the
        // fixed triage-not-available dialog is used.
        val popup = triageModel.popup
        if (popup != null) {
            showTriageCustomDialog(
                popup,
                ChatFragmentDirections.Companion::actionGlobalGenericDialogFragment,
                FINISH_TO_HOME
            )
        } else {
            val action = EhicUploadingFragmentDirections.actionEhicFragmentToTriageNotAvailableDialogFragment()
            navigateSafe(action)
        }
    }

    fun startChat() {
        navigateSafe(EhicUploadingFragmentDirections.actionEhicFragmentToChatFragment())
    }

    fun navigateToTriagePage(data: TriageModel) {
        navigateSafe(EhicUploadingFragmentDirections.actionEhicFragmentToTriageFragment(data))
    }

    fun handleAttachmentOptionDialog(savedStateHandle: SavedStateHandle) {
        // A missing or unknown choice starts nothing, but the key is still removed below.
        val selectedOption = savedStateHandle.get<AttachmentChoice>("selected_option")
        when {
            selectedOption == AttachmentChoice.CAMERA -> startCamera()
            selectedOption == AttachmentChoice.GALLERY -> startGallerySelector()
        }
        // Removing the key makes each choice act once; otherwise the next ON_RESUME, such as the
        // one after returning from the camera, would open the camera or gallery again.
        savedStateHandle.remove<AttachmentChoice>("selected_option")
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * while the fragment is being created, before it starts.
     */
    private val takePictureContract = registerForActivityResult(ActivityResultContracts.TakePicture()) { isPictureTaken ->
        val pictureUri = currentUri
        if (isPictureTaken && pictureUri != null) {
            // The file name comes from the content resolver and is null when the fragment has no
            // context.
            val newPhotoModel = pictureUri.run { Attachment.NewPhoto(this, context?.getFileName(this)) }
            viewModel.setAttachment(newPhotoModel, requireActivity().contentResolver)
        } else {
            // A cancelled capture also lands here and shows the generic error toast.
            Toast.makeText(requireContext(), getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show()
        }
    }

    private fun startCamera() {
        // The view model creates the image file in the app's external pictures folder, and
        // FileProvider turns it into a content URI the camera app can write to.
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageUri = FileProvider.getUriForFile(
            requireContext(),
            "${configProvider.applicationId}.android.fileprovider",
            viewModel.createImageFile(storageDir)
        )
        currentUri = imageUri
        takePictureContract.launch(imageUri)
    }

    /**
     * The URI is null when the user leaves the picker without choosing; nothing happens then and,
     * unlike with the camera, no toast is shown.
     */
    private val getContentContract = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let {
            val addedAttachment = Attachment.ExistingPhoto(uri, context?.getFileName(uri))
            viewModel.setAttachment(addedAttachment, requireActivity().contentResolver)
        }
    }

    private fun startGallerySelector() {
        // The picker only offers files whose MIME type is in the view model's allowed list.
        getContentContract.launch(viewModel.attachmentRestrictions.allowedMimeTypes.toTypedArray())
    }

    private fun showAttachmentSelectionDialog() {
        // A document is not offered as a source here; only camera and gallery are handled in
        // handleAttachmentOptionDialog.
        val action = EhicUploadingFragmentDirections.actionEhicFragmentToSendImageChoiceFragment(
            isDocumentAvailable = false
        )
        navigateSafe(action)
    }

    /**
     * Each validation error maps to its own title and message; only MAX_ALLOWED_EXCEEDED formats
     * its message with the allowed count from attachmentRestrictions.
     */
    private fun createAttachmentErrorCases(errorType: AttachmentsErrorTypes) {
        when (errorType) {
            AttachmentsErrorTypes.MAX_ALLOWED_EXCEEDED -> {
                showErrorDialog(
                    title = getString(R.string.attachment_max_allowed_title),
                    info = getString(R.string.attachment_max_allowed_message, viewModel.attachmentRestrictions.maxAllowedNumber)
                )
            }
            AttachmentsErrorTypes.TYPE_NOT_ALLOWED -> {
                showErrorDialog(
                    title = getString(R.string.attachment_type_error_title),
                    info = getString(R.string.attachment_type_error_message)
                )
            }
            AttachmentsErrorTypes.MAX_SIZE_EXCEEDED -> {
                showErrorDialog(
                    title = getString(R.string.attachment_too_large_title),
                    info = getString(R.string.attachment_too_large_message)
                )
            }
        }
    }

    private fun showErrorDialog(title: String, info: String) {
        // Title and message are passed as navigation arguments to the image error alert dialog.
        val action = EhicUploadingFragmentDirections.actionEhicFragmentToImageErrorAlertDialogFragment(title, info)
        navigateSafe(action)
    }
}
