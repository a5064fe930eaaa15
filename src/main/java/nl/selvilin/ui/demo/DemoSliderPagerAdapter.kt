/*
 * Feeds demo pages to a ViewPager2: setItems replaces the list, getItemCount reports its size, and
 * createFragment builds each position's fragment by page kind.
 */
package nl.selvilin.ui.demo

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import nl.selvilin.ui.demo.languagepicker.PickLanguageFragment
import nl.selvilin.ui.demo.model.DemoPage

class DemoSliderPagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {

    private val demoSteps = mutableListOf<DemoPage>()

    fun setItems(items: List<DemoPage>) {
        // The list is swapped here without any change notification to the adapter.
        demoSteps.clear()
        demoSteps.addAll(items)
    }

    override fun getItemCount(): Int = demoSteps.size

    override fun createFragment(position: Int): Fragment {
        val demoPage = demoSteps[position]
        // Language-picker steps get a PickLanguageFragment and plain steps a DemoFragment, each
        // carrying its page.
        return when (demoPage) {
            is DemoPage.PickLanguageDemoStep -> PickLanguageFragment.newInstance(demoPage)
            is DemoPage.DemoStep -> DemoFragment.newInstance(demoPage)
        }
    }
}
