/*
 * Lists the interface settings, such as branding resources, feature flags, registration age limits
 * and form field lists.
 */
package nl.selvilin.config

import nl.selvilin.ui.demo.languagepicker.LanguagePickerItem
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.OriginType

interface UiConfigProvider {
    val versionName: String
    val applicationId: String
    val insuranceName: String
    val tenantName: String
    /**
     * Nullable, so a build can leave out the project key.
     */
    val smartLookProjectKey: String?
    val tenantLogo: Int
    val pincodeIcon: Int
    val profileIcon: Int
    val predefinedGp: PredefinedGp
    /**
     * Null means no proposition is fixed in advance.
     */
    val predefinedProposition: OriginType?
    val hasCustomStatusBarColor: Boolean
    val hasCenteredHomeTitle: Boolean
    val hasGpProposition: Boolean
    val hasIntakeAppointmentFeature: Boolean
    val isAddressInfoNeeded: Boolean
    val isChatButtonAlwaysPrimary: Boolean
    val isSelfTestAvailable: Boolean
    val isTriageAvailable: Boolean
    val isInAppReviewAvailable: Boolean
    val isProfilePortalLinksAvailable: Boolean
    val shouldShowOnboardingFormDisclaimer: Boolean
    val checkMissingBirthDate: Boolean
    val isProfileEditingEnabled: Boolean get() = true

    /**
     * Only the minimum age has no default, so every implementation must give it.
     */
    val minRegistrationAge: Int
    /**
     * Defaults to 100 unless overridden, so with a minimum of 18 the allowed range is 18 to 100.
     */
    val maxRegistrationAge: Int get() = 100

    val onboardingFields: List<ProfileFormFields>
    val profileFields: List<ProfileFormFields>

    /**
     * By default this gives eight languages in a fixed order, with Dutch first and Arabic last;
     * override it to shorten or reorder the list.
     */
    val languagePickerList: List<LanguagePickerItem>
        get() =
            listOf(
                LanguagePickerItem.DUTCH,
                LanguagePickerItem.ENGLISH,
                LanguagePickerItem.DEUTSCH,
                LanguagePickerItem.RUSSIAN,
                LanguagePickerItem.UKRAINIAN,
                LanguagePickerItem.POLISH,
                LanguagePickerItem.TURKISH,
                LanguagePickerItem.ARABIC
            )
}
