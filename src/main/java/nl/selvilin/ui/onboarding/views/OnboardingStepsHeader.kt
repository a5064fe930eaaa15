/*
 * A header row of step indicators. createSteps inflates one item view per step into the container,
 * and setCurrentStep then marks every step up to the given zero-based index as selected.
 * createSteps must run first so that there are children to select. Nothing ever clears a
 * selection.
 */
package nl.selvilin.ui.onboarding.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.OnboardingStepsHeaderViewBinding

class OnboardingStepsHeader(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: OnboardingStepsHeaderViewBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    init {
        binding = OnboardingStepsHeaderViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    /**
     * Each call appends views, so calling it twice doubles the steps; a count of 0 or less adds
     * nothing because the range is empty.
     */
    fun createSteps(stepsNumber: Int) {
        val inflater = LayoutInflater.from(context)
        for (index in 1..stepsNumber) {
            val stepView = inflater.inflate(R.layout.item_step_header, binding.headerContainer, false)
            binding.headerContainer.addView(stepView)
        }
    }

    fun setCurrentStep(currentStep: Int) {
        if (currentStep < 0) return
        // The range is inclusive, so currentStep 2 selects the first three steps. Moving back to a
        // lower step leaves the later steps still selected.
        for (childIndex in 0..currentStep) {
            // Steps past the created ones fall back to the last step view
            val currentView = binding.headerContainer.getChildAt(childIndex)
                ?: binding.headerContainer.getChildAt(binding.headerContainer.childCount - 1)
            currentView.isSelected = true
        }
    }

}
