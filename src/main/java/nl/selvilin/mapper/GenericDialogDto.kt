/*
 * Converts a triage dialog DTO into its domain model, mapping each button and its action type. A
 * null dialog gives null, and a null button list stays null rather than becoming empty.
 */
package nl.selvilin.mapper

import nl.selvilin.api.model.triage.GenericDialogButtonActionType
import nl.selvilin.api.model.triage.GenericDialogButtonDto
import nl.selvilin.api.model.triage.GenericDialogDto
import nl.selvilin.domain.model.triage.DomainTriageDialogButton
import nl.selvilin.domain.model.triage.DomainTriageDialogButtonActionType
import nl.selvilin.domain.model.triage.DomainTriageDialogModel

/**
 * The nullable receiver lets callers map an optional dialog without checking it first.
 */
fun GenericDialogDto?.mapToDomain(): DomainTriageDialogModel? {
    if (this == null) return null

    return DomainTriageDialogModel(
        title = title,
        description = description,
        buttons = buttons?.map { it.mapToDomain() }
    )
}

fun GenericDialogButtonDto.mapToDomain(): DomainTriageDialogButton {
    return DomainTriageDialogButton(
        buttonText = buttonText,
        buttonAction = buttonAction.mapToDomain()
    )
}

/**
 * Null, and any action constant not listed here, map to null, so such a button carries no action
 * instead of failing.
 */
fun GenericDialogButtonActionType?.mapToDomain(): DomainTriageDialogButtonActionType? {
    return when (this) {
        GenericDialogButtonActionType.NEXT -> DomainTriageDialogButtonActionType.NEXT
        GenericDialogButtonActionType.GO_TO_CHAT -> DomainTriageDialogButtonActionType.GO_TO_CHAT
        GenericDialogButtonActionType.GO_TO_MAIN_SCREEN -> DomainTriageDialogButtonActionType.GO_TO_MAIN_SCREEN
        else -> null
    }
}
