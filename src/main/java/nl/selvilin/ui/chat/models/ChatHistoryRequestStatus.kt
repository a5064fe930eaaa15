package nl.selvilin.ui.chat.models

/**
 * Sealed, so a `when` over Loading, Success and Error can be exhaustive.
 */
sealed class ChatHistoryRequestStatus {
    object Loading : ChatHistoryRequestStatus()
    data class Success(val data: List<ChatItem>) : ChatHistoryRequestStatus()
    data class Error(val error: Throwable) : ChatHistoryRequestStatus()
}
