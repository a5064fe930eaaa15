package nl.selvilin.domain.selftest.repository

import io.reactivex.rxjava3.core.Single

interface MirroAuthProvider {
    /**
     * The emitted type is erased to Single<*>, so callers must cast results.
     */
    fun authenticateMirro(blogId: Int): Single<*>
}
