/*
 * Throwable with a fixed message, raised when the COV check fails.
 */
package nl.selvilin.domain.model

class UserCOVCheckFailedException : Throwable("COV check failed")
