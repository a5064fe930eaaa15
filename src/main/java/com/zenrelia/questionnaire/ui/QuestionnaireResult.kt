/*
 * Parcelable pairing of a questionnaire id with its collected step answers, so it can be stored in
 * a Bundle.
 */
package com.zenrelia.questionnaire.ui

import android.os.Parcelable
import com.zenrelia.questionnaire.domain.StepAnswerSet
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestionnaireResult(
    val questionnaireId: String,
    val answerSet: StepAnswerSet,
) : Parcelable {
    companion object
}
