/*
 * Backs the identity confirmation form. On creation it loads the user's stored identification data
 * into a status flow, and each field setter runs a validator that publishes that field's validity
 * flag. validateForm re-checks the values it is given and logs a success or failed event. Only
 * when every required check passes does it send the values, with messageId, through the confirm
 * use case, and requestStatus then reports Loading and either Success or Error. Which fields are
 * checked depends on whether the config has a GP proposition.
 */
package nl.selvilin.ui.confirmId

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.identification.IdentificationInfoDomain
import nl.selvilin.domain.usecase.appointment.ConfirmIdDataUseCase
import nl.selvilin.domain.usecase.appointment.GetUserIdentificationDataUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.mappers.mapToDomain
import nl.selvilin.ui.mappers.mapToPresentation
import nl.selvilin.ui.utilities.extensions.isValidBSNNumber

/**
 * Page tracking calls such as trackEvent are delegated to the injected pageTracker.
 */
class ConfirmIdFormViewModel(
    private val confirmIdDataUseCase: ConfirmIdDataUseCase,
    private val getUserIdentificationDataUseCase: GetUserIdentificationDataUseCase,
    private val pageTracker: PageTracker,
    private val configProvider: UiConfigProvider,
) : BaseViewModel(), PageTracker by pageTracker {
    init {
        getUserIdentification()
    }

    private val _identificationRequestStatus =
        MutableStateFlow<UserIdentificationRequestStatus>(UserIdentificationRequestStatus.Idle)
    val getIdentificationRequestStatus: StateFlow<UserIdentificationRequestStatus> =
        _identificationRequestStatus

    private val _firstNameCorrect = MutableStateFlow(true)
    val firstNameCorrect: StateFlow<Boolean> = _firstNameCorrect
    /**
     * Each setter validates before storing, so the matching flag flow updates on every assignment;
     * the value is stored even when it is invalid.
     */
    var firstName = ""
        set(value) {
            validateFirstName(value)
            field = value
        }

    private val _lastNameCorrect = MutableStateFlow(true)
    val lastNameCorrect: StateFlow<Boolean> = _lastNameCorrect
    var lastName = ""
        set(value) {
            validateLastName(value)
            field = value
        }
    private val _birthDateCorrect = MutableStateFlow(true)
    val birthDateCorrect: StateFlow<Boolean> = _birthDateCorrect
    var birthDate = ""
        set(value) {
            validateBirthDate(value)
            field = value
        }

    private val _documentTypeCorrect = MutableStateFlow(true)
    val documentTypeCorrect: StateFlow<Boolean> = _documentTypeCorrect

    private val _documentNumberCorrect = MutableStateFlow(true)
    val documentNumberCorrect: StateFlow<Boolean> = _documentNumberCorrect

    /**
     * The number is checked against the documentType held at assignment time, so setting
     * documentType afterwards does not re-check a number that is already stored.
     */
    var documentNumber = ""
        set(value) {
            validateDocumentNumber(value)
            field = value
        }
    var documentType: DocumentType? = null
        set(value) {
            validateDocumentType(value)
            field = value
        }
    private val _bsnCorrect = MutableStateFlow(true)
    val bsnCorrect: StateFlow<Boolean> = _bsnCorrect
    var bsn = ""
        set(value) {
            // A green card holder needs no BSN, so any value, even an empty one, is reported as
            // correct. The choice uses whatever documentType was set before this assignment.
            if (documentType != DocumentType.GREEN_CARD) {
                validateBsn(value)
            } else {
                _bsnCorrect.tryEmit(true)
            }
            field = value
        }

    private val _requestStatus =
        MutableStateFlow<ConfirmIdRequestStatus>(ConfirmIdRequestStatus.Idle)
    val requestStatus: StateFlow<ConfirmIdRequestStatus> =
        _requestStatus

    /**
     * This must be assigned before a valid form is submitted, because submitForm reads it and an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var messageId: String

    private fun getUserIdentification() {
        // The use case runs on the io scheduler, its result arrives on the main thread, and the
        // subscription is added to disposables. Errors are kept in the status and are not reported
        // to Sentry.
        disposables += getUserIdentificationDataUseCase()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    _identificationRequestStatus.value =
                        UserIdentificationRequestStatus.Success(it.mapToPresentation())
                },
                {
                    _identificationRequestStatus.value = UserIdentificationRequestStatus.Error(it)
                },
            )
    }

    /**
     * Validates the passed arguments rather than the stored properties, so it works even if the
     * setters were never used.
     */
    fun validateForm(
        firstName: String,
        lastName: String,
        birthDate: String,
        documentType: DocumentType?,
        documentNumber: String,
        bsn: String,
    ) {
        val isDocumentTypeCorrect = validateDocumentType(documentType)
        val isDocumentNumberCorrect = validateDocumentNumber(documentNumber, documentType)
        _documentTypeCorrect.tryEmit(isDocumentTypeCorrect)
        _documentNumberCorrect.tryEmit(isDocumentNumberCorrect)

        // With a GP proposition only the document details are checked and sent
        if (configProvider.hasGpProposition) {
            // In this branch the name, birth date and BSN flags are left unchanged, and those
            // fields are sent as null.
            val success = isDocumentTypeCorrect && isDocumentNumberCorrect
            if (success) {
                trackEvent(EventKey.OnlineGpContinueSuccess)
                // The !! cannot fail here, because success requires isDocumentTypeCorrect, which
                // is only true for a non-null type.
                submitForm(documentType = documentType!!, documentNumber = documentNumber)
            } else {
                trackEvent(EventKey.OnlineGpContinueFailed)
            }
        } else {
            val isFirstNameCorrect = validateFirstName(firstName)
            val isLastNameCorrect = validateLastName(lastName)
            val isBirthDateCorrect = validateBirthDate(birthDate)
            var isBsnCorrect = true

            // For a green card the BSN check is skipped and its flag is forced to true, but the
            // bsn argument is still submitted as given.
            if (documentType != DocumentType.GREEN_CARD) {
                isBsnCorrect = validateBsn(bsn)
                _bsnCorrect.tryEmit(isBsnCorrect)
            } else {
                _bsnCorrect.tryEmit(true)
            }
            _firstNameCorrect.tryEmit(isFirstNameCorrect)
            _lastNameCorrect.tryEmit(isLastNameCorrect)
            _birthDateCorrect.tryEmit(isBirthDateCorrect)

            val success =
                isFirstNameCorrect &&
                    isLastNameCorrect &&
                    isBirthDateCorrect &&
                    isDocumentTypeCorrect &&
                    isDocumentNumberCorrect &&
                    isBsnCorrect

            // Both branches log the same event keys, so the analytics events do not show which
            // branch ran.
            if (success) {
                trackEvent(EventKey.OnlineGpContinueSuccess)
                submitForm(firstName, lastName, birthDate, documentType!!, documentNumber, bsn)
            } else {
                trackEvent(EventKey.OnlineGpContinueFailed)
            }
        }
    }

    /**
     * Validity comes from the isValidBSNNumber extension, and the result is both published and
     * returned.
     */
    private fun validateBsn(bsn: String): Boolean {
        val isBsnCorrect = bsn.isValidBSNNumber()
        _bsnCorrect.tryEmit(isBsnCorrect)
        return isBsnCorrect
    }

    /**
     * Checks against the documentType property. Null fails every number.
     */
    private fun validateDocumentNumber(documentNumber: String): Boolean =
        validateDocumentNumber(documentNumber, documentType)

    /**
     * Checks against the given document type. Null fails every number.
     */
    private fun validateDocumentNumber(documentNumber: String, documentType: DocumentType?): Boolean {
        // Example: PASSPORT with "AB1234567" passes on length alone, since any characters are
        // allowed. DRIVERS_LICENSE with "12345678901" fails, because matches needs the whole
        // string to be exactly ten digits.
        val isDocumentNumberCorrect = when (documentType) {
            DocumentType.PASSPORT, DocumentType.ID_CARD -> {
                documentNumber.length == 9
            }
            DocumentType.DRIVERS_LICENSE, DocumentType.GREEN_CARD -> {
                Regex("\\d{10}").matches(documentNumber)
            }
            null -> false
        }
        // A StateFlow does not re-emit a value equal to its current one, so collectors only see
        // changes.
        _documentNumberCorrect.tryEmit(isDocumentNumberCorrect)
        return isDocumentNumberCorrect
    }

    private fun validateDocumentType(documentType: DocumentType?): Boolean {
        val isDocumentTypeCorrect = documentType != null
        _documentTypeCorrect.tryEmit(isDocumentTypeCorrect)
        return isDocumentTypeCorrect
    }

    private fun validateBirthDate(birthDate: String): Boolean {
        // Only emptiness is checked, so "  " passes and no date format is enforced; the two name
        // validators follow the same rule.
        val isBirthDateCorrect = birthDate.isNotEmpty()
        _birthDateCorrect.tryEmit(isBirthDateCorrect)
        return isBirthDateCorrect
    }

    private fun validateLastName(lastName: String): Boolean {
        val isLastNameCorrect = lastName.isNotEmpty()
        _lastNameCorrect.tryEmit(isLastNameCorrect)
        return isLastNameCorrect
    }

    /**
     * The null defaults let the GP path send only the document details.
     */
    private fun submitForm(
        firstName: String? = null,
        lastName: String? = null,
        birthDate: String? = null,
        documentType: DocumentType,
        documentNumber: String,
        bsn: String? = null,
    ) {
        // Loading is set synchronously before the request starts, so the screen can react before
        // any result arrives.
        _requestStatus.value = ConfirmIdRequestStatus.Loading
        disposables += confirmIdDataUseCase(
            IdentificationInfoDomain(
                bsn = bsn,
                idType = documentType.mapToDomain(),
                idNumber = documentNumber,
                firstName = firstName,
                lastName = lastName,
                birthDate = birthDate,
            ),
            messageId,
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    _requestStatus.value = ConfirmIdRequestStatus.Success
                },
                {
                    // A failure shows as Error and is reported to Sentry, but the throwable itself
                    // is not kept in the status.
                    _requestStatus.value = ConfirmIdRequestStatus.Error
                    Sentry.captureException(it)
                },
            )
    }

    private fun validateFirstName(firstName: String): Boolean {
        val isFirstNameCorrect = firstName.isNotEmpty()
        _firstNameCorrect.tryEmit(isFirstNameCorrect)
        return isFirstNameCorrect
    }
}
