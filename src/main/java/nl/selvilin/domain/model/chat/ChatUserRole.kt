package nl.selvilin.domain.model.chat

import androidx.annotation.Keep

@Keep
enum class ChatUserRole {
    USER,
    EMPLOYEE,
    ADMIN
}
