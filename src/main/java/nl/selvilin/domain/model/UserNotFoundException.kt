/*
 * Throwable with a fixed message for when a user is not found.
 */
package nl.selvilin.domain.model

class UserNotFoundException : Throwable("User not found")
