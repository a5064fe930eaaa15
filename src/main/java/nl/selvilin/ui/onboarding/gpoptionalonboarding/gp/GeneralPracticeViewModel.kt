/*
 * Loads the lists a user picks a general practice from: practices, the practitioners of one
 * practice, centers, vacation destinations and Ukrainian destinations. Each list comes from an
 * RxJava use case run on the io scheduler and observed on the main thread. Its result goes into
 * its own private MutableStateFlow, exposed read-only, which moves from Idle to Loading to Success
 * or Error; errors are also sent to Sentry. The user's picks are held in nullable fields set from
 * GpSelectionItem values, and getCustomerGeneralPracticeIds turns them into GpId values. Call
 * order matters: setSelectedOrigin decides which practice list getGeneralPractices loads, and
 * setSelectedPractice must run before getPracticeGeneralPractitioners.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.TrackSearchItem
import nl.selvilin.domain.model.gp.GeneralCenter
import nl.selvilin.domain.model.gp.GeneralPractice
import nl.selvilin.domain.model.gp.GeneralPractitioner
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.usecase.analytics.TrackSearchEventUseCase
import nl.selvilin.domain.usecase.gp.GetAllGeneralPracticesUseCase
import nl.selvilin.domain.usecase.gp.GetContractedGeneralPracticesUseCase
import nl.selvilin.domain.usecase.gp.GetGeneralCentersUseCase
import nl.selvilin.domain.usecase.gp.GetGeneralPractitionersUseCase
import nl.selvilin.domain.usecase.gp.GetUkrainianDestinationsUseCase
import nl.selvilin.domain.usecase.gp.GetVacationDestinationsUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.CustomerGeneralPracticeIds
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpId
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpSelectionItem
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.OriginType
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.VacationType

/**
 * Every PageTracker member is forwarded to the injected pageTracker, and each Rx subscription is
 * added to the disposables held by BaseViewModel.
 */
class GeneralPracticeViewModel(
    private val getAllGeneralPracticesUseCase: GetAllGeneralPracticesUseCase,
    private val getContractedGeneralPracticesUseCase: GetContractedGeneralPracticesUseCase,
    private val getGeneralPractitionersUseCase: GetGeneralPractitionersUseCase,
    private val getGeneralCentersUseCase: GetGeneralCentersUseCase,
    private val getVacationDestinationsUseCase: GetVacationDestinationsUseCase,
    private val getUkrainianDestinationsUseCase: GetUkrainianDestinationsUseCase,
    private val sessionRepository: SessionProvider,
    private val pageTracker: PageTracker,
    private val trackSearchEventUseCase: TrackSearchEventUseCase
) : BaseViewModel(),
    PageTracker by pageTracker {

    /**
     * Both getContractedPractices and getAllPractices write this one flow, so a Success from
     * either blocks the other until resetStates sets it back to Idle.
     */
    private val getPracticesStatusMutable =
        MutableStateFlow<GetGeneralPractitionerSelectionRequestStatus>(GetGeneralPractitionerSelectionRequestStatus.Idle)
    val getPracticesStatus = getPracticesStatusMutable.asStateFlow()

    /**
     * Unlike the other loaders, the practitioner loader has no Success guard, so every call
     * fetches again for the currently selected practice.
     */
    private val getGeneralPractitionersStatusMutable =
        MutableStateFlow<GetGeneralPractitionerSelectionRequestStatus>(GetGeneralPractitionerSelectionRequestStatus.Idle)
    val getGeneralPractitionersStatus = getGeneralPractitionersStatusMutable.asStateFlow()

    private val getGeneralCentersStatusMutable =
        MutableStateFlow<GetGeneralPractitionerSelectionRequestStatus>(GetGeneralPractitionerSelectionRequestStatus.Idle)
    val getGeneralCentersStatus = getGeneralCentersStatusMutable.asStateFlow()

    /**
     * Neither destination flow is touched by resetStates, so once one reaches Success it is never
     * fetched again by this ViewModel.
     */
    private val getVacationDestinationsStatusMutable =
        MutableStateFlow<GetGeneralPractitionerSelectionRequestStatus>(GetGeneralPractitionerSelectionRequestStatus.Idle)
    val getVacationDestinationsStatus = getVacationDestinationsStatusMutable.asStateFlow()

    private val getUkrainiansDestinationsStatusMutable =
        MutableStateFlow<GetGeneralPractitionerSelectionRequestStatus>(GetGeneralPractitionerSelectionRequestStatus.Idle)
    val getUkrainiansDestinationsStatus = getUkrainiansDestinationsStatusMutable.asStateFlow()

    /**
     * Stays null until setSelectedOrigin is called; a null origin makes getGeneralPractices load
     * the contracted list.
     */
    private var selectedOrigin: OriginType? = null
    private var selectedVacationCategory: VacationType? = null
    /**
     * The three picks hold only the id and name copied from the chosen GpSelectionItem.
     */
    private var selectedPractice: GeneralPractice? = null
    private var selectedPracticeCenter: GeneralCenter? = null
    private var selectedPractitioner: GeneralPractitioner? = null

    fun shouldShowDemoScreens(): Boolean = sessionRepository.hasMigratedData()

    fun getGeneralPractices() {
        // Only GP_CENTER loads the full list; any other origin, or none set, loads the contracted
        // list.
        when {
            selectedOrigin == OriginType.GP_CENTER -> {
                getAllPractices()
            }

            else -> {
                getContractedPractices()
            }
        }
    }

    fun getContractedPractices() {
        // Only Success stops the call; from Idle, Loading or Error it starts a request, so a call
        // made while one is loading starts a second one.
        if (getPracticesStatusMutable.value is GetGeneralPractitionerSelectionRequestStatus.Success) return
        getPracticesStatusMutable.value = GetGeneralPractitionerSelectionRequestStatus.Loading
        // Work runs on the io scheduler and results arrive on the main thread, so the flow is only
        // written from the main thread.
        disposables += getContractedGeneralPracticesUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { practices ->
                    val practiceItems =
                        practices.map { practice -> GpSelectionItem(practice.id, practice.name) }
                            .sortedBy { gpSelectionItem -> gpSelectionItem.name.lowercase() }
                    // Items are sorted by lowercased name, so "Zuid", "de Linde", "Amstel" become
                    // "Amstel", "de Linde", "Zuid"; sorting the raw names would put "Zuid" before
                    // "de Linde" because uppercase letters come first.
                    getPracticesStatusMutable.value =
                        GetGeneralPractitionerSelectionRequestStatus.Success(practiceItems)
                },
                { exception ->
                    getPracticesStatusMutable.value =
                        GetGeneralPractitionerSelectionRequestStatus.Error(exception)
                    // The error is kept in the flow for the screen and also reported to Sentry.
                    Sentry.captureException(exception)
                }
            )
    }

    fun getAllPractices() {
        // If the contracted list already succeeded, switching the origin to GP_CENTER and calling
        // this does nothing until resetStates clears the shared flow.
        if (getPracticesStatusMutable.value is GetGeneralPractitionerSelectionRequestStatus.Success) return
        getPracticesStatusMutable.value =
            GetGeneralPractitionerSelectionRequestStatus.Loading

        this.disposables += getAllGeneralPracticesUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { practices ->
                    val practiceItems =
                        practices.map { practice -> GpSelectionItem(practice.id, practice.name) }
                            .sortedBy { gpSelectionItem -> gpSelectionItem.name.lowercase() }

                    // Same lowercased-name ordering as the contracted list, written to the same
                    // shared flow.
                    getPracticesStatusMutable.value =
                        GetGeneralPractitionerSelectionRequestStatus.Success(practiceItems)
                },
                { exception ->
                    getPracticesStatusMutable.value =
                        GetGeneralPractitionerSelectionRequestStatus.Error(exception)
                    Sentry.captureException(exception)
                }
            )
    }

    fun getPracticeGeneralPractitioners() {
        // With no practice selected nothing happens and the practitioner flow keeps its previous
        // value.
        selectedPractice?.let { practice ->
            getGeneralPractitionersStatusMutable.value =
                GetGeneralPractitionerSelectionRequestStatus.Loading
            // The id of the selected practice picks which practitioners are fetched.
            this.disposables += getGeneralPractitionersUseCase(practice.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { practitioners ->
                        val practitionerItems =
                            practitioners.map { practitioner ->
                                GpSelectionItem(practitioner.id, practitioner.name)
                            }.sortedBy { gpSelectionItem -> gpSelectionItem.name.lowercase() }

                        // Replaces any earlier practitioner list, since each call fetches again.
                        getGeneralPractitionersStatusMutable.value =
                            GetGeneralPractitionerSelectionRequestStatus.Success(practitionerItems)
                    },
                    { exception ->
                        getGeneralPractitionersStatusMutable.value =
                            GetGeneralPractitionerSelectionRequestStatus.Error(exception)
                        Sentry.captureException(exception)
                    }
                )
        }
    }

    /**
     * This skips the request when the center list already holds Success.
     * Its own Loading, Success or Error value goes to getGeneralCentersStatus.
     */
    fun getGeneralCenters() {
        if (getGeneralCentersStatusMutable.value is GetGeneralPractitionerSelectionRequestStatus.Success) return
        getGeneralCentersStatusMutable.value =
            GetGeneralPractitionerSelectionRequestStatus.Loading
        this.disposables += getGeneralCentersUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { centers ->
                    val centerItems =
                        centers.map { center -> GpSelectionItem(center.id, center.name) }
                            .sortedBy { gpSelectionItem -> gpSelectionItem.name.lowercase() }
                    // resetStates sets this flow back to Idle, which lets a later call fetch the
                    // centers again.
                    getGeneralCentersStatusMutable.value =
                        GetGeneralPractitionerSelectionRequestStatus.Success(
                            centerItems
                        )
                },
                { exception ->
                    getGeneralCentersStatusMutable.value =
                        GetGeneralPractitionerSelectionRequestStatus.Error(exception)
                    Sentry.captureException(exception)
                }
            )
    }

    fun getVacationDestinations() {
        // Same Success guard as the other loaders, but with no reset, a successful list is kept
        // for the ViewModel's life.
        if (getVacationDestinationsStatusMutable.value is GetGeneralPractitionerSelectionRequestStatus.Success) return
        getVacationDestinationsStatusMutable.value =
            GetGeneralPractitionerSelectionRequestStatus.Loading
        this.disposables += getVacationDestinationsUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { destinations ->
                    val destinationItems =
                        destinations.map { destination -> GpSelectionItem(destination.id, destination.name) }
                            .sortedBy { gpSelectionItem -> gpSelectionItem.name.lowercase() }
                    // Destinations are mapped to id and name only and sorted by lowercased name.
                    getVacationDestinationsStatusMutable.value =
                        GetGeneralPractitionerSelectionRequestStatus.Success(destinationItems)
                },
                { exception ->
                    getVacationDestinationsStatusMutable.value =
                        GetGeneralPractitionerSelectionRequestStatus.Error(exception)
                    Sentry.captureException(exception)
                }
            )
    }

    fun getUkrainianRefugeeDestinations() {
        // Guarded like the vacation list and also not cleared by resetStates.
        if (getUkrainiansDestinationsStatusMutable.value is GetGeneralPractitionerSelectionRequestStatus.Success) return
        getUkrainiansDestinationsStatusMutable.value =
            GetGeneralPractitionerSelectionRequestStatus.Loading
        this.disposables += getUkrainianDestinationsUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { destinations ->
                    val destinationItems =
                        destinations.map { destination ->
                            GpSelectionItem(destination.id, destination.name)
                        }
                            .sortedBy { gpSelectionItem -> gpSelectionItem.name.lowercase() }
                    // Sorted by lowercased name like every other list here.
                    getUkrainiansDestinationsStatusMutable.value =
                        GetGeneralPractitionerSelectionRequestStatus.Success(destinationItems)
                },
                { exception ->
                    getUkrainiansDestinationsStatusMutable.value =
                        GetGeneralPractitionerSelectionRequestStatus.Error(exception)
                    Sentry.captureException(exception)
                }
            )
    }

    /**
     * Passing null clears the pick; otherwise a GeneralPractice is built from the item's id and
     * name.
     */
    fun setSelectedPractice(gpSelectionItem: GpSelectionItem?) {
        selectedPractice = gpSelectionItem?.let { toGeneralPractice(it) }
    }

    fun getSelectedPractice(): GeneralPractice? = selectedPractice

    fun setSelectedPractitioner(gpSelectionItem: GpSelectionItem?) {
        // Same rule as the practice pick: null clears it, and only id and name are kept.
        selectedPractitioner = gpSelectionItem?.let { toGeneralPractitioner(it) }
    }

    fun setSelectedCenter(gpSelectionItem: GpSelectionItem?) {
        // Null clears the center pick; the stored center carries only id and name.
        selectedPracticeCenter = gpSelectionItem?.let { toGeneralCenter(it) }
    }

    /**
     * Arguments are positional in the order center, practice, practitioner; each is null when its
     * pick is null, so with only a practice chosen the first and third are null.
     */
    fun getCustomerGeneralPracticeIds(): CustomerGeneralPracticeIds =
        CustomerGeneralPracticeIds(
            selectedPracticeCenter?.let { toGpIdentificator(it) },
            selectedPractice?.let { toGpIdentificator(it) },
            selectedPractitioner?.let { toGpIdentificator(it) }
        )

    fun setSelectedOrigin(origin: OriginType) {
        selectedOrigin = origin
    }

    /**
     * Clears the practice, center and practitioner flows and picks, but keeps the origin, the
     * vacation category and both destination flows; going back to Idle lets the guarded loaders
     * fetch again.
     */
    fun resetStates() {
        getPracticesStatusMutable.value = GetGeneralPractitionerSelectionRequestStatus.Idle
        getGeneralCentersStatusMutable.value = GetGeneralPractitionerSelectionRequestStatus.Idle
        getGeneralPractitionersStatusMutable.value = GetGeneralPractitionerSelectionRequestStatus.Idle
        selectedPractice = null
        selectedPracticeCenter = null
        selectedPractitioner = null
    }

    /**
     * Null until setSelectedOrigin has been called.
     */
    fun getSelectedOrigin(): OriginType? = selectedOrigin

    fun setVacationCategory(type: VacationType) {
        selectedVacationCategory = type
    }

    /**
     * Null until setVacationCategory has been called; nothing else in this class reads it.
     */
    fun getVacationCategory(): VacationType? = selectedVacationCategory

    fun trackSearchEvent(trackSearchItem: TrackSearchItem, analyticsEvent: AnalyticsEvent) {
        // Hands both values straight to the use case.
        trackSearchEventUseCase(trackSearchItem, analyticsEvent)
    }

    /**
     * This conversion and the two below copy only id and name, and are used by the setters to
     * store picks.
     */
    fun toGeneralPractice(gpSelectionItem: GpSelectionItem): GeneralPractice =
        GeneralPractice(
            id = gpSelectionItem.id,
            name = gpSelectionItem.name
        )

    fun toGeneralPractitioner(gpSelectionItem: GpSelectionItem): GeneralPractitioner =
        GeneralPractitioner(
            id = gpSelectionItem.id,
            name = gpSelectionItem.name
        )

    fun toGeneralCenter(gpSelectionItem: GpSelectionItem): GeneralCenter =
        GeneralCenter(
            id = gpSelectionItem.id,
            name = gpSelectionItem.name
        )

    /**
     * The practice id is stored as agbCode; Kotlin picks among these three overloads by the
     * argument's static type.
     */
    fun toGpIdentificator(generalPractice: GeneralPractice): GpId =
        GpId(
            agbCode = generalPractice.id,
            name = generalPractice.name
        )

    /**
     * Same id-to-agbCode copy as the practice overload.
     */
    fun toGpIdentificator(practitioner: GeneralPractitioner): GpId =
        GpId(
            agbCode = practitioner.id,
            name = practitioner.name
        )

    /**
     * Same id-to-agbCode copy, used for the center slot of CustomerGeneralPracticeIds.
     */
    fun toGpIdentificator(center: GeneralCenter): GpId =
        GpId(
            agbCode = center.id,
            name = center.name
        )
}
