/*
 * Base for the GP onboarding fragments: on creation it pre-fills the activity-scoped
 * GeneralPracticeViewModel from the configured predefined GP. Because that view model is shared
 * across the activity, every subclass fragment sees these selections, and they are applied again
 * each time one of them is created.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding

import android.os.Bundle
import nl.selvilin.config.PredefinedGp
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.onboarding.gpoptionalonboarding.gp.GeneralPracticeViewModel
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpSelectionItem
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.OriginType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class BaseGPOnbardingFragment : BaseLockableFragment() {

    val viewModel: GeneralPracticeViewModel by sharedViewModel()
    val uiConfigProvider: UiConfigProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A single center sets origin GP_CENTER and selects that center; multiple practices only
        // set origin GP; any other value leaves the view model untouched.
        when (val predefinedGp = uiConfigProvider.predefinedGp) {
            is PredefinedGp.SingleCenter -> {
                viewModel.setSelectedOrigin(OriginType.GP_CENTER)
                viewModel.setSelectedCenter(GpSelectionItem(predefinedGp.agbCode, predefinedGp.centerName))
            }
            is PredefinedGp.MultiplePractices -> viewModel.setSelectedOrigin(OriginType.GP)
            else -> {}
        }
    }
}
