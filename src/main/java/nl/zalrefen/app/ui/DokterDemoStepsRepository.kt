/*
 * Supplies the four onboarding demo pages. Each page pairs a title string, an illustration and
 * body text from app resources, plus a false flag.
 */
package nl.zalrefen.app.ui

import nl.zalrefen.app.R
import nl.selvilin.ui.demo.DemoStepsProvider
import nl.selvilin.ui.demo.model.DemoPage

class DokterDemoStepsRepository : DemoStepsProvider {

    /**
     * Being a getter, this builds a new list on each read. Every page passes the same final flag,
     * so pages differ only in their resources.
     */
    override val demoSteps: List<DemoPage.DemoStep> get() {
        return listOf(
            DemoPage.DemoStep(
                R.string.onboarding_title_0,
                R.drawable.ic_welcome,
                R.string.onboarding_text_0,
                false,
            ),
            DemoPage.DemoStep(
                R.string.onboarding_title_1,
                R.drawable.ic_onboarding_1,
                R.string.onboarding_text_1,
                false,
            ),
            DemoPage.DemoStep(
                R.string.onboarding_title_2,
                R.drawable.ic_onboarding_2,
                R.string.onboarding_text_2,
                false,
            ),
            DemoPage.DemoStep(
                R.string.onboarding_title_3,
                R.drawable.ic_onboarding_3,
                R.string.onboarding_text_3,
                false,
            ),
        )
    }
}
