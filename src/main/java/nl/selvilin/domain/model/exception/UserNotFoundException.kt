/*
 * Throwable with a fixed message, raised when no user is found.
 */
package nl.selvilin.domain.model.exception

class UserNotFoundException : Throwable("User not found")
