/*
 * Shows service availability in the chat toolbar: available maps to Online, unavailable to Offline
 * with a short team-offline message.
 */
package nl.selvilin.ui.chat

import kotlinx.coroutines.flow.FlowCollector
import nl.selvilin.domain.model.home.ServiceAvailability
import nl.selvilin.domain.model.home.ServiceAvailable
import nl.selvilin.domain.model.home.ServiceUnavailable
import nl.selvilin.ui.R
import nl.selvilin.ui.chat.models.Offline
import nl.selvilin.ui.chat.models.Online
import nl.selvilin.ui.chat.models.OnlineStatus

class ServiceAvailabilityCollector(private val fragment: ChatFragment) : FlowCollector<ServiceAvailability> {
    override suspend fun emit(value: ServiceAvailability) {
        // Used as an expression without else, this when stops compiling if ServiceAvailability
        // gains another subtype, so new states must be mapped here.
        val status: OnlineStatus = when (value) {
            is ServiceAvailable -> Online
            is ServiceUnavailable -> Offline(R.string.team_offline_info_short)
        }
        fragment.binding.toolbarView.setChatOnlineStatus(status)
    }
}
