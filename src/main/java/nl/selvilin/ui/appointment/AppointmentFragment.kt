/*
 * This screen lets the user pick a caretaker, then a date, then a time slot, and then book or
 * reschedule an appointment. Navigation arguments set the mode, and the view model supplies
 * caretakers, dates and slots. Three status flows from the view model drive the loading, error and
 * success states of the UI. Each choice resets the steps after it, and picking a slot reveals the
 * booking button. After a successful booking an agenda dialog opens; when it leaves "IS_DONE" in
 * this destination's saved state, the fragment pops itself, but only once it is resumed.
 */
package nl.selvilin.ui.appointment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.zenrelia.innolib.utils.navigateSafe
import com.zenrelia.innolib.utils.popBackStackSafe
import kotlinx.coroutines.launch
import nl.selvilin.domain.model.appointment.AppointmentAlreadyBookedException
import nl.selvilin.domain.model.appointment.Caretaker
import nl.selvilin.ui.R
import nl.selvilin.ui.appointment.model.AppointmentViewType
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentAppointmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppointmentFragment : BaseLockableFragment() {

    val viewModel: AppointmentViewModel by viewModel()
    val args: AppointmentFragmentArgs by navArgs()
    private val caretakersAdapter = CaretakersAdapter()
    private val availableDatesAdapter = AppointmentDateAdapter(onlyTime = false)
    private val availableSlotsAdapter = AppointmentDateAdapter(onlyTime = true)
    lateinit var binding: FragmentAppointmentBinding
    private var isEditIntakeAppointment: Boolean = false
    private var isIntake: Boolean = false
    /**
     * True for a new intake or for editing an intake appointment. It is passed to both view model
     * requests, and it makes a caretaker result auto-select the first caretaker instead of showing
     * the list.
     */
    private var isIntakeRelated: Boolean = false
    /**
     * Set when the dialog result is seen and cleared when it is acted on, so a result that arrives
     * while the fragment is not resumed is handled at the next onResume.
     */
    private var isCalendarDismissed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the args here fixes the flags before any view exists, so every view built later
        // uses the same values.
        isIntake = args.isIntake
        isEditIntakeAppointment = args.isEditIntakeAppointment
        isIntakeRelated = isIntake || isEditIntakeAppointment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is lateinit and only valid from this point; onViewCreated, the collectors
        // and the selection callbacks all use it.
        binding = FragmentAppointmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)

        binding.toolbarView.apply {
            setOnLeftButtonAction { navigateBack() }
        }

        binding.apply {
            careTakersRecycler.adapter = caretakersAdapter
            availableDatesRecycler.adapter = availableDatesAdapter
            availableTimeRecycler.adapter = availableSlotsAdapter
            availableDatesAdapter.onItemSelected = ::onDateSelected

            // The mode reaches the view model before the caretaker request below is started.
            viewModel.setMode(
                viewType = args.viewType,
                appointmentId = args.appointmentId,
                messageId = args.messageId
            )

            if (args.viewType == AppointmentViewType.RESCHEDULE) {
                toolbarView.title = getString(R.string.appointment_edit_title)
                createAppointmentButton.text = getString(R.string.appointment_edit_button)
            }

            viewModel.getCareTakers(isIntakeRelated)

            createAppointmentButton.setOnClickListener {
                // This sends the slot adapter's current selection. The button layout only appears
                // after a slot is picked, and choosing another date or caretaker hides it again.
                viewModel.scheduleAppointment(availableSlotsAdapter.getSelection(), isIntakeRelated)
            }

            availableSlotsAdapter.onItemSelected = {
                createAppointmentLayout.isVisible = true
            }

            caretakersAdapter.apply {
                onCaretakerSelected = ::onCareTakerSelected
                // This logs the read-more event and opens the details dialog with the caretaker's
                // name, description and avatar.
                onLearnMore = { caretaker ->
                    viewModel.trackTakerReadMoreEvent(caretaker.fullName)
                    val dialogDirections =
                        AppointmentFragmentDirections.actionAppointmentFragmentToCaretakerDetailsAlertDialogFragment(
                            name = caretaker.fullName,
                            description = caretaker.description,
                            avatarUrl = caretaker.avatarUrl
                        )
                    navigateSafe(dialogDirections)
                }
            }
        }
        observeViewModelResults()
        observeDialogResult()
    }

    override fun onResume() {
        super.onResume()
        // This handles a dialog result that the back stack observer saw while the fragment was not
        // yet resumed.
        navigateBackAfterCalendarDialog()
    }

    fun observeDialogResult() {
        // The observer watches this destination's back stack entry, not the view. It fires when
        // the entry resumes after a dialog closes. Example: the agenda dialog stores "IS_DONE" and
        // is dismissed; the entry resumes; the flag is set; and the fragment pops if it is already
        // resumed.
        val navBackStackEntry = findNavController().getBackStackEntry(R.id.appointmentFragment)
        val observer = LifecycleEventObserver { _, event ->
            if (
                event == Lifecycle.Event.ON_RESUME &&
                navBackStackEntry.savedStateHandle.contains("IS_DONE")
            ) {
                isCalendarDismissed = true
                // If the entry resumes before the fragment does, onResume performs the pop
                // instead.
                if (isResumed) {
                    navigateBackAfterCalendarDialog()
                }
            }
        }
        navBackStackEntry.lifecycle.addObserver(observer)

        // A new observer is added each time onViewCreated runs, so it is removed when the view is
        // destroyed. This keeps observers from piling up on the entry.
        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    navBackStackEntry.lifecycle.removeObserver(observer)
                }
            }
        )
    }

    private fun observeViewModelResults() {
        launchScopeStarted {
            launch {
                viewModel.getCareTakerStatus.collect { status ->
                    binding.loading.isVisible = status is GetCaretakersRequestStatus.Loading

                    if (status is GetCaretakersRequestStatus.Error) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.generic_error_message),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (status is GetCaretakersRequestStatus.Loading) {
                        binding.chooseCareTakerLabel.visibility = View.INVISIBLE
                    } else if (status is GetCaretakersRequestStatus.Success) {
                        // Immediately select the care taker for the intake process
                        if (!isIntakeRelated) {
                            binding.chooseCareTakerLabel.visibility = View.VISIBLE
                            caretakersAdapter.submitItems(status.caretakers)
                        } else {
                            // In intake flows the list stays hidden and the first caretaker is
                            // chosen directly. An empty list selects nothing and leaves the date
                            // step hidden.
                            status.caretakers.firstOrNull()?.let { onCareTakerSelected(it) }
                        }
                    }
                }
            }

            launch {
                viewModel.getScheduledAppointmentStatus.collect { status ->
                    if (status is GetScheduledAppointmentRequestStatus.Error) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.generic_error_message),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (status is GetScheduledAppointmentRequestStatus.Success) {
                        // Immediately select the care dates when updating an appointment
                        selectPreviousAppointment(
                            status.appointmentCaretaker,
                            status.appointmentDay,
                            status.appointmentTime
                        )
                        viewModel.resetScheduledAppointmentStatus()
                    }
                }
            }

            launch {
                viewModel.scheduleAppointmentStatus.collect { status ->
                    // Don't update the text when isLoading, as it will be hidden anyway.
                    if (status !is ScheduleAppointmentRequestStatus.Loading) {
                        // Any status other than Loading restores the button. Only the SCHEDULE
                        // view type gets the "make appointment" label; every other type gets the
                        // edit label.
                        val successButtonText =
                            if (args.viewType == AppointmentViewType.SCHEDULE) {
                                getString(R.string.make_appointment_button)
                            } else {
                                getString(R.string.appointment_edit_button)
                            }
                        binding.createAppointmentButton.hideProgress(successButtonText)
                    }

                    if (status is ScheduleAppointmentRequestStatus.Error) {
                        // A slot that is already taken gets its own message; any other error gets
                        // the generic one.
                        val error = if (status.error is AppointmentAlreadyBookedException) {
                            getString(R.string.appointment_taken_error)
                        } else {
                            getString(R.string.generic_error_message)
                        }

                        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
                    } else if (status is ScheduleAppointmentRequestStatus.Loading) {
                        binding.createAppointmentButton.showProgress {
                            progressColorRes = R.color.mi_text_color_on_primary
                            buttonText = buttonText
                        }
                    } else if (status is ScheduleAppointmentRequestStatus.Success) {
                        // On success the agenda dialog opens with the event. The status is then
                        // reset to its initial value.
                        val agendaEvent = status.agendaEvent
                        val dialogDirections =
                            AppointmentFragmentDirections.actionAppointmentFragmentToAppointmentAgendaDialogFragment(
                                agendaEvent
                            )
                        navigateSafe(dialogDirections)
                        viewModel.resetScheduleAppointmentStatus()
                    }
                }
            }
        }
    }

    fun selectPreviousAppointment(caretaker: Caretaker, appointmentDay: Long, appointmentTime: Long) {
        binding.apply {
            // All three steps become visible at once, so the booking button can be used without
            // picking again.
            selectTimeLayout.visibility = View.VISIBLE
            selectDateLayout.visibility = View.VISIBLE
            createAppointmentLayout.visibility = View.VISIBLE

            caretakersAdapter.apply {
                // Only the appointment's own caretaker is added to the list.
                addItem(caretaker)
            }
            val availableDates = viewModel.getAvailableDates(caretaker)
            // Dates for that caretaker are loaded with the stored day preselected. Then that day's
            // slots are loaded with the stored time preselected.
            availableDatesAdapter.submitItems(availableDates, appointmentDay)

            availableSlotsAdapter.submitItems(viewModel.getAvailableSlots(appointmentDay), appointmentTime)
        }
    }

    fun onDateSelected(date: Long) {
        binding.apply {
            selectTimeLayout.visibility = View.VISIBLE
            // A new date hides the booking button until a new slot is chosen, and the old slot
            // selection is cleared.
            createAppointmentLayout.visibility = View.GONE

            availableSlotsAdapter.clearSelection()

            val availableSlotsForSelectedDate = viewModel.getAvailableSlots(date)
            availableSlotsAdapter.submitItems(availableSlotsForSelectedDate)
        }
    }

    fun onCareTakerSelected(careTaker: Caretaker) {
        binding.apply {
            // Show date selection, hide time selection by default
            selectDateLayout.visibility = View.VISIBLE
            selectTimeLayout.visibility = View.GONE
            createAppointmentLayout.visibility = View.GONE

            // Both selections are cleared so a date or time from the previous caretaker does not
            // carry over.
            availableDatesAdapter.clearSelection()
            availableSlotsAdapter.clearSelection()

            val availableDates = viewModel.getAvailableDates(careTaker)
            availableDatesAdapter.submitItems(availableDates)
        }
    }

    fun navigateBackAfterCalendarDialog() {
        if (isCalendarDismissed) {
            // The flag is cleared first, so a second call from onResume or the observer does not
            // pop again.
            isCalendarDismissed = false
            // The entry is looked up before popping, because getBackStackEntry throws once the
            // destination is no longer on the back stack. Removing "IS_DONE" afterwards stops the
            // same result from being handled again.
            val navBackStackEntry = findNavController().getBackStackEntry(R.id.appointmentFragment)
            popBackStackSafe()
            navBackStackEntry.savedStateHandle.remove<Boolean>("IS_DONE")
        }
    }
}
