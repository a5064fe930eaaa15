/*
 * Resolves the home screen's view model through Koin, using the view model store of whichever
 * owner the supplied producer returns and the fragment's Koin scope. Creation extras and
 * parameters are optional, and missing extras fall back to the fragment's defaults.
 */
package nl.selvilin.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Both ownerProducer and extrasProducer run again on every invoke, so the store and extras used
 * can change between calls.
 */
internal class HomeViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HomeViewModel {
    // Falls back to the fragment's default creation extras when none are produced
    override fun invoke(): HomeViewModel = resolveViewModel(
        HomeViewModel::class,
        viewModelStore = ownerProducer().viewModelStore,
        key = null,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}
