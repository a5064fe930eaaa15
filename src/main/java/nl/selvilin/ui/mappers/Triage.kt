/*
 * Converts the domain triage model, with its question, answers, previous answer, state, action and
 * popup dialog, into the UI triage model. The top-level mapper calls a smaller mapper for each
 * nested part, and the receiver type decides which mapToPresentation overload runs. Nullable parts
 * stay null rather than failing, since the previous answer, dialog, action type and dialog button
 * action mappers accept a null receiver and return null.
 */
package nl.selvilin.ui.mappers

import nl.selvilin.domain.model.triage.DomainTriageActionType
import nl.selvilin.domain.model.triage.DomainTriageAnswer
import nl.selvilin.domain.model.triage.DomainTriageDialogButton
import nl.selvilin.domain.model.triage.DomainTriageDialogButtonActionType
import nl.selvilin.domain.model.triage.DomainTriageDialogModel
import nl.selvilin.domain.model.triage.DomainTriageModel
import nl.selvilin.domain.model.triage.DomainTriagePreviousAnswer
import nl.selvilin.domain.model.triage.DomainTriageQuestion
import nl.selvilin.domain.model.triage.DomainTriageState
import nl.selvilin.ui.triage.model.TriageActionTypePresentation
import nl.selvilin.ui.triage.model.TriageAnswer
import nl.selvilin.ui.triage.model.TriageDialogButtonActionTypePresentation
import nl.selvilin.ui.triage.model.TriageDialogButtonModel
import nl.selvilin.ui.triage.model.TriageDialogModel
import nl.selvilin.ui.triage.model.TriageModel
import nl.selvilin.ui.triage.model.TriagePreviousAnswer
import nl.selvilin.ui.triage.model.TriageQuestion
import nl.selvilin.ui.triage.model.TriageStatePresentation

fun DomainTriageModel.mapToPresentation(): TriageModel =
    TriageModel(
        question = questionDomain?.mapToPresentation(),
        state = state.mapTriageState(),
        progress = progress,
        action = action.mapActionType(),
        urgency = urgency,
        previousSelectedAnswer = previousSelectedAnswer.mapToPresentation(),
        isGoBackAllowed = isGoBackAllowed,
        popup = popup?.mapToPresentation(),
    )

fun DomainTriagePreviousAnswer?.mapToPresentation(): TriagePreviousAnswer? =
    this?.let {
        TriagePreviousAnswer(
            questionId = questionId,
            type = type,
            answer = answer,
            images = images,
            description = description,
        )
    }

/**
 * isUncertainAllowed is forced to true for the question with id "C-MEDAREA" whatever the domain
 * flag says; other questions keep the domain value.
 */
fun DomainTriageQuestion.mapToPresentation(): TriageQuestion =
    TriageQuestion(
        questionId = questionId,
        title = title,
        description = description,
        imageUrl = imageUrl,
        questionTypeDomain = questionTypeDomain,
        isRequired = isRequired,
        isUncertainAllowed = questionId == "C-MEDAREA" || isUncertainAllowed,
        answers = answersDomain.mapToPresentation(),
    )

/**
 * Copies each answer field by field and keeps the answer order.
 */
fun List<DomainTriageAnswer>.mapToPresentation(): List<TriageAnswer> =
    map { answer ->
        TriageAnswer(
            answerId = answer.answerId,
            synonyms = answer.synonyms,
            text = answer.text,
            answerKey = answer.answerKey,
            action = answer.action,
            urgency = answer.urgency,
            answerDescription = answer.answerDescription,
        )
    }

/**
 * A null action type maps to null, and every constant is listed so the when needs no else; a new
 * domain constant needs a branch here.
 */
fun DomainTriageActionType?.mapActionType(): TriageActionTypePresentation? =
    when (this) {
        DomainTriageActionType.NEXT -> TriageActionTypePresentation.NEXT
        DomainTriageActionType.SKIP_NEXT -> TriageActionTypePresentation.SKIP_NEXT
        DomainTriageActionType.ASK_FOR_CHAT -> TriageActionTypePresentation.ASK_FOR_CHAT
        DomainTriageActionType.UNAUTHORIZED -> TriageActionTypePresentation.UNAUTHORIZED
        DomainTriageActionType.FINISH_TO_HOME -> TriageActionTypePresentation.FINISH_TO_HOME
        DomainTriageActionType.FINISH_EHIC -> TriageActionTypePresentation.FINISH_EHIC
        DomainTriageActionType.FINISH -> TriageActionTypePresentation.FINISH
        null -> null
    }

/**
 * The receiver is non-null, so unlike the action type a state is always present and always mapped.
 */
fun DomainTriageState.mapTriageState() =
    when (this) {
        DomainTriageState.NEW -> TriageStatePresentation.NEW
        DomainTriageState.IN_PROGRESS -> TriageStatePresentation.IN_PROGRESS
        DomainTriageState.CLOSED -> TriageStatePresentation.CLOSED
        DomainTriageState.FINISHED -> TriageStatePresentation.FINISHED
        DomainTriageState.PERMANENTLY_CLOSED -> TriageStatePresentation.PERMANENTLY_CLOSED
        DomainTriageState.EHIC_UPLOAD -> TriageStatePresentation.EHIC_UPLOAD
        DomainTriageState.FINISHED_TO_HOME -> TriageStatePresentation.FINISHED_TO_HOME
    }

fun DomainTriageDialogModel?.mapToPresentation(): TriageDialogModel? =
    this?.let {
        // A null button list stays null rather than becoming empty, and each button is converted
        // by mapToDomain into a TriageDialogButtonModel.
        TriageDialogModel(
            title = title,
            description = description,
            buttons = buttons?.map { it.mapToDomain() },
        )
    }

/**
 * Button text is copied as is, and a null button action gives a null action type.
 */
fun DomainTriageDialogButton.mapToDomain(): TriageDialogButtonModel =
    TriageDialogButtonModel(
        buttonText = buttonText,
        actionType = buttonAction.mapToPresentation(),
    )

/**
 * Maps each button action to the presentation constant of the same name, passing null through.
 */
fun DomainTriageDialogButtonActionType?.mapToPresentation(): TriageDialogButtonActionTypePresentation? =
    when (this) {
        DomainTriageDialogButtonActionType.NEXT -> TriageDialogButtonActionTypePresentation.NEXT
        DomainTriageDialogButtonActionType.GO_TO_CHAT -> TriageDialogButtonActionTypePresentation.GO_TO_CHAT
        DomainTriageDialogButtonActionType.GO_TO_MAIN_SCREEN -> TriageDialogButtonActionTypePresentation.GO_TO_MAIN_SCREEN
        null -> null
    }
