/*
 * Throwable with a fixed message for an empty user id or conversation id.
 */
package nl.selvilin.domain.model

class EmptyIdsFoundException : Throwable("userId or conversationId were empty")
