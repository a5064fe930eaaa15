/*
 * Sealed root for service-availability states, so when-expressions can match exhaustively.
 */
package nl.selvilin.domain.model.home

sealed class ServiceAvailability
