/*
 * Converts the self-test API response into domain models. The response maps each problem area and
 * the general questionnaire, and each question's type string selects which domain question class
 * is built. Each question also gets a skippable page count from its position, and only the first
 * question of a questionnaire can carry a nonzero count.
 */
package nl.selvilin.selftest

import nl.selvilin.domain.selftest.selftest.model.MirroModule
import nl.selvilin.domain.selftest.selftest.model.MultiOptionQuestion
import nl.selvilin.domain.selftest.selftest.model.NumericQuestion
import nl.selvilin.domain.selftest.selftest.model.Options
import nl.selvilin.domain.selftest.selftest.model.Questionnaire
import nl.selvilin.domain.selftest.selftest.model.SelfTest
import nl.selvilin.domain.selftest.selftest.model.SelfTestQuestion
import nl.selvilin.domain.selftest.selftest.model.YesOrNoOptionQuestion
import nl.selvilin.selftest.api.model.MirroModuleDto
import nl.selvilin.selftest.api.model.OptionsDto
import nl.selvilin.selftest.api.model.ProblemAreaDto
import nl.selvilin.selftest.api.model.QuestionRemote
import nl.selvilin.selftest.api.model.QuestionType
import nl.selvilin.selftest.api.model.SelfTestResponse

fun SelfTestResponse.mapToDomain(): SelfTest {
    return SelfTest(
        introduction = this.selfTestIntroduction,
        problemAreas = this.problemAreas.map { it.mapToDomain() },
        generalQuestionnaire = this.generalQuestion.mapToDomain(-1, 1),
    )
}

fun ProblemAreaDto.mapToDomain(): Questionnaire {
    return Questionnaire(
        code = this.code,
        questions = this.questions.mapIndexed { index, questionDto ->
            questionDto.mapToDomain(
                index,
                this.questions.size
            )
        },
        mirro = this.mirroModule.mapToDomain()
    )
}

fun OptionsDto.mapToDomain(): Options {
    return Options(this.code, this.title, this.score, this.skipEnabled)
}

fun MirroModuleDto.mapToDomain(): MirroModule {
    return MirroModule(this.title, this.shortDescription, this.longDescription, this.link, this.blogId,)
}


fun QuestionRemote.mapToDomain(currentQuestionIndex: Int, questionSize: Int): SelfTestQuestion {
    // Any type other than these three throws, and nothing here catches it, so one unsupported
    // question aborts mapping of the whole response.
    return when (QuestionType.fromString(this.type)) {
        QuestionType.SINGLE_CHOICE -> {
            MultiOptionQuestion(
                code = this.code,
                title = this.title,
                description = this.description,
                options = options!!.map { it.mapToDomain() },
                skippablePageCount = getSkippablePageCount(
                    currentQuestionIndex == 0,
                    questionSize
                )
            )
        }

        QuestionType.BOOLEAN -> {
            YesOrNoOptionQuestion(
                code = this.code,
                title = this.title,
                description = this.description,
                options = listOf(
                    Options("true", "Ja", 1, skipEnabled = false),
                    Options("false", "Nee", 1, skipEnabled = false)
                ),
                skippablePageCount = getSkippablePageCount(
                    currentQuestionIndex == 0,
                    questionSize
                )
            )
        }

        QuestionType.SLIDER -> {
            NumericQuestion(
                code = this.code,
                title = this.title,
                description = this.description,
                maximum = this.maximum!!,
                minimum = this.minimum!!,
                skippablePageCount = getSkippablePageCount(
                    currentQuestionIndex == 0,
                    questionSize
                )
            )
        }

        else -> throw Throwable("Question type not supported")
    }
}

/**
 * On the first page, returns the number of pages after it; for example, isFirstPage true with
 * questionSize 5 gives 4, and any later page gives 0.
 */
fun getSkippablePageCount(isFirstPage: Boolean, questionSize: Int): Int {
    return if (isFirstPage) questionSize - 1 else 0
}
