/*
 * Runs the pincode screen as a state machine exposed through mode. Login checks the PIN with
 * AppLock. Create takes the PIN twice and stores it. Change runs a login step, then a create step.
 * The failed-attempt counter is persisted through use cases and re-read on each access; it locks
 * login after five failures. Errors are pushed once each through a channel. The mode starts as
 * Login, and setModeFromType should be called before any onInsertPinCode.
 */
package nl.selvilin.ui.onboarding.pincode

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry

import kotlin.math.max

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.AppLock
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.analytics.EventParam
import nl.selvilin.domain.usecase.WipeAppUseCase
import nl.selvilin.domain.usecase.onboarding.GetUserPincodeIncorrectAttemptsUseCase
import nl.selvilin.domain.usecase.onboarding.UpdateUserPincodeIncorrectAttemptStateUseCase
import nl.selvilin.domain.usecase.onboarding.bio.GetBioAuthEnabledUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.onboarding.pincode.model.PinCodeRequestMode
import nl.selvilin.ui.onboarding.pincode.model.PincodeLoginState
import nl.selvilin.ui.onboarding.pincode.model.PincodeState
import nl.selvilin.ui.onboarding.pincode.model.PincodeViewType

class PincodeViewModel(
    getBioAuthEnabledUseCase: GetBioAuthEnabledUseCase,
    private val getUserPincodeIncorrectAttemptsUseCase: GetUserPincodeIncorrectAttemptsUseCase,
    private val updateUserPincodeIncorrectAttemptStateUseCase: UpdateUserPincodeIncorrectAttemptStateUseCase,
    private val wipeAppUseCase: WipeAppUseCase,
    private val appLock: AppLock,
    private val pageTracker: PageTracker
) : BaseViewModel(),
    PageTracker by pageTracker {

    val isBioEnabled = getBioAuthEnabledUseCase()

    /**
     * Holds the previous create-step entry, which the confirmation entry is compared against.
     */
    private var lastInsertedPinCode: String = ""

    /**
     * Holds the last PIN tried at login, even a wrong one; Change mode passes it to changePincode
     * as the old PIN, and it is only reached after login SUCCESS.
     */
    private var lastLoggedInPinCode: String = ""

    /**
     * Because the capacity is unlimited, trySend never fails for lack of room; receiveAsFlow hands
     * each value to one collector only.
     */
    private val isShowingErrorStateMutable = Channel<Boolean>(Channel.UNLIMITED)

    val isShowingErrorState = isShowingErrorStateMutable.receiveAsFlow()

    /**
     * Re-queried on every read, so checks made right after incrementAttempt or a reset see the new
     * value.
     */
    val incorrectAttemptsCount
        get() = getUserPincodeIncorrectAttemptsUseCase()

    /**
     * Computed from the stored counter when the view model is built, so a user who is already
     * locked out starts in FAILED_NO_ATTEMPT_LEFT.
     */
    private val modeMutable = MutableStateFlow<PinCodeRequestMode>(
        PinCodeRequestMode.Login(getInitialLoginState())
    )

    val mode: StateFlow<PinCodeRequestMode> = modeMutable

    fun setModeFromType(type: PincodeViewType) {
        modeMutable.value = when (type) {
            PincodeViewType.SETTING_NEW_CODE -> PinCodeRequestMode.Create(PincodeState.INSERTING_PIN_CODE)
            // Change starts by verifying the current PIN; createState is used only once loginState
            // reaches SUCCESS.
            PincodeViewType.CHANGING -> PinCodeRequestMode.Change(
                loginState = PincodeLoginState.INSERTING_PIN_CODE,
                createState = PincodeState.INSERTING_PIN_CODE
            )
            PincodeViewType.AUTHORIZING -> PinCodeRequestMode.Login(getInitialLoginState())
        }
    }

    fun onInsertPinCode(pinCode: String) {
        when (val mod = mode.value) {
            is PinCodeRequestMode.Login -> {
                modeMutable.value = PinCodeRequestMode.Login(getNextLoginState(pinCode))
            }
            is PinCodeRequestMode.Create -> {
                modeMutable.value =
                    PinCodeRequestMode.Create(getNextCreateState(mod.state, pinCode))
            }
            PinCodeRequestMode.Loading -> {
                // Throws IllegalStateException if input arrives while the mode is Loading.
                error("Can't be loading while inserting pincode")
            }
            is PinCodeRequestMode.Change -> {
                handleChangePinCodeStateOnInsertPinCode(mod, pinCode)
            }
        }
    }

    fun wipeDatabase() {
        val wipeAppSubscription = wipeAppUseCase(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { Sentry.captureException(it) })

        // Errors from the wipe go to Sentry. The subscription is kept in disposables, which come
        // from BaseViewModel.
        disposables += wipeAppSubscription
    }

    fun bioAuthSuccess() {
        // Sets login SUCCESS directly, without AppLock.unlock or a change to the attempt counter.
        modeMutable.value = PinCodeRequestMode.Login(PincodeLoginState.SUCCESS)
    }

    fun trackPincodeFailedEvent() {
        trackEvent(
            AnalyticsEvent(
                eventName = EventKey.PincodeWrongEnter,
                EventParam.ATTEMPTS to incorrectAttemptsCount.toFloat()
            )
        )
    }

    /**
     * Example: 3 stored failures give 5 - 3 = 2. A counter above 5 is clamped to 0.
     */
    fun incorrectAttemptsBeforeLockoutCount() = max(
        0,
        MAX_NUM_ATTEMPTS - incorrectAttemptsCount
    )

    private fun canStillAttempt() = incorrectAttemptsCount < MAX_NUM_ATTEMPTS

    /**
     * True for 1 to 4 failures.
     */
    private fun hasFailedAttempts() = incorrectAttemptsCount in 1 until MAX_NUM_ATTEMPTS

    private fun incrementAttempt() {
        updateUserPincodeIncorrectAttemptStateUseCase(incorrectAttemptsCount + 1)
    }

    private fun resetInCorrectAttemptsCounter() {
        updateUserPincodeIncorrectAttemptStateUseCase(0)
    }

    /**
     * True only when exactly 4 failures are stored.
     */
    private fun hasOneIncorrectAttemptLeft() = incorrectAttemptsCount == MAX_NUM_ATTEMPTS - 1

    private fun showPincodeError() {
        isShowingErrorStateMutable.trySend(true)
    }

    /**
     * Branch order matters: 5 or more failures lock out first, and 4 failures match the one-left
     * case before hasFailedAttempts, which would also accept 4.
     */
    private fun getInitialLoginState() = when {
        !canStillAttempt() -> {
            PincodeLoginState.FAILED_NO_ATTEMPT_LEFT
        }
        hasOneIncorrectAttemptLeft() -> {
            PincodeLoginState.FAILED_ONE_ATTEMPT_LEFT
        }
        hasFailedAttempts() -> {
            PincodeLoginState.FAILED_MULTIPLE_ATTEMPTS_LEFT
        }
        else -> PincodeLoginState.INSERTING_PIN_CODE
    }

    private fun getNextLoginState(pinCode: String): PincodeLoginState {
        val isCorrectPinCode = checkPinCode(pinCode)

        // The counter is incremented before the when below, so its branches see the new count.
        // Example: 3 failures plus a wrong PIN gives 4, which is FAILED_ONE_ATTEMPT_LEFT; the next
        // wrong PIN gives 5, which is FAILED_NO_ATTEMPT_LEFT and sends no error event.
        if (!isCorrectPinCode) {
            incrementAttempt()
        }

        lastLoggedInPinCode = pinCode

        return when {
            isCorrectPinCode -> {
                resetInCorrectAttemptsCounter()
                PincodeLoginState.SUCCESS
            }
            !canStillAttempt() -> {
                PincodeLoginState.FAILED_NO_ATTEMPT_LEFT
            }
            hasOneIncorrectAttemptLeft() -> {
                showPincodeError()
                PincodeLoginState.FAILED_ONE_ATTEMPT_LEFT
            }
            // At this point the count is at most 3.
            canStillAttempt() -> {
                showPincodeError()
                PincodeLoginState.FAILED_MULTIPLE_ATTEMPTS_LEFT
            }
            else -> PincodeLoginState.FAILED_NO_ATTEMPT_LEFT
        }
    }

    private fun getNextCreateState(state: PincodeState, pinCode: String): PincodeState {
        // A first entry, or one after a MISMATCH, moves to CONFIRMING; the entry is remembered at
        // the end of the method for the comparison.
        val result = when (state) {
            PincodeState.INSERTING_PIN_CODE,
            PincodeState.MISMATCH ->
                PincodeState.CONFIRMING
            PincodeState.CONFIRMING -> {
                val isCorrectConfirmation = lastInsertedPinCode == pinCode
                if (isCorrectConfirmation) {
                    // mode.value is still the caller's current mode here, because callers assign
                    // the result only after this returns; Change mode therefore swaps the old PIN
                    // for the new one.
                    if (mode.value is PinCodeRequestMode.Create) {
                        appLock.createPincode(pinCode)
                    } else {
                        appLock.changePincode(lastLoggedInPinCode, pinCode)
                    }
                    PincodeState.SUCCESS
                } else {
                    showPincodeError()
                    // After MISMATCH, the next entry is treated as a fresh first entry.
                    PincodeState.MISMATCH
                }
            }
            PincodeState.SUCCESS -> {
                error("No step after success")
            }
        }
        // Runs after every step, so the next comparison always uses the entry that was just typed.
        lastInsertedPinCode = pinCode
        return result
    }

    private fun handleChangePinCodeStateOnInsertPinCode(
        mode: PinCodeRequestMode.Change,
        pinCode: String
    ) {
        // Until login succeeds, each entry goes to the login check and createState is reset to
        // INSERTING_PIN_CODE. The entry that passes login is not fed into the create step.
        modeMutable.value = if (mode.loginState == PincodeLoginState.SUCCESS) {
            PinCodeRequestMode.Change(
                loginState = PincodeLoginState.SUCCESS,
                createState = getNextCreateState(mode.createState, pinCode)
            )
        } else {
            PinCodeRequestMode.Change(
                loginState = getNextLoginState(pinCode),
                createState = PincodeState.INSERTING_PIN_CODE
            )
        }
    }

    private fun checkPinCode(pinCode: String): Boolean {
        // Whether a PIN is correct is decided entirely by appLock.unlock.
        return appLock.unlock(pinCode)
    }

    companion object {
        // Failed pincode attempts allowed before the app is locked out
        private const val MAX_NUM_ATTEMPTS = 5
    }
}
