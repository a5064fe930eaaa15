/*
 * Shows a bottom sheet of attachment sources and reports the picked one back to the screen beneath
 * it. Each choice button writes an AttachmentChoice under the key "selected_option" into the
 * previous back stack entry's saved state handle and then dismisses, so the caller must observe
 * that key to react. Cancel dismisses without writing anything. The document option is wired only
 * when the navigation argument isDocumentAvailable is true.
 */
package nl.selvilin.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import nl.selvilin.ui.chat.models.AttachmentChoice
import nl.selvilin.ui.databinding.DialogSendImageBinding
import nl.selvilin.ui.utilities.extensions.visible

class SendImageChoiceFragment : BottomSheetDialogFragment() {

    private val args: SendImageChoiceFragmentArgs by navArgs()

    lateinit var binding: DialogSendImageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSendImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.selectGalleryButton.setOnClickListener {
            val navController: NavController = findNavController()
            // With no previous back stack entry the safe calls skip the write, but the sheet still
            // closes, so no choice is delivered.
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "selected_option", AttachmentChoice.GALLERY
            )
            dismiss()
        }
        binding.takePhotoButton.setOnClickListener {
            val navController: NavController = findNavController()
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "selected_option", AttachmentChoice.CAMERA
            )
            dismiss()
        }
        // When the flag is false the button keeps the visibility the layout gives it and gets no
        // click listener.
        if (args.isDocumentAvailable) {
            binding.uploadDocumentButton.visible()
            binding.uploadDocumentButton.setOnClickListener {
                val navController: NavController = findNavController()
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    "selected_option", AttachmentChoice.FILE
                )
                dismiss()
            }
        }
    }
}
