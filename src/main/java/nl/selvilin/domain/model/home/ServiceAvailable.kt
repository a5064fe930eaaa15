/*
 * Stateless singleton availability state that carries no data or timing information.
 */
package nl.selvilin.domain.model.home

object ServiceAvailable : ServiceAvailability()
