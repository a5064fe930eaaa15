/*
 * Asynchronously obtains a MirroAuth for a given Int blogId as an RxJava Single.
 */
package nl.selvilin.domain.selftest.repository

import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.selftest.selftest.model.MirroAuth

interface MirroAuthProvider {
    fun authenticateMirro(blogId: Int): Single<MirroAuth>
}
