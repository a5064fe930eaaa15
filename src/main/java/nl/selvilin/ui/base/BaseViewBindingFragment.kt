package nl.selvilin.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * This class wraps a Fragment with a ViewBinding class.
 * Because ViewBinding has to be null on view destroy this has been abstracted
 */
abstract class BaseViewBindingFragment<T : ViewBinding>(
    val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
) : BaseFragment() {

    private var _binding: T? = null

    /**
     * This property is only valid between onCreateView and
     * onDestroyView.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        _binding = inflate.invoke(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A fragment on the back stack outlives its view. Clearing drops the old hierarchy, and
        // binding throws from here on.
        _binding = null
    }
}
