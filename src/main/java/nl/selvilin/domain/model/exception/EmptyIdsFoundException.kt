/*
 * Throwable with a fixed message for an empty userId or conversationId.
 */
package nl.selvilin.domain.model.exception

class EmptyIdsFoundException : Throwable("userId or conversationId were empty")
