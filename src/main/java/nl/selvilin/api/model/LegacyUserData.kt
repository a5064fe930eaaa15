package nl.selvilin.api.model

/**
 * Legacy patient data.
 *
 * @property userId Old customer ID
 * @property conversationId Old conversation ID
 */
data class LegacyUserData(val userId: String?, val conversationId: String?)
