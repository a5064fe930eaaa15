package com.zenrelia.questionnaire.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Identifies a questionnaire; its id is handed back in the QuestionnaireResult.
 */
@Parcelize
data class Questionnaire(
    val id: String,
    val title: String,
) : Parcelable
