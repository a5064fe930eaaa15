/*
 * Maps analytics events to the category sent with them. Each EventCategory constant carries its
 * wire string, and getCategory places each EventKey in one category through a when with no else
 * branch. Because that when is an expression and compiles, it covers every EventKey, so adding a
 * key breaks the build until the key is placed in a group here. Across the nine groups, 117 keys
 * are listed.
 */
package nl.selvilin.domain.analytics

import androidx.annotation.Keep

/**
 * value is the category sent with an event. OPEN_URL is only used for tracked links.
 */
@Keep
enum class EventCategory(val value: String) {
    /**
     * What is sent is value, not the constant name, so a constant can be renamed without changing
     * what is sent.
     */
    ONBOARDING("onboarding"),
    MAIN("main"),
    CHAT("chat"),
    PROFILE("profile"),
    APPOINTMENTS("appointments"),
    /**
     * Hyphenated on the wire, like open-url.
     */
    ONLINE_GP("online-gp"),
    /**
     * camelCase on the wire, unlike the hyphenated values around it; the string goes out exactly
     * as written.
     */
    SELF_TEST("selfTest"),
    TRIAGE("triage"),
    WIZARD("wizard"),
    /**
     * getCategory never returns OPEN_URL, as checking each of its branches shows.
     */
    OPEN_URL("open-url");

    /**
     * A companion, so callers write EventCategory.getCategory(key) without needing a constant.
     */
    companion object {
        /**
         * Every EventKey belongs to exactly one category.
         */
        fun getCategory(eventKey: EventKey): EventCategory = when (eventKey) {
            // Thirty-five keys covering biometrics, pincode, the demo, the searches for practices,
            // practitioners, centers and destinations, trial and registration. For example,
            // getCategory(EventKey.SearchPractice) matches this group and returns ONBOARDING,
            // whose value is "onboarding". If a key were listed twice, only its first branch would
            // count.
            EventKey.AddMissingFieldsFailed,
            EventKey.AddMissingFieldsSuccess,
            EventKey.BiometricsAllowed,
            EventKey.BiometricsDenied,
            EventKey.BiometricsDisabled,
            EventKey.BiometricsEnabled,
            EventKey.BiometricsOSAllowed,
            EventKey.BiometricsOSDenied,
            EventKey.CenterNotFound,
            EventKey.HolidayDestinationNotFound,
            EventKey.OnboardingDemoFinished,
            EventKey.OnboardingDemoNext,
            EventKey.OnboardingDemoPrevious,
            EventKey.OnboardingDemoSkipped,
            EventKey.PincodeWrongEnter,
            EventKey.PracticeNotFound,
            EventKey.PracticeNotFoundClose,
            EventKey.PracticeNotFoundContinue,
            EventKey.PractitionerNotFound,
            EventKey.PractitionerNotFoundClose,
            EventKey.PractitionerNotFoundContinue,
            EventKey.RegistrationContinueFailed,
            EventKey.RegistrationContinueSuccess,
            EventKey.SaveTrialRelationNumberFail,
            EventKey.SaveTrialRelationNumberSuccess,
            EventKey.SearchCenter,
            EventKey.SearchHolidayDestination,
            EventKey.SearchPractice,
            EventKey.SearchPractitioner,
            EventKey.SearchUkrainianDestination,
            EventKey.TermsAndServices,
            EventKey.TrialEmailAddressEntered,
            EventKey.UkrainianDestinationNotFound,
            EventKey.UseBiometricsFailed,
            EventKey.UseBiometricsSuccess -> ONBOARDING

            // Six keys; StartVideo is here, while the online GP video keys go to ONLINE_GP.
            EventKey.NotificationTapped,
            EventKey.StartChat,
            EventKey.StartProfile,
            EventKey.StartVideo,
            EventKey.UserPrivacyDialogConfirm,
            EventKey.UserPrivacyDialogShown -> MAIN

            // Five chat keys.
            EventKey.AddDocumentCancel,
            EventKey.AddPhotoCancel,
            EventKey.ErrorImageLimitReached,
            EventKey.OpenDocument,
            EventKey.OpenSurvey -> CHAT

            // Sixteen keys, including the review-prompt keys, which count as PROFILE rather than
            // MAIN.
            EventKey.CustomReviewPromptCancel,
            EventKey.CustomReviewPromptNegative,
            EventKey.CustomReviewPromptPositive,
            EventKey.EditProfileFailed,
            EventKey.EditProfileSuccess,
            EventKey.InAppReviewPromptTriggered,
            EventKey.ProfileArchivedChat,
            EventKey.ProfileDeleteUser,
            EventKey.ProfileDeleteUserCancel,
            EventKey.ProfileDeleteUserConfirm,
            EventKey.ProfileMyMedicalFile,
            EventKey.ProfilePatientPortal,
            EventKey.ProfileRefillPrescription,
            EventKey.WipeHistory,
            EventKey.WipeHistoryCancel,
            EventKey.WipeHistoryConfirm -> PROFILE

            // Nine keys; AppointmentsCreateFromChat counts as APPOINTMENTS, not CHAT.
            EventKey.AppointmentsAddToCalendar,
            EventKey.AppointmentsAddToCalendarSuccess,
            EventKey.AppointmentsCoachReadMore,
            EventKey.AppointmentsConfirm,
            EventKey.AppointmentsCreateFromChat,
            EventKey.AppointmentsCreateFromHomescreen,
            EventKey.AppointmentsDelete,
            EventKey.AppointmentsDeleteConfirm,
            EventKey.AppointmentsEdit -> APPOINTMENTS

            // Seven keys, including OnlineGpStartVideoChatFromChat, which does not count as CHAT.
            EventKey.OnlineGpConfirmAppointment,
            EventKey.OnlineGpContinueFailed,
            EventKey.OnlineGpContinueSuccess,
            EventKey.OnlineGpInfoLink,
            EventKey.OnlineGpStartVideoChatFromChat,
            EventKey.OnlineGpStartVideoChatFromHomescreen,
            EventKey.OnlineGpTerms -> ONLINE_GP

            // Twenty keys; SelfTestStartChat and SelfTestStartChatOtherArea stay SELF_TEST and do
            // not count as CHAT.
            EventKey.SelfTestAbort,
            EventKey.SelfTestAbortCancel,
            EventKey.SelfTestAbortConfirm,
            EventKey.SelfTestClose,
            EventKey.SelfTestCloseCancel,
            EventKey.SelfTestCloseConfirm,
            EventKey.SelfTestCloseHomeTrajectory,
            EventKey.SelfTestCloseHomeTrajectoryCancel,
            EventKey.SelfTestCloseHomeTrajectoryConfirm,
            EventKey.SelfTestHomeStart,
            EventKey.SelfTestIntroStart,
            EventKey.SelfTestOpenHome,
            EventKey.SelfTestOpenMirroFromReadMore,
            EventKey.SelfTestOpenTips,
            EventKey.SelfTestOtherProblemArea,
            EventKey.SelfTestReadMoreAdvice,
            EventKey.SelfTestReadMoreResult,
            EventKey.SelfTestResult,
            EventKey.SelfTestStartChat,
            EventKey.SelfTestStartChatOtherArea -> SELF_TEST

            // Fifteen keys; TriageEhicImageAdded is here too, so it counts as TRIAGE.
            EventKey.TriageActionGoToHome,
            EventKey.TriageClose,
            EventKey.TriageCloseCancel,
            EventKey.TriageCloseConfirm,
            EventKey.TriageCloseGoToChat,
            EventKey.TriageCloseRejectChat,
            EventKey.TriageCloseRejectChatSubmitReason,
            EventKey.TriageEhicImageAdded,
            EventKey.TriageFilterMedicalArea,
            EventKey.TriageHighUrgencyContinue,
            EventKey.TriageHighUrgencyStop,
            EventKey.TriageImageAdded,
            EventKey.TriageImageDeleted,
            EventKey.TriageNext,
            EventKey.TriagePrevious -> TRIAGE

            // Four keys; this is the only branch that returns WIZARD.
            EventKey.WizardBSNUnknownChecked,
            EventKey.WizardBSNUnknownUnchecked,
            EventKey.WizardNewCaseContinueCovSuccess,
            EventKey.WizardNewCaseRegistrationError -> WIZARD
        }
    }
}
