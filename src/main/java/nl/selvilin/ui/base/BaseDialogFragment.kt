/*
 * Base dialog fragment that inflates a view binding through the constructor's inflate function and
 * exposes it only between onCreateView and onDestroyView. Koin lookups go through
 * SelvilinKoinComponent's container.
 */
package nl.selvilin.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.ui.utilities.extensions.initDialogWindow

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class BaseDialogFragment<T : ViewBinding>(
    private val inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) -> ViewBinding,
) : DialogFragment(), KoinComponent {

    override fun getKoin(): Koin = SelvilinKoinComponent.getKoin()

    protected var _binding: T? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding: T get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initDialogWindow()
        @Suppress("UNCHECKED_CAST")
        _binding = inflate(inflater, container, false) as T
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed views while the fragment instance itself lives on.
        _binding = null
    }
}
