package nl.selvilin.domain.selftest.usecase

import nl.selvilin.domain.selftest.repository.MirroAuthProvider

class AuthenticateMirroUseCase(private val mirroAuthProvider: MirroAuthProvider) {
    /**
     * The blogId is passed straight through; no range check happens here.
     */
    operator fun invoke(blogId: Int) = mirroAuthProvider.authenticateMirro(blogId)
}
