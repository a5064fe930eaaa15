/*
 * Checks whether a WebSocket event's user id matches the current session's user id.
 */
package nl.selvilin.api.utility.extensions

import nl.selvilin.api.model.WebSocketEvent
import nl.selvilin.domain.repository.SessionProvider

fun WebSocketEvent.isUserEvent(sessionProvider: SessionProvider) =
    eventUserId == sessionProvider.getUserId()
