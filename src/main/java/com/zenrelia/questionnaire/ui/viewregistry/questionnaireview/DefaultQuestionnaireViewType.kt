/*
 * Exposes one shared QuestionnaireViewType, built once from DefaultQuestionnaireView's class after
 * an unchecked cast to Class<View>, for callers that need the built-in questionnaire view.
 */
package com.zenrelia.questionnaire.ui.viewregistry.questionnaireview

import android.view.View

import com.zenrelia.questionnaire.ui.questionnaireview.defaults.DefaultQuestionnaireView

public object DefaultQuestionnaireViewType {

    /**
     * The default [QuestionnaireViewType], which uses the [DefaultQuestionnaireView].
     */
    public val type: QuestionnaireViewType = QuestionnaireViewType(
        DefaultQuestionnaireView::class.java as Class<View>
    )
}
