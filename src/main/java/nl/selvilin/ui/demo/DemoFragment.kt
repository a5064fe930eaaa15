/*
 * Shows one plain demo step: newInstance packs the page into the arguments, the base class unpacks
 * it in onCreate, and onViewCreated fills the title, heading, image and description from the
 * page's resource ids.
 */
package nl.selvilin.ui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.selvilin.ui.databinding.FragmentDemoStepBinding
import nl.selvilin.ui.demo.model.DemoPage

class DemoFragment : BaseDemoFragment() {

    lateinit var binding: FragmentDemoStepBinding

    /**
     * binding is assigned only here, so it must not be touched before onCreateView runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentDemoStepBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (demoPage as DemoPage.DemoStep).let {
            // Both views receive the same title text; styleTitleToHeading switches which one is
            // visible.
            binding.stepTitleText.text = resources.getString(it.title)
            binding.stepHeadingText.text = resources.getString(it.title)
            binding.stepImage.setImageResource(it.image)
            binding.stepDescription.text = resources.getString(it.description)
            if (it.isTitleUseHeadingStyle) styleTitleToHeading()
        }
    }

    fun styleTitleToHeading() {
        binding.stepHeadingText.visibility = View.VISIBLE
        binding.stepTitleText.visibility = View.GONE
    }

    companion object {

        fun newInstance(demoPage: DemoPage) = DemoFragment().apply {
            arguments = Bundle().apply {
                putParcelable(DEMO_STEP, demoPage)
            }
        }
    }
}
