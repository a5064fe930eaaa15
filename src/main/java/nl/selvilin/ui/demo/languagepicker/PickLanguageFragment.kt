/*
 * Shows the language-picking demo step, with the step title, a list of languages from the injected
 * UI config, and the next button disabled on entry. A picked item goes through the adapter to the
 * shared DemoViewModel. The fragment observes the model's selectedLanguage and redraws the title
 * with resources for that language code. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package nl.selvilin.ui.demo.languagepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.ui.databinding.FragmentPickLanguageBinding
import nl.selvilin.ui.demo.BaseDemoFragment
import nl.selvilin.ui.demo.DemoViewModel
import nl.selvilin.ui.demo.model.DemoPage
import nl.selvilin.ui.utilities.extensions.toLocaleContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class PickLanguageFragment : BaseDemoFragment() {

    private var _binding: FragmentPickLanguageBinding? = null
    /**
     * Throws if read outside the view's lifetime, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    val binding get() = _binding!!

    val viewModel: DemoViewModel by sharedViewModel()
    private val uiConfigProvider: UiConfigProvider by inject()

    /**
     * Created with the fragment rather than the view, so this adapter and its stored selection
     * outlive a destroyed view.
     */
    private val adapter = PickLanguageAdapter { languageChoice ->
        viewModel.onLanguageSelected(languageChoice)
    }

    val languageList get() = uiConfigProvider.languagePickerList

    companion object {
        /**
         * Puts the page in the arguments under the DEMO_STEP key; onViewCreated and updateUiLocale
         * later cast demoPage to PickLanguageDemoStep.
         */
        fun newInstance(demoPage: DemoPage): PickLanguageFragment {
            val fragment = PickLanguageFragment()
            val bundle = Bundle().apply {
                putParcelable("DEMO_STEP", demoPage)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPickLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the adapter while _binding is still set, because the binding getter throws once
        // it is null.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val demoStep = demoPage as DemoPage.PickLanguageDemoStep
        binding.stepTitleText.text = resources.getString(demoStep.title)
        viewModel.setNextButtonEnabled(false)

        setupAdapter()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.selectedLanguage.observe(viewLifecycleOwner) { selectedLanguage ->
            updateUiLocale(selectedLanguage.languageCode)
        }
    }

    private fun setupAdapter() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.submitList(languageList)
    }

    // Shows the step title in the chosen language
    fun updateUiLocale(languageCode: String) {
        val demoStep = demoPage as DemoPage.PickLanguageDemoStep
        binding.stepTitleText.text = requireContext().toLocaleContext(languageCode).resources.getString(demoStep.title)
    }
}
