package nl.selvilin.domain.model.chat

import androidx.annotation.Keep

@Keep
enum class ChatError {
    USER_OFFLINE,
    IMAGE_LIMIT_REACHED
}
