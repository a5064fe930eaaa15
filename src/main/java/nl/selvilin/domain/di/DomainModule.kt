/*
 * Registers every domain use case with the Koin dependency-injection container and exposes them,
 * together with the self-test modules, as one list to load at startup. Each use case is declared
 * as a factory whose constructor arguments are looked up by type through get, mostly repository
 * provider interfaces plus DomainConfigProvider and Analytics. Because Koin resolves these lookups
 * only when a factory runs, the order of declarations inside the block does not matter. A use case
 * requested before its provider types are registered in the running container fails at that
 * moment, not when this module is built. Callers reach the definitions by loading
 * DomainModule.modules into Koin.
 */
package nl.selvilin.domain.di

import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import nl.selvilin.domain.AppLock
import nl.selvilin.domain.PincodeMigrationUseCase
import nl.selvilin.domain.analytics.Analytics
import nl.selvilin.domain.config.DomainConfigProvider
import nl.selvilin.domain.repository.AppointmentProvider
import nl.selvilin.domain.repository.ChatProvider
import nl.selvilin.domain.repository.EhicProvider
import nl.selvilin.domain.repository.GeneralPracticeProvider
import nl.selvilin.domain.repository.MigrationProvider
import nl.selvilin.domain.repository.ProfileProvider
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.repository.TriageProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.domain.selftest.SelfTestDomainKoin
import nl.selvilin.domain.usecase.HasMigratedUseCase
import nl.selvilin.domain.usecase.HasPincodeUseCase
import nl.selvilin.domain.usecase.MigrateUserUseCase
import nl.selvilin.domain.usecase.WipeAppUseCase
import nl.selvilin.domain.usecase.analytics.TrackEventUseCase
import nl.selvilin.domain.usecase.analytics.TrackPageEventUseCase
import nl.selvilin.domain.usecase.analytics.TrackSearchEventUseCase
import nl.selvilin.domain.usecase.appinfo.GetLabelCodeUseCase
import nl.selvilin.domain.usecase.appointment.CanCreateAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.CancelAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.ConfirmIdDataUseCase
import nl.selvilin.domain.usecase.appointment.GetAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.GetCaretakersUseCase
import nl.selvilin.domain.usecase.appointment.GetHomeAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.GetIsVideoCallStarted
import nl.selvilin.domain.usecase.appointment.GetUserIdentificationDataUseCase
import nl.selvilin.domain.usecase.appointment.IsIntakeAppointmentScheduledUseCase
import nl.selvilin.domain.usecase.appointment.RefreshVideoUrlUseCase
import nl.selvilin.domain.usecase.appointment.RescheduleAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.SaveIsVideoCallStarted
import nl.selvilin.domain.usecase.appointment.ScheduleAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.SetIntakeAppointmentScheduledUseCase
import nl.selvilin.domain.usecase.authentication.AuthenticateUserUseCase
import nl.selvilin.domain.usecase.chat.ArchiveChatUseCase
import nl.selvilin.domain.usecase.chat.CloseChatUseCase
import nl.selvilin.domain.usecase.chat.DisableTriageActionMessagesUseCase
import nl.selvilin.domain.usecase.chat.DoesChatExistUseCase
import nl.selvilin.domain.usecase.chat.GetAttachmentsRestrictionsUseCase
import nl.selvilin.domain.usecase.chat.GetChatHistoryUseCase
import nl.selvilin.domain.usecase.chat.GetTypingStateUseCase
import nl.selvilin.domain.usecase.chat.GetUnreadMessagesUseCase
import nl.selvilin.domain.usecase.chat.HasOpenReportUseCase
import nl.selvilin.domain.usecase.chat.MarkConversationAsReadUseCase
import nl.selvilin.domain.usecase.chat.ObserveChatErrorsUseCase
import nl.selvilin.domain.usecase.chat.RefreshArchivedConversationsUseCase
import nl.selvilin.domain.usecase.chat.RestartChatUseCase
import nl.selvilin.domain.usecase.chat.SaveNewMessageUseCase
import nl.selvilin.domain.usecase.chat.SetHasOpenReportUseCase
import nl.selvilin.domain.usecase.chat.SyncChatHistoryUseCase
import nl.selvilin.domain.usecase.chat.UpdateTypingStateUseCase
import nl.selvilin.domain.usecase.chat.WipeUserDataUseCase
import nl.selvilin.domain.usecase.ehic.SubmitEhicImageUseCase
import nl.selvilin.domain.usecase.ehic.SubmitPaymentEmailUseCase
import nl.selvilin.domain.usecase.gp.GetAllGeneralPracticesUseCase
import nl.selvilin.domain.usecase.gp.GetContractedGeneralPracticesUseCase
import nl.selvilin.domain.usecase.gp.GetGeneralCentersUseCase
import nl.selvilin.domain.usecase.gp.GetGeneralPractitionersUseCase
import nl.selvilin.domain.usecase.gp.GetUkrainianDestinationsUseCase
import nl.selvilin.domain.usecase.gp.GetVacationDestinationsUseCase
import nl.selvilin.domain.usecase.gp.UpdateUserOnboardingDataUseCase
import nl.selvilin.domain.usecase.home.DoesUserHasConversation
import nl.selvilin.domain.usecase.home.GetLastReviewTriggerTimestamp
import nl.selvilin.domain.usecase.home.GetLastTriggeredReviewTimestamp
import nl.selvilin.domain.usecase.home.GetServiceAvailabilityUseCase
import nl.selvilin.domain.usecase.home.IsUserServiceAvailable
import nl.selvilin.domain.usecase.home.SaveLastReviewTriggerTimestamp
import nl.selvilin.domain.usecase.home.SaveLastTriggeredReviewTimestamp
import nl.selvilin.domain.usecase.onboarding.GetBasicInfoUseCase
import nl.selvilin.domain.usecase.onboarding.GetOnboardingStateUseCase
import nl.selvilin.domain.usecase.onboarding.GetUserPincodeIncorrectAttemptsUseCase
import nl.selvilin.domain.usecase.onboarding.SaveBasicInfoUseCase
import nl.selvilin.domain.usecase.onboarding.SaveTrialUserEmailUseCase
import nl.selvilin.domain.usecase.onboarding.UpdateOnboardingStateUseCase
import nl.selvilin.domain.usecase.onboarding.UpdateUserPincodeIncorrectAttemptStateUseCase
import nl.selvilin.domain.usecase.onboarding.bio.GetBioAuthEnabledUseCase
import nl.selvilin.domain.usecase.onboarding.bio.UpdateBioEnabledUseCase
import nl.selvilin.domain.usecase.privatepolicy.IsPrivacyStatementDialogAvailable
import nl.selvilin.domain.usecase.privatepolicy.UpdatePrivacyVersionUseCase
import nl.selvilin.domain.usecase.profile.GetUserProfileUseCase
import nl.selvilin.domain.usecase.profile.UpdateUserInfoUseCase
import nl.selvilin.domain.usecase.reportingabroad.CheckCurrentReportingUseCase
import nl.selvilin.domain.usecase.reportingabroad.SaveReportedUserAndStartCovCheckUseCase
import nl.selvilin.domain.usecase.reportingabroad.StartCovCheck
import nl.selvilin.domain.usecase.triage.ContinueTriageUseCase
import nl.selvilin.domain.usecase.triage.GetPreviousQuestionUseCase
import nl.selvilin.domain.usecase.triage.GetTriageImageUseCase
import nl.selvilin.domain.usecase.triage.RemoveUploadedImageFromAnswerUseCase
import nl.selvilin.domain.usecase.triage.StartTriageUseCase
import nl.selvilin.domain.usecase.triage.StopTriageUseCase
import nl.selvilin.domain.usecase.triage.SubmitImageAnswerUseCase
import nl.selvilin.domain.usecase.triage.SubmitTriageAnswerUseCase
import nl.selvilin.domain.usecase.triage.TriageUploadImagesUseCase
import nl.selvilin.domain.usecase.trial.HasTrialExpiredUseCase
import nl.selvilin.domain.usecase.trial.HasTrialFeatureUseCase
import nl.selvilin.domain.usecase.trial.SaveRelationNumberUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Holds the domain-layer Koin definitions as a singleton object, so useCases and modules are built
 * once, when the object is first accessed, and the same Module instances are handed to every
 * caller. The suppression silences the named static-analysis checks for this object only.
 */
@Suppress("TooManyFunctions", "TooLongFunction")
object DomainModule {
    /**
     * Every entry uses factory, so each injection point gets a new use case instance, and nothing
     * a use case keeps in its own fields is shared between screens. Whether the injected providers
     * are shared depends on how those provider types are registered, not on this block.
     */
    val useCases: Module = module {
        // The explicit type argument on get fixes the lookup key. The call asks for exactly
        // ChatProvider, so the container must hold a definition registered under that type, or
        // bound to it, for this factory to succeed.
        factory { GetChatHistoryUseCase(get<ChatProvider>()) }
        factory { SaveNewMessageUseCase(get<ChatProvider>()) }
        // Takes no constructor arguments, so building this use case never touches the container
        // and cannot fail on a missing binding.
        factory { GetAttachmentsRestrictionsUseCase() }
        factory { MarkConversationAsReadUseCase(get<ChatProvider>()) }
        factory { GetTypingStateUseCase(get<ChatProvider>()) }
        factory { UpdateTypingStateUseCase(get<ChatProvider>()) }
        // These session-backed use cases cover onboarding state, incorrect pincode attempts, app
        // wipe and biometric settings, and all of them share one dependency type, SessionProvider.
        factory { GetOnboardingStateUseCase(get<SessionProvider>()) }
        factory { UpdateOnboardingStateUseCase(get<SessionProvider>()) }
        factory { GetUserPincodeIncorrectAttemptsUseCase(get<SessionProvider>()) }
        factory { UpdateUserPincodeIncorrectAttemptStateUseCase(get<SessionProvider>()) }
        factory { WipeAppUseCase(get<SessionProvider>()) }
        factory { GetBioAuthEnabledUseCase(get<SessionProvider>()) }
        factory { UpdateBioEnabledUseCase(get<SessionProvider>()) }
        // Depends on another use case, not only on a provider. AuthenticateUserUseCase is declared
        // further down, and this still works because get runs only when SaveBasicInfoUseCase is
        // requested. By then every definition in the module is registered. Each
        // SaveBasicInfoUseCase also gets its own fresh AuthenticateUserUseCase, since that is a
        // factory too.
        factory { SaveBasicInfoUseCase(get<ProfileProvider>(), get<AuthenticateUserUseCase>()) }
        // Built with both SessionProvider and ChatProvider, so it can reach both stores. Creating
        // it fails if either type cannot be resolved.
        factory { WipeUserDataUseCase(get<SessionProvider>(), get<ChatProvider>()) }
        factory { GetUserProfileUseCase(get<ProfileProvider>()) }
        factory { UpdateUserInfoUseCase(get<ProfileProvider>()) }
        factory { AuthenticateUserUseCase(get<UserProvider>()) }
        // Resolves UserProvider and ChatProvider, in that constructor order. Arguments are matched
        // by position, so swapping the get calls here would only compile if the constructor's
        // parameter types allowed it.
        factory { ConfirmIdDataUseCase(get<UserProvider>(), get<ChatProvider>()) }
        factory { GetUserIdentificationDataUseCase(get<UserProvider>()) }
        factory { GetServiceAvailabilityUseCase(get<UserProvider>()) }
        factory { GetUnreadMessagesUseCase(get<ChatProvider>()) }
        factory { ObserveChatErrorsUseCase(get<ChatProvider>()) }
        factory { CloseChatUseCase(get<ChatProvider>()) }
        factory { RestartChatUseCase(get<ChatProvider>()) }
        factory { DoesUserHasConversation(get<ChatProvider>()) }
        // The appointment group resolves AppointmentProvider. ScheduleAppointmentUseCase is the
        // only one in this run that also takes ChatProvider.
        factory { GetHomeAppointmentUseCase(get<AppointmentProvider>()) }
        factory { RefreshVideoUrlUseCase(get<AppointmentProvider>()) }
        factory { GetCaretakersUseCase(get<AppointmentProvider>()) }
        factory { ScheduleAppointmentUseCase(get<AppointmentProvider>(), get<ChatProvider>()) }
        factory { RescheduleAppointmentUseCase(get<AppointmentProvider>()) }
        factory { CancelAppointmentUseCase(get<AppointmentProvider>()) }
        factory { GetAppointmentUseCase(get<AppointmentProvider>()) }
        factory { CanCreateAppointmentUseCase(get<AppointmentProvider>()) }
        // Combines SessionProvider and MigrationProvider, while MigrateUserUseCase on the next
        // line needs only MigrationProvider. Requesting HasMigratedUseCase therefore needs one
        // more binding to be present than MigrateUserUseCase does.
        factory { HasMigratedUseCase(get<SessionProvider>(), get<MigrationProvider>()) }
        factory { MigrateUserUseCase(get<MigrationProvider>()) }
        // Reads from DomainConfigProvider instead of a repository provider. If that configuration
        // type has no binding, this is the use case that fails when it is created.
        factory { HasTrialFeatureUseCase(get<DomainConfigProvider>()) }
        factory { GetBasicInfoUseCase(get<ProfileProvider>()) }
        factory { SaveTrialUserEmailUseCase(get<UserProvider>()) }
        factory { HasTrialExpiredUseCase(get<UserProvider>()) }
        factory { UpdatePrivacyVersionUseCase(get<UserProvider>()) }
        factory { SaveRelationNumberUseCase(get<UserProvider>()) }
        // Triage use cases resolve TriageProvider, except the two chat entries mixed in at 156 and
        // 157, which resolve ChatProvider even though they sit among the triage lines.
        factory { SubmitTriageAnswerUseCase(get<TriageProvider>()) }
        factory { StartTriageUseCase(get<TriageProvider>()) }
        factory { StopTriageUseCase(get<TriageProvider>()) }
        factory { ContinueTriageUseCase(get<TriageProvider>()) }
        factory { DisableTriageActionMessagesUseCase(get<ChatProvider>()) }
        factory { ArchiveChatUseCase(get<ChatProvider>()) }
        factory { TriageUploadImagesUseCase(get<TriageProvider>()) }
        factory { SubmitImageAnswerUseCase(get<TriageProvider>()) }
        factory { GetPreviousQuestionUseCase(get<TriageProvider>()) }
        factory { GetTriageImageUseCase(get<TriageProvider>()) }
        factory { RemoveUploadedImageFromAnswerUseCase(get<TriageProvider>()) }
        // The general-practice lookups all resolve GeneralPracticeProvider, and each request
        // builds a separate use case around it.
        factory { GetContractedGeneralPracticesUseCase(get<GeneralPracticeProvider>()) }
        factory { GetAllGeneralPracticesUseCase(get<GeneralPracticeProvider>()) }
        factory { GetGeneralPractitionersUseCase(get<GeneralPracticeProvider>()) }
        factory { GetGeneralCentersUseCase(get<GeneralPracticeProvider>()) }
        factory { GetVacationDestinationsUseCase(get<GeneralPracticeProvider>()) }
        factory { GetUkrainianDestinationsUseCase(get<GeneralPracticeProvider>()) }
        // Needs both UserProvider and ProfileProvider, so onboarding data updates depend on two
        // bindings being present.
        factory { UpdateUserOnboardingDataUseCase(get<UserProvider>(), get<ProfileProvider>()) }
        factory { IsIntakeAppointmentScheduledUseCase(get<AppointmentProvider>()) }
        factory { GetLabelCodeUseCase(get<UserProvider>()) }
        factory { SetIntakeAppointmentScheduledUseCase(get<AppointmentProvider>()) }
        factory { RefreshArchivedConversationsUseCase(get<ChatProvider>()) }
        factory { SyncChatHistoryUseCase(get<ChatProvider>()) }
        // The two EHIC use cases are the only consumers of EhicProvider in this module.
        factory { SubmitPaymentEmailUseCase(get<EhicProvider>()) }
        factory { SubmitEhicImageUseCase(get<EhicProvider>()) }
        // Review timestamp save and get pairs, plus the video-call flag pair at 179 and 180. In
        // each pair, both sides resolve the same provider type, so a saved value and a later read
        // go through the same kind of provider. Whether they reach the same instance depends on
        // how that provider is scoped.
        factory { SaveLastReviewTriggerTimestamp(get<UserProvider>()) }
        factory { GetLastReviewTriggerTimestamp(get<UserProvider>()) }
        factory { SaveIsVideoCallStarted(get<AppointmentProvider>()) }
        factory { GetIsVideoCallStarted(get<AppointmentProvider>()) }
        factory { GetLastTriggeredReviewTimestamp(get<UserProvider>()) }
        factory { SaveLastTriggeredReviewTimestamp(get<UserProvider>()) }
        // Both reporting-abroad entries resolve ProfileProvider, while
        // CheckCurrentReportingUseCase at 186 resolves TriageProvider.
        factory { SaveReportedUserAndStartCovCheckUseCase(get<ProfileProvider>()) }
        factory { StartCovCheck(get<ProfileProvider>()) }
        // These three session-backed use cases resolve SessionProvider, the same type as the
        // onboarding group above.
        factory { DoesChatExistUseCase(get<SessionProvider>()) }
        factory { CheckCurrentReportingUseCase(get<TriageProvider>()) }
        factory { HasOpenReportUseCase(get<SessionProvider>()) }
        factory { SetHasOpenReportUseCase(get<SessionProvider>()) }
        factory { IsPrivacyStatementDialogAvailable(get<UserProvider>()) }
        factory { IsUserServiceAvailable(get<UserProvider>()) }
        // The analytics use cases all resolve Analytics, so tracking works only when an Analytics
        // definition is loaded alongside this module.
        factory { TrackPageEventUseCase(get<Analytics>()) }
        factory { TrackEventUseCase(get<Analytics>()) }
        factory { TrackSearchEventUseCase(get<Analytics>()) }
    }
    /**
     * Evaluated once, when the object is initialised. The list puts useCases first and then every
     * module from SelfTestDomainKoin.modules, in their own order, and the whole list is meant to
     * be passed to Koin's module loading in one call.
     */
    val modules = listOf(useCases) + SelfTestDomainKoin.modules
}
