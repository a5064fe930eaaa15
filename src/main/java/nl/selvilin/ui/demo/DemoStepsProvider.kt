/*
 * Supplies the ordered list of demo pages the view model starts from.
 */
package nl.selvilin.ui.demo

import nl.selvilin.ui.demo.model.DemoPage

interface DemoStepsProvider {

    val demoSteps: List<DemoPage>
}
