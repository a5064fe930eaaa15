/*
 * Converts triage responses from the API model into domain objects. A start response or a
 * next-question response becomes a DomainTriageModel, and the smaller mappers further down
 * translate its nested question, answers, previous answer and action. Enum values map one-to-one
 * by name, except that IMAGES questions become DESCRIPTIVE_WITH_PHOTO. The functions keep no
 * shared state, so they can be called in any order.
 */
package nl.selvilin.mapper

import nl.selvilin.api.model.triage.StartTriageResponse
import nl.selvilin.api.model.triage.TriageActionType
import nl.selvilin.api.model.triage.TriageAnswerDto
import nl.selvilin.api.model.triage.TriageNextQuestionDto
import nl.selvilin.api.model.triage.TriagePreviousAnswerDto
import nl.selvilin.api.model.triage.TriageQuestionDto
import nl.selvilin.api.model.triage.TriageQuestionType
import nl.selvilin.api.model.triage.TriageState
import nl.selvilin.domain.model.triage.DomainTriageActionType
import nl.selvilin.domain.model.triage.DomainTriageAnswer
import nl.selvilin.domain.model.triage.DomainTriageModel
import nl.selvilin.domain.model.triage.DomainTriagePreviousAnswer
import nl.selvilin.domain.model.triage.DomainTriageQuestion
import nl.selvilin.domain.model.triage.DomainTriageQuestionType
import nl.selvilin.domain.model.triage.DomainTriageState

internal fun StartTriageResponse.mapToDomain(): DomainTriageModel {
    // This is an exhaustive when with no else branch, so adding a TriageState constant breaks
    // compilation here until it is given a domain counterpart.
    val domainState = when (state) {
        TriageState.NEW -> DomainTriageState.NEW
        TriageState.IN_PROGRESS -> DomainTriageState.IN_PROGRESS
        TriageState.CLOSED -> DomainTriageState.CLOSED
        TriageState.FINISHED -> DomainTriageState.FINISHED
        TriageState.PERMANENTLY_CLOSED -> DomainTriageState.PERMANENTLY_CLOSED
        TriageState.EHIC_UPLOAD -> DomainTriageState.EHIC_UPLOAD
        TriageState.FINISHED_TO_HOME -> DomainTriageState.FINISHED_TO_HOME
    }

    // Only the question, state, go-back flag and popup are passed, so progress, action, urgency
    // and the previous answer take the model's defaults.
    return DomainTriageModel(
        question?.mapToDomain(),
        domainState,
        isGoBackAllowed = isGoBackAllowed,
        popup = popup?.mapToDomain(),
    )
}

internal fun TriageNextQuestionDto.mapToDomain(): DomainTriageModel {
    // The action goes through the mapper on the nullable TriageActionType receiver, so a missing
    // action yields a null domain action instead of failing.
    return DomainTriageModel(
        question?.mapToDomain(),
        progress = progress,
        action = action.mapToDomain(),
        urgency = urgency,
        previousSelectedAnswer = previousAnswer?.mapToDomain(),
        isGoBackAllowed = isGoBackAllowed,
        popup = popup.mapToDomain(),
    )
}

internal fun TriagePreviousAnswerDto.mapToDomain() =
    DomainTriagePreviousAnswer(questionId, type.mapToDomain(), answer, images, description)

/**
 * The receiver is nullable so the mapper can be called on a missing action, and the else branch
 * turns null, or any constant not listed here, into null.
 */
internal fun TriageActionType?.mapToDomain() = when (this) {
    TriageActionType.NEXT -> DomainTriageActionType.NEXT
    TriageActionType.SKIP_NEXT -> DomainTriageActionType.SKIP_NEXT
    TriageActionType.ASK_FOR_CHAT -> DomainTriageActionType.ASK_FOR_CHAT
    TriageActionType.FINISH -> DomainTriageActionType.FINISH
    TriageActionType.UNAUTHORIZED -> DomainTriageActionType.UNAUTHORIZED
    TriageActionType.FINISH_TO_HOME -> DomainTriageActionType.FINISH_TO_HOME
    TriageActionType.FINISH_EHIC -> DomainTriageActionType.FINISH_EHIC
    else -> null
}

internal fun TriageQuestionDto.mapToDomain() =
    DomainTriageQuestion(
        id,
        title,
        description,
        image,
        questionType.mapToDomain(),
        isRequired,
        isUncertainAllowed = isUncertainAllowed,
        answers.mapToDomain(),
    )

/**
 * Like the state mapping, this when has no else, so every TriageQuestionType constant must be
 * handled explicitly.
 */
internal fun TriageQuestionType.mapToDomain() = when (this) {
    TriageQuestionType.INSTRUCTION -> DomainTriageQuestionType.INSTRUCTION
    TriageQuestionType.MULTI_SELECTION -> DomainTriageQuestionType.MULTI_SELECTION
    TriageQuestionType.SINGLE_SELECTION -> DomainTriageQuestionType.SINGLE_SELECTION
    TriageQuestionType.SLIDER -> DomainTriageQuestionType.SLIDER
    TriageQuestionType.DESCRIPTIVE -> DomainTriageQuestionType.DESCRIPTIVE
    TriageQuestionType.SINGLE_LINE_DESCRIPTIVE -> DomainTriageQuestionType.SINGLE_LINE_DESCRIPTIVE
    TriageQuestionType.BOOLEAN -> DomainTriageQuestionType.BOOLEAN
    TriageQuestionType.NUMBER -> DomainTriageQuestionType.NUMBER
    TriageQuestionType.DESCRIPTIVE_WITH_PHOTO -> DomainTriageQuestionType.DESCRIPTIVE_WITH_PHOTO
    TriageQuestionType.SKIP -> DomainTriageQuestionType.SKIP
    TriageQuestionType.UNCERTAIN -> DomainTriageQuestionType.UNCERTAIN
    // IMAGES and DESCRIPTIVE_WITH_PHOTO both become DESCRIPTIVE_WITH_PHOTO, so domain code cannot
    // tell which one the API sent.
    TriageQuestionType.IMAGES -> DomainTriageQuestionType.DESCRIPTIVE_WITH_PHOTO
    TriageQuestionType.DATE -> DomainTriageQuestionType.DATE
}

internal fun List<TriageAnswerDto>.mapToDomain() =
    map {
        // Null synonyms become an empty set, and toSet drops duplicates, so ["pain", "pain",
        // "ache"] becomes {pain, ache}. Action and urgency are passed on as they are, without a
        // mapper.
        DomainTriageAnswer(
            it.id,
            it.synonyms?.toSet() ?: emptySet(),
            it.answerText,
            it.answerKey,
            it.action,
            it.urgency,
            it.answerDescription,
        )
    }
