/*
 * Adds a += operator that puts a Disposable into a CompositeDisposable.
 */
package nl.selvilin.api.utility.extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
