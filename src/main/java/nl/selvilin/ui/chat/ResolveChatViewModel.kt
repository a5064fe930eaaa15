/*
 * Resolves the chat ViewModel through Koin and keeps it in the ViewModelStore of the owner that
 * ownerProducer returns, which is this fragment by default.
 */
package nl.selvilin.ui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal fun Fragment.resolveChatViewModel(
    qualifier: Qualifier? = null,
    ownerProducer: () -> ViewModelStoreOwner = fragmentProducer(),
    extrasProducer: (() -> CreationExtras)? = null,
    parameters: ParametersDefinition? = null
): ChatViewModel {
    return resolveViewModel(
        ChatViewModel::class,
        ownerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters
    )
}
