/*
 * Holds the biometric-login setting for the bio-auth screen. It reads the stored value once at
 * construction and writes changes through the update use case. Each write emits true on
 * isBioUpdated, and page tracking is delegated to the injected tracker.
 */
package nl.selvilin.ui.onboarding.pincode.bioAuth

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.usecase.onboarding.bio.GetBioAuthEnabledUseCase
import nl.selvilin.domain.usecase.onboarding.bio.UpdateBioEnabledUseCase
import nl.selvilin.ui.base.BaseViewModel

class BioViewModel(
    getBioAuthEnabledUseCase: GetBioAuthEnabledUseCase,
    private val updateBioEnabledUseCase: UpdateBioEnabledUseCase,
    private val pageTracker: PageTracker,
) : BaseViewModel(),
    PageTracker by pageTracker {

    /**
     * With an unlimited buffer, trySend is not refused for lack of capacity, so a signal sent
     * before anyone collects is kept until collected.
     */
    private val isBioUpdatedMutable = Channel<Boolean>(Channel.UNLIMITED)
    val isBioUpdated: Flow<Boolean> = isBioUpdatedMutable.receiveAsFlow()

    var bioEnabled: Boolean = getBioAuthEnabledUseCase.invoke()
        private set
    /**
     * setSelectedChangeState only records the user's choice. Nothing is stored until
     * saveChangeState writes it through the use case.
     */
    private var selectedChangeState: Boolean = bioEnabled // This state is used to save the biometrics state during the PIN code flow.

    fun setSelectedChangeState(enabled: Boolean) {
        selectedChangeState = enabled
    }

    fun enableBioAuth(enable: Boolean) {
        updateBioEnabledUseCase.invoke(enable)
        isBioUpdatedMutable.trySend(true)
    }

    fun saveChangeState() {
        updateBioEnabledUseCase.invoke(selectedChangeState)
        isBioUpdatedMutable.trySend(true)
    }
}
