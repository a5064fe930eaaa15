/*
 * Gathers a view model's Rx subscriptions through collect() and clears them in onCleared; clear()
 * leaves the composite usable, unlike dispose().
 */
package nl.selvilin.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

abstract class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun Disposable.collect() {
        disposables += this
    }
}
