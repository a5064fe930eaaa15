/*
 * Sealed base for socket events; the abstract equals and hashCode force each subclass to define
 * its own.
 */
package nl.selvilin.api.model

sealed class WebSocketEvent(val eventUserId: String) {
    abstract override fun equals(other: Any?): Boolean
    abstract override fun hashCode(): Int
}
