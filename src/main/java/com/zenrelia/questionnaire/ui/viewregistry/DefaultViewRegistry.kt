package com.zenrelia.questionnaire.ui.viewregistry

import com.zenrelia.questionnaire.ui.viewregistry.questionnaireview.DefaultQuestionnaireViewType
import com.zenrelia.questionnaire.ui.viewregistry.stepview.DefaultStepViewRegistry

/**
 * Holds the ready-made registry for callers that use only the default views. It is built the first
 * time this object is accessed.
 */
public object DefaultViewRegistry {

    /**
     * [ViewRegistry] combining the default questionnaire view type and the default step view registry.
     */
    public val registry: ViewRegistry = ViewRegistry(
        questionnaireViewType = DefaultQuestionnaireViewType.type,
        stepViewRegistry = DefaultStepViewRegistry.registry,
    )
}
