/*
 * Holds the demo flow's state: the step list, whether the next button is enabled, and the chosen
 * language. Picking a language updates the selection and enables the button, onLanguageSet stores
 * the code through UserProvider, and once a code is stored getDemoStepList drops a leading
 * language-picker step. Page tracking is delegated to PageTracker.
 */
package nl.selvilin.ui.demo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Locale
import nl.selvilin.analytics.PageName
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.demo.languagepicker.LanguagePickerItem
import nl.selvilin.ui.demo.model.DemoPage

class DemoViewModel(
    demoStepsProvider: DemoStepsProvider,
    private val pageTracker: PageTracker,
    private val userProvider: UserProvider
) : BaseViewModel(),
    PageTracker by pageTracker {

    private val demoSteps: List<DemoPage> = demoStepsProvider.demoSteps

    /**
     * Used from outside the ViewModel to verify
     * if the demo steps have already been displayed or not.
     */
    var allDemoIsShown: Boolean = false

    private val _isNextButtonEnabled = MutableLiveData(true)
    val isNextButtonEnabled = _isNextButtonEnabled as LiveData<Boolean>

    /**
     * Starts from the device locale's language code, mapped to a picker item by
     * LanguagePickerItem.
     */
    private val _selectedLanguage: MutableLiveData<LanguagePickerItem> = run {
        val language = Locale.getDefault().language
        val pickerItem = LanguagePickerItem.getLanguageItem(language)
        MutableLiveData(pickerItem)
    }

    fun trackPage(slidePosition: Int) {
        // Positions are zero-based, so slide 0 is tracked as the DEMO page name followed by 1.
        slidePosition.plus(1).let {
            trackPage("${PageName.DEMO.value}$it")
        }
    }

    fun setNextButtonEnabled(isEnabled: Boolean) {
        _isNextButtonEnabled.value = isEnabled
    }

    val selectedLanguage = _selectedLanguage as LiveData<LanguagePickerItem>

    fun onLanguageSelected(language: LanguagePickerItem) {
        _selectedLanguage.value = language
        setNextButtonEnabled(isEnabled = true)
    }

    fun onLanguageSet(languageCode: String) {
        userProvider.setAppLocale(languageCode)
    }

    fun isLanguageSet(): Boolean {
        val languageCode = userProvider.getAppLocale()
        return languageCode != null
    }

    /**
     * Returns a fresh copy on each call, so removing the picker step never alters demoSteps.
     */
    fun getDemoStepList() = demoSteps.toMutableList().also {
        if (isLanguageSet() && it.firstOrNull() is DemoPage.PickLanguageDemoStep) it.removeAt(0)
    }

    /**
     * first() throws if the resulting list is empty.
     */
    fun isLanguagePickerAvailable() = getDemoStepList().first() is DemoPage.PickLanguageDemoStep
}
