/*
 * Chains a completable that is only built after the upstream completes.
 */
package nl.selvilin.utilities.extensions

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource

fun Completable.andThenLazy(work: () -> CompletableSource): Completable =
    andThen(Completable.defer { work() })
