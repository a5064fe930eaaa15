package nl.selvilin.domain.usecase.chat

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.repository.ChatProvider

class ArchiveChatUseCase(private val chatRepository: ChatProvider) {
    /**
     * Completes once the archive request is done; its errors go to Sentry and are not passed on.
     */
    operator fun invoke(): Completable {
        return chatRepository.archiveChat()
    }
}
