/*
 * Shows a dialog that offers to add a booked appointment to the device calendar. onViewCreated
 * fills the description from the navigation argument and wires up two buttons. The submit button
 * launches a calendar insert intent through addAgenda, whose result callback dismisses the dialog.
 * Every exit path sets "IS_DONE" to true on the previous back stack entry's saved state, so the
 * screen underneath can react once the dialog is gone.
 */
package nl.selvilin.ui.appointment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseDialogFragment
import nl.selvilin.ui.databinding.DialogAgendaAppointmentBinding
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.extensions.createLocalDateTime
import nl.selvilin.util.HtmlUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppointmentAgendaDialogFragment : BaseDialogFragment<DialogAgendaAppointmentBinding>(DialogAgendaAppointmentBinding::inflate) {
    val args: AppointmentAgendaDialogFragmentArgs by navArgs()
    private val viewModel: AppointmentViewModel by viewModel()

    /**
     * This is registered while the fragment is being constructed, because the Activity Result API
     * requires registration before the fragment starts. Any result, including a cancel, sets
     * IS_DONE and dismisses the dialog, but only RESULT_OK logs the success event.
     */
    private val addAgenda = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if(it.resultCode == Activity.RESULT_OK) {
            viewModel.trackEvent(EventKey.AppointmentsAddToCalendarSuccess)
        }
        findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set("IS_DONE", true)
        dismiss()
    }

    @SuppressLint("QueryPermissionsNeeded")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The start time is converted to a local date-time before formatting. The formatted date
        // and the caretaker name fill the two placeholders of a string that holds HTML markup,
        // which is rendered below.
        val formattedAppointmentDate = DateFormat.APPOINTMENT_FORMAT.format(args.appointmentDetails.startTime.createLocalDateTime())
        val htmlAgendaDescription = getString(
            R.string.agenda_dialog_description,
            formattedAppointmentDate,
            args.appointmentDetails.caretakerName
        )

        binding.agendaAppointmentDescription.text = HtmlUtil.fromHtml(htmlAgendaDescription)

        binding.submitFormButton.setOnClickListener {
            viewModel.trackEvent(EventKey.AppointmentsAddToCalendar)
            // ACTION_INSERT on the events URI opens a new-event editor. startTime is passed
            // unchanged under the "beginTime" key, and the title comes from resources.
            val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra("beginTime", args.appointmentDetails.startTime)
                .putExtra(CalendarContract.Events.TITLE, getString(R.string.agenda_event_title))

            addAgenda.launch(intent)
        }

        binding.closeButtonContainer.setOnClickListener {
            findNavController()
                .previousBackStackEntry
                ?.savedStateHandle
                ?.set("IS_DONE", true)
            dismiss()
        }
    }

    /**
     * This runs for every dismissal, including back presses and cancels, so IS_DONE is also set
     * when neither button was used.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set("IS_DONE", true)
    }

    companion object
}
