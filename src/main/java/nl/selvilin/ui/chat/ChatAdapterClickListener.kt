/*
 * Turns taps in the chat list into navigation, analytics events and triage calls on the fragment's
 * view model; every navigation goes through navigateSafe with generated ChatFragment directions,
 * and action types without a branch do nothing.
 */
package nl.selvilin.ui.chat

import android.net.Uri
import com.zenrelia.innolib.utils.navigateSafe
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.chat.ActionType
import nl.selvilin.ui.appointment.model.AppointmentViewType

class ChatAdapterClickListener(private val fragment: ChatFragment) : ChatClickListener {
    override fun onImageClicked(uri: Uri) {
        fragment.navigateSafe(ChatFragmentDirections.actionChatFragmentToViewImageDialogFragment(uri.toString()))
    }

    /**
     * messageId travels with each navigating action, while extraData is read only for
     * START_TRIAGE, where its first element is taken as the medical area.
     */
    override fun onActionClicked(actionType: ActionType, messageId: String, vararg extraData: String?) {
        when (actionType) {
            ActionType.CONFIRM_PERSONAL_DATA -> {
                fragment.navigateSafe(ChatFragmentDirections.actionChatFragmentToConfirmIdExplanationFragment(messageId))
            }
            // Goes to the same ID explanation screen as personal-data confirmation, only recording
            // an analytics event first.
            ActionType.CONFIRM_APPOINTMENT -> {
                fragment.viewModel.trackEvent(EventKey.OnlineGpConfirmAppointment)
                fragment.navigateSafe(ChatFragmentDirections.actionChatFragmentToConfirmIdExplanationFragment(messageId))
            }
            // Video chat, survey and document actions only record an analytics event here and
            // navigate nowhere.
            ActionType.VIDEO_CHAT -> {
                fragment.viewModel.trackEvent(EventKey.OnlineGpStartVideoChatFromChat)
            }
            ActionType.CREATE_APPOINTMENT -> {
                fragment.viewModel.trackEvent(EventKey.AppointmentsCreateFromChat)
                fragment.navigateSafe(
                    ChatFragmentDirections.actionChatFragmentToAppointmentFragment(
                        AppointmentViewType.SCHEDULE,
                        messageId
                    )
                )
            }
            ActionType.SURVEY -> {
                fragment.viewModel.trackEvent(EventKey.OpenSurvey)
            }
            ActionType.OPEN_DOCUMENT -> {
                fragment.viewModel.trackEvent(EventKey.OpenDocument)
            }
            ActionType.START_TRIAGE -> {
                // firstOrNull gives null both when there are no extras and when the first extra is
                // null, so either case continues the current triage instead of starting a new one.
                extraData.firstOrNull().let {
                    if (it != null) {
                        fragment.viewModel.startTriage(medicalArea = it)
                    } else {
                        fragment.viewModel.continueTriage()
                    }
                }
            }
            else -> {}
        }
    }
}
