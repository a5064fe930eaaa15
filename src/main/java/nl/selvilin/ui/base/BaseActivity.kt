/*
 * Base activity that ties an RxJava CompositeDisposable and the injected smartLookService to the
 * activity lifecycle, starting the service in onCreate and stopping it in onDestroy, and offers a
 * helper to hide the soft keyboard.
 */
package nl.selvilin.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.rxjava3.disposables.CompositeDisposable

import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.ui.smartlook.SmartLookService

import org.koin.core.component.inject

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Subclasses add subscriptions here so that onDestroy disposes all of them at once.
     */
    var onDestroyDisposable = CompositeDisposable()
    private val smartLookService: SmartLookService by SelvilinKoinComponent.inject()

    fun getContentView(): View? = this.window.decorView.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreate the disposable if it was already disposed
        if (onDestroyDisposable.isDisposed) {
            onDestroyDisposable = CompositeDisposable()
        }
        smartLookService.start()
    }

    override fun onDestroy() {
        onDestroyDisposable.dispose()
        smartLookService.stop()
        super.onDestroy()
    }

    fun hideSoftwareKeyboardIfNeeded() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back from the focused view to the root view and then to a new View, so there is
        // always some view to take a window token from.
        val v = currentFocus ?: getContentView() ?: View(this)
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }
}
