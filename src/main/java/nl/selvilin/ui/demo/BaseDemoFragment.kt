/*
 * Base demo fragment that restores its DemoPage from the DEMO_STEP argument in onCreate, before
 * any view callbacks run.
 */
package nl.selvilin.ui.demo

import android.os.Bundle
import nl.selvilin.ui.base.BaseFragment
import nl.selvilin.ui.demo.model.DemoPage

open class BaseDemoFragment : BaseFragment() {

    /**
     * Stays uninitialized, and throws when read, if the arguments lack DEMO_STEP.
     */
    lateinit var demoPage: DemoPage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey(DEMO_STEP)) demoPage = it.getParcelable(DEMO_STEP)!!
        }
    }

    companion object {
        const val DEMO_STEP = "DEMO_STEP"
    }
}
