/*
 * Converts a self-test domain question into a questionnaire step and wraps it in a StepWithAnswer
 * with a null answer. Multi-option and yes/no questions both become a SingleChoiceStep that
 * differs only by SingleChoiceType. Each option becomes a Choice whose extra carries the option
 * code, its skip flag and the page count from calculateSkippablePageCount. Numeric questions
 * become a NumericDoubleInputStep with their minimum and maximum widened to Double.
 */
package nl.selvilin.selftest.selftest.mapper

import com.zenrelia.questionnaire.domain.StepWithAnswer
import com.zenrelia.questionnaire.domain.step.defaults.Choice
import com.zenrelia.questionnaire.domain.step.defaults.NumericDoubleInputStep
import com.zenrelia.questionnaire.domain.step.defaults.SingleChoiceStep
import nl.selvilin.domain.selftest.selftest.model.MultiOptionQuestion
import nl.selvilin.domain.selftest.selftest.model.NumericQuestion
import nl.selvilin.domain.selftest.selftest.model.SelfTestQuestion
import nl.selvilin.domain.selftest.selftest.model.YesOrNoOptionQuestion
import nl.selvilin.selftest.selftest.model.SelfTestChoiceExtra
import nl.selvilin.selftest.selftest.model.SingleChoiceType

fun SelfTestQuestion.mapToQuestionnaireStep(): StepWithAnswer {
    // The when has no else branch, so as an expression it compiles only while these three cases
    // cover every SelfTestQuestion subtype. A new subtype needs its own branch here.
    return when (val question = this) {
        is MultiOptionQuestion -> SingleChoiceStep(
            question.code,
            question.title,
            question.description,
            false,
            question.options.map { option ->
                Choice(
                    text = option.title,
                    extra = SelfTestChoiceExtra(
                        code = option.code,
                        skippablePageCount = calculateSkippablePageCount(
                            skippablePageCount = question.skippablePageCount,
                            skipEnabled = option.skipEnabled
                        ),
                        skipEnabled = option.skipEnabled
                    )
                )
            },
            SingleChoiceType.MULTI
        )
        is NumericQuestion -> NumericDoubleInputStep(
            question.code,
            question.title,
            question.description,
            false,
            null,
            question.minimum.toDouble(),
            question.maximum.toDouble(),
        )
        is YesOrNoOptionQuestion -> SingleChoiceStep(
            question.code,
            question.title,
            question.description,
            false,
            question.options.map { option ->
                Choice(
                    text = option.title,
                    extra = SelfTestChoiceExtra(
                        code = option.code,
                        skippablePageCount = calculateSkippablePageCount(
                            skippablePageCount = question.skippablePageCount,
                            skipEnabled = option.skipEnabled
                        ),
                        skipEnabled = option.skipEnabled
                    )
                )
            },
            SingleChoiceType.YES_OR_NO
        )
    }.let { nextStep -> StepWithAnswer(nextStep, null) }
}

/**
 * Only an explicit true keeps the question's count, and both false and null give 0. For example, a
 * count of 3 with true gives 3, and a count of 3 with null gives 0.
 */
fun calculateSkippablePageCount(
    skippablePageCount: Int,
    skipEnabled: Boolean?
): Int = if (skipEnabled == true) skippablePageCount else 0
