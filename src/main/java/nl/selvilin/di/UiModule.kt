/*
 * Declares the Koin modules for the UI layer. utils registers shared helpers, viewModels registers
 * each screen's view model, and modules joins both with SelfTestUiKoin.modules so they are loaded
 * together. A single is created once and shared, a factory makes a new instance on every request,
 * and a viewModel is kept in the ViewModelStore of the screen that asks for it. Every get() must
 * find its parameter type declared in a loaded module, or creating the object fails when it is
 * first requested.
 */
package nl.selvilin.di

import com.zenrelia.android.innolib.core.common.logging.LogCatLogger
import com.zenrelia.android.innolib.core.common.logging.Logger
import nl.selvilin.analytics.PageTracker
import nl.selvilin.analytics.PageTrackerDelegate
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.selftest.SelfTestUiKoin
import nl.selvilin.ui.MainViewModel
import nl.selvilin.ui.appointment.AppointmentViewModel
import nl.selvilin.ui.chat.ChatViewModel
import nl.selvilin.ui.confirmId.ConfirmIdFormViewModel
import nl.selvilin.ui.confirmId.ConfirmIdIntroViewModel
import nl.selvilin.ui.demo.DemoViewModel
import nl.selvilin.ui.dialogs.GenericTwoButtonDialogViewModel
import nl.selvilin.ui.ehicupload.EhicUploadingViewModel
import nl.selvilin.ui.ehicupload.submitemail.SubmitPaymentEmailViewModel
import nl.selvilin.ui.home.HomeViewModel
import nl.selvilin.ui.home.inappreview.CustomAppReviewViewModel
import nl.selvilin.ui.home.missinguserinfo.MissingUserInfoViewModel
import nl.selvilin.ui.home.privacypolicy.PolicyDialogViewModel
import nl.selvilin.ui.home.trialexpired.TrialExpiredViewModel
import nl.selvilin.ui.migration.MigrationViewModel
import nl.selvilin.ui.onboarding.OnboardingNavigationHandler
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.basicInformation.BasicInformationViewModel
import nl.selvilin.ui.onboarding.gpoptionalonboarding.gp.GeneralPracticeViewModel
import nl.selvilin.ui.onboarding.gpoptionalonboarding.registration.RegistrationViewModel
import nl.selvilin.ui.onboarding.pincode.PincodeViewModel
import nl.selvilin.ui.onboarding.pincode.bioAuth.BioViewModel
import nl.selvilin.ui.onboarding.trial.TrialSetupViewModel
import nl.selvilin.ui.profile.ProfileViewModel
import nl.selvilin.ui.profile.userInformation.UserInformationViewModel
import nl.selvilin.ui.reporting.reportextra.ReportRegisterExtraInfoViewModel
import nl.selvilin.ui.reporting.reportregistration.ReportRegisterInfoViewModel
import nl.selvilin.ui.reporting.selectregistertype.SelectReportedPersonViewModel
import nl.selvilin.ui.splash.SplashViewModel
import nl.selvilin.ui.triage.TriageViewModel
import nl.selvilin.ui.utilities.StringProvider
import nl.selvilin.ui.views.profileform.ProfileFormDelegate
import nl.selvilin.ui.views.profileform.ProfileFormValidator
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The modules are properties, so they are built once, when UiModule is first accessed.
 */
object UiModule {

    private val utils = module {
        // A factory: each view model tracks through its own delegate, which holds no state.
        factory<PageTracker> { PageTrackerDelegate(get(), get()) }
        // One navigation handler serves the whole onboarding flow; it is registered under the
        // OnboardingNavigationUtility interface, so it is requested by that type.
        single<OnboardingNavigationUtility> {
            OnboardingNavigationHandler(get(), get(), get(), get(), get(), get())
        }
        // A factory, as each form keeps its own state; it must not be shared between screens.
        factory { ProfileFormDelegate(get(), get(), get()) }
        // A factory, so each request gets its own validator.
        factory { ProfileFormValidator(get()) }
        // androidContext() is the context given to Koin at startup, so this single does not hold
        // on to any screen.
        single { StringProvider(androidContext()) }
        // One shared logger with the tag "Selvilin" and the INFO level for everything that asks
        // for Logger.
        single<Logger> { LogCatLogger("Selvilin", Logger.Level.INFO) }
        // The app version sent in the User-Agent header (DataModule's UserAgentInterceptor).
        single(named("appVersion")) { get<UiConfigProvider>().versionName }
    }

    /**
     * Each get() is resolved by the type of the matching constructor parameter. Values the screen
     * passes at runtime come from parametersOf, in the order given there.
     */
    private val viewModels = module {
        // Each block runs only when a screen first asks for that view model, and the instance then
        // lives as long as the screen's ViewModelStore, surviving configuration changes.
        viewModel { MainViewModel(get(), get(), get(), get(), get()) }
        viewModel { SplashViewModel(get(), get(), get()) }
        // Nineteen get() calls matched by position to HomeViewModel's constructor, so a new
        // constructor parameter needs one more get() here.
        viewModel {
            HomeViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }
        // The fifteenth argument is the runtime value; if the screen leaves it out of
        // parametersOf, params.get() throws and ChatViewModel is not created.
        viewModel { params ->
            // The Boolean says whether archived conversations are refreshed (ChatFragment's
            // isArchive).
            ChatViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), params.get()
            )
        }
        viewModel { AppointmentViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel { ConfirmIdFormViewModel(get(), get(), get(), get()) }
        viewModel { ConfirmIdIntroViewModel(get()) }
        viewModel { DemoViewModel(get(), get(), get()) }
        viewModel { GenericTwoButtonDialogViewModel(get()) }
        viewModel { EhicUploadingViewModel(get(), get(), get(), get()) }
        viewModel { SubmitPaymentEmailViewModel(get(), get(), get()) }
        viewModel { CustomAppReviewViewModel(get(), get(), get(), get()) }
        viewModel { MissingUserInfoViewModel(get(), get(), get(), get(), get(), get(), get()) }
        viewModel { PolicyDialogViewModel(get(), get()) }
        viewModel { TrialExpiredViewModel(get(), get()) }
        viewModel { MigrationViewModel(get(), get(), get()) }
        viewModel { BasicInformationViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel {
            GeneralPracticeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
        viewModel { RegistrationViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { PincodeViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel { BioViewModel(get(), get(), get()) }
        viewModel { TrialSetupViewModel(get(), get()) }
        viewModel { ProfileViewModel(get(), get(), get(), get(), get(), get(), get()) }
        viewModel { UserInformationViewModel(get(), get(), get(), get(), get()) }
        viewModel { ReportRegisterExtraInfoViewModel(get(), get(), get(), get()) }
        // Here the runtime value is the first constructor argument, with twelve injected ones
        // after it.
        viewModel { params ->
            // The ReportPersonType comes from ReportRegisterInfoFragment's arguments.
            ReportRegisterInfoViewModel(
                params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get()
            )
        }
        viewModel { SelectReportedPersonViewModel(get()) }
        // Twelve injected arguments, all resolved by type.
        viewModel {
            TriageViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
    }

    /**
     * Joining SelfTestUiKoin.modules here means that loading UiModule.modules also registers the
     * self-test UI.
     */
    val modules: List<Module> = listOf(
        utils,
        viewModels
    ) + SelfTestUiKoin.modules
}
