/*
 * Base fragment that ties RxJava subscriptions to its create/destroy lifecycle, runs coroutines
 * only while its view is started, and resolves Koin dependencies through SelvilinKoinComponent.
 * Subclasses register disposables with collect(), which adds them to a composite that is disposed
 * in onDestroy. onCreate swaps in a new composite if the old one is already disposed, so an
 * instance created again can still collect. Keyboard hiding is passed to the hosting BaseActivity,
 * and failures are reported to Sentry.
 */
package nl.selvilin.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zenrelia.innolib.utils.popBackStackSafe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.ui.utilities.WindowInsetsHelper
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class BaseFragment : Fragment(), KoinComponent {

    private var onDestroyDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A disposed CompositeDisposable disposes anything added to it straight away, so without
        // this swap every collect() after a second onCreate would cancel its subscription at once.
        if (onDestroyDisposable.isDisposed) {
            onDestroyDisposable = CompositeDisposable()
        }
    }

    override fun onDestroy() {
        onDestroyDisposable.dispose()
        super.onDestroy()
    }

    fun hideSoftwareKeyboardIfNeeded() {
        // Yields null both when detached and when the host is some other activity type; only the
        // second case is reported, and a detached fragment is skipped silently.
        val baseActivity = if (activity is BaseActivity) activity as BaseActivity else null
        baseActivity?.apply {
            hideSoftwareKeyboardIfNeeded()
        } ?: run {
            if (activity != null) {
                Sentry.captureMessage("Failed hiding keyboard $activity -- Failed converting activity to BaseActivity")
            }
        }
    }

    open fun navigateBack() {
        // Skips back navigation while the fragment is not attached to a host.
        if (isAdded) {
            popBackStackSafe()
        }
    }

    fun Disposable.collect() {
        onDestroyDisposable += this
    }

    /**
     * viewLifecycleOwner throws IllegalStateException before onCreateView or after onDestroyView;
     * that is reported to Sentry instead of crashing. Inside, block restarts each time the view
     * reaches STARTED and is cancelled when it drops below.
     */
    fun launchScopeStarted(block: suspend CoroutineScope.() -> Unit) {
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
            }
        } catch (exception: IllegalStateException) {
            Sentry.captureException(exception)
        }
    }

    fun applyWindowInsets(rootView: View) {
        WindowInsetsHelper.applySystemBarInsets(rootView)
    }

    override fun getKoin(): Koin = SelvilinKoinComponent.getKoin()
}
