/*
 * Shows a dialog where the user types a reason for cancelling an appointment. When submitted, it
 * writes that reason and the appointment id from its navigation arguments into the previous back
 * stack entry's saved state, then closes. The close icon dismisses without writing anything.
 */
package nl.selvilin.ui.appointment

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
import nl.selvilin.ui.databinding.DialogCancelAppointmentBinding

class CancelAppointmentAlertDialogFragment : DialogFragment() {

    lateinit var binding: DialogCancelAppointmentBinding
    val args: CancelAppointmentAlertDialogFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DialogCancelAppointmentBinding.inflate(inflater, container, false)

        dialog?.apply {
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // A window feature such as no-title only takes effect before content is added, and
                // the DialogFragment sets its content after onCreateView returns.
                requestFeature(Window.FEATURE_NO_TITLE)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.submitFormButton.setOnClickListener {

            val cancelReason = binding.reasonEditText.value.toString()

            // Hand the result back to the screen that opened this dialog
            findNavController().previousBackStackEntry?.savedStateHandle?.let {
                // If there is no previous back stack entry, the safe calls skip the write and the
                // dialog still dismisses.
                it["cancel_reason"] = cancelReason
            }
            findNavController().previousBackStackEntry?.savedStateHandle?.let {
                // The id is stored under its own key next to the reason, so the opening screen can
                // tell which appointment the reason belongs to.
                it["appointment_id"] = args.appointmentId
            }

            dismiss()
        }

        // Closing by the image leaves the saved state untouched, so the opener receives no result.
        binding.imageView.setOnClickListener {
            dismiss()
        }
    }

    companion object
}
