/*
 * Fixed UI settings for this app variant, read through UiConfigProvider. They cover app identity
 * and branding, which features are switched on and which form fields are asked for.
 */
package nl.zalrefen.app.ui

import nl.zalrefen.app.R
import nl.selvilin.config.PredefinedGp
import nl.selvilin.config.ProfileFormFields
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.OriginType

class DokterUiConfigProvider : UiConfigProvider {

    override val applicationId: String = "nl.zalrefen.app"
    override val versionName: String = "2.8.1"

    override val tenantName: String = "App de Dokter"
    override val tenantLogo: Int = R.drawable.dokter_splash
    override val isChatButtonAlwaysPrimary = false
    override val insuranceName: String = "Just"
    override val hasCenteredHomeTitle = false
    override val hasIntakeAppointmentFeature: Boolean = false
    override val profileIcon = R.drawable.ic_profile
    override val isProfilePortalLinksAvailable: Boolean = false
    /**
     * Null means no proposition is preset, which fits hasGpProposition being false.
     */
    override val predefinedProposition: OriginType? = null
    override val hasGpProposition: Boolean = false
    override val shouldShowOnboardingFormDisclaimer: Boolean = false
    override val hasCustomStatusBarColor: Boolean = false
    override val pincodeIcon = R.drawable.ic_pincode_image
    /**
     * Triage and the missing-birth-date check are the only switches set true here. Every other
     * Boolean flag is false.
     */
    override val isTriageAvailable: Boolean = true
    override val isSelfTestAvailable = false
    override val predefinedGp = PredefinedGp.Undefined
    override val profileFields = listOf(
        ProfileFormFields.NAME,
        ProfileFormFields.SURNAME,
        ProfileFormFields.GENDER,
        ProfileFormFields.ADDRESS,
    )
    /**
     * Unlike profileFields, this list drops ADDRESS and adds BIRTH_DATE and BSN_OR_ADDRESS.
     */
    override val onboardingFields = listOf(
        ProfileFormFields.NAME,
        ProfileFormFields.SURNAME,
        ProfileFormFields.GENDER,
        ProfileFormFields.BIRTH_DATE,
        ProfileFormFields.BSN_OR_ADDRESS,
    )
    /**
     * Null leaves no project key set.
     */
    override val smartLookProjectKey: String? = null
    /**
     * The minimum age of 16 depends on a birth date, which onboardingFields asks for and
     * checkMissingBirthDate looks for.
     */
    override val minRegistrationAge: Int = 16
    override val checkMissingBirthDate: Boolean = true
    override val isInAppReviewAvailable: Boolean = false
    override val isAddressInfoNeeded: Boolean = false
}
