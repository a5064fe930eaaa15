/*
 * Runs a self-test flow in which a test is loaded, a questionnaire is built from the chosen
 * problem areas, the answers are submitted and one result area is picked, with each step reporting
 * through its own StateFlow. Both loaders store the test in selfTest, which every later step
 * reads, so getSelfTest or closeCurrentAndGetSelfTest must succeed before getQuestionnaire,
 * sendQuestionnaireAnswers or getComplaintAreaData is called. A submission fills selfTestResults,
 * and selectProblemArea, getResults and getMirroDetails read that list afterwards. RxJava work
 * runs on the io scheduler, and every subscribe callback runs on the Android main thread.
 */
package nl.selvilin.selftest.selftest

import com.zenrelia.questionnaire.domain.Questionnaire
import com.zenrelia.questionnaire.domain.StepWithAnswer
import com.zenrelia.questionnaire.domain.step.defaults.NumericDoubleInputStep
import com.zenrelia.questionnaire.domain.step.defaults.SingleChoiceStep
import com.zenrelia.questionnaire.ui.QuestionnaireArgs

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.analytics.EventParam
import nl.selvilin.domain.selftest.selftest.model.MirroModule
import nl.selvilin.domain.selftest.selftest.model.QuestionnaireAnswer
import nl.selvilin.domain.selftest.selftest.model.SelectedProblemArea
import nl.selvilin.domain.selftest.selftest.model.SelfTest
import nl.selvilin.domain.selftest.selftest.model.SelfTestAnswer
import nl.selvilin.domain.selftest.selftest.model.SelfTestQuestion
import nl.selvilin.domain.selftest.selftest.model.SelfTestResult
import nl.selvilin.domain.selftest.selftest.model.SelfTestSeverity
import nl.selvilin.domain.selftest.usecase.CloseCurrentAndGetSelfTestUseCase
import nl.selvilin.domain.selftest.usecase.GetSelfTestUseCase
import nl.selvilin.domain.selftest.usecase.RemoveTrajectoryFromDaoUseCase
import nl.selvilin.domain.selftest.usecase.SaveTrajectoryUseCase
import nl.selvilin.domain.selftest.usecase.SelectNoProblemAreaUseCase
import nl.selvilin.domain.selftest.usecase.SelectProblemAreaUseCase
import nl.selvilin.domain.selftest.usecase.SubmitTestUseCase
import nl.selvilin.selftest.selftest.mapper.mapToQuestionnaireStep
import nl.selvilin.selftest.selftest.model.ComplaintArea
import nl.selvilin.selftest.selftest.model.ComplaintAreaWrapper
import nl.selvilin.selftest.selftest.model.QuestionnaireWrapper
import nl.selvilin.selftest.selftest.model.SelfTestChoiceExtra
import nl.selvilin.selftest.selftest.model.SingleChoiceType
import nl.selvilin.selftest.selftest.model.result.ComplaintResultItem
import nl.selvilin.selftest.selftest.model.result.ComplaintSeverityChatItem
import nl.selvilin.selftest.selftest.model.result.ResultItem
import nl.selvilin.selftest.selftest.model.result.ResultPageHeader
import nl.selvilin.selftest.selftest.model.result.ResultWrapper
import nl.selvilin.selftest.selftest.model.result.SeverityType
import nl.selvilin.selftest.selftest.questionnaire.AppQuestionnaireViewRegistry
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseViewModel

/**
 * PageTracker is delegated to the injected pageTracker, so the trackEvent call in trackResultEvent
 * goes straight to it.
 */
class SelfTestViewModel(
    private val getSelfTestUseCase: GetSelfTestUseCase,
    private val closeCurrentAndGetSelfTestUseCase: CloseCurrentAndGetSelfTestUseCase,
    private val removeTrajectoryFromDaoUseCase: RemoveTrajectoryFromDaoUseCase,
    private val submitTestUseCase: SubmitTestUseCase,
    private val selectProblemAreaUseCase: SelectProblemAreaUseCase,
    private val selectNoProblemAreaUseCase: SelectNoProblemAreaUseCase,
    private val saveTrajectoryUseCase: SaveTrajectoryUseCase,
    private val pageTracker: PageTracker,
) : BaseViewModel(), PageTracker by pageTracker {

    /**
     * Assigned only by selectProblemArea; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedProblem: ResultWrapper
    /**
     * Starts as true and is overwritten by mapResults on each successful submission.
     */
    var hasProblems = true

    /**
     * Assigned only when a load succeeds; every method that reads it throws if no load has
     * completed.
     */
    private lateinit var selfTest: SelfTest
    /**
     * Holds only results whose severity is not BARELY, in the order the server returned them, and
     * is rebuilt on each submission.
     */
    private val selfTestResults = mutableListOf<ResultWrapper>()
    /**
     * Stays 1 until a submission returns a score, and is then sent along with the selected problem
     * area.
     */
    private var generalQuestionScore: Int = 1
    /**
     * The ordered questions for the next questionnaire; the general questionnaire is always
     * appended last.
     */
    private val selectedComplaintAreaQuestions: MutableList<SelfTestQuestion> = mutableListOf()

    /**
     * Each status is written through a private MutableStateFlow and exposed read-only, so only
     * this class can change it.
     */
    private val selfTestStatusMutable = MutableStateFlow<SelfTestRequestStatus>(SelfTestRequestStatus.Idle)
    val selfTestRequestStatus: StateFlow<SelfTestRequestStatus> = selfTestStatusMutable

    private val submitSelfTestStatusMutable = MutableStateFlow<SubmitSelfTestRequestStatus>(SubmitSelfTestRequestStatus.Idle)
    val submitSelfTestRequestStatus: StateFlow<SubmitSelfTestRequestStatus> = submitSelfTestStatusMutable

    private val selectProblemAreaStatusMutable = MutableStateFlow<SelectProblemAreaRequestStatus>(SelectProblemAreaRequestStatus.Idle)
    val selectProblemAreaStatus: StateFlow<SelectProblemAreaRequestStatus> = selectProblemAreaStatusMutable

    fun getSelfTest() {
        selfTestStatusMutable.value = SelfTestRequestStatus.Loading
        // The disposable is added to the shared bag, and the result is observed on the main thread
        // before selfTest and the status are updated.
        disposables += getSelfTestUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Must be set before handleSelfTestResult, which reads selfTest to build the
                    // question list.
                    selfTest = it
                    handleSelfTestResult()
                },
                {
                    selfTestStatusMutable.value = SelfTestRequestStatus.Error(it)
                    Sentry.captureException(it)
                }
            )
    }

    fun closeCurrentAndGetSelfTest() {
        selfTestStatusMutable.value = SelfTestRequestStatus.Loading
        // The new test is stored inside flatMapCompletable on the io thread, and success is
        // reported only after the trajectory removal completes; if the removal fails, selfTest is
        // already replaced but the status becomes Error.
        disposables += closeCurrentAndGetSelfTestUseCase()
            .flatMapCompletable {
                selfTest = it
                removeTrajectoryFromDaoUseCase()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    handleSelfTestResult()
                },
                {
                    selfTestStatusMutable.value = SelfTestRequestStatus.Error(it)
                    Sentry.captureException(it)
                }
            )
    }

    /**
     * Selects every problem area by default, so the question list is ready before Success is
     * emitted.
     */
    private fun handleSelfTestResult() {
        initSelectedComplaintsArea()
        selfTestStatusMutable.value = SelfTestRequestStatus.Success(selfTest)
    }

    /**
     * One ComplaintArea per problem area, carrying only its code and in the order of
     * selfTest.problemAreas.
     */
    fun getComplaintAreaData(): ComplaintAreaWrapper {
        val areas = selfTest.problemAreas.map {
            ComplaintArea(code = it.code)
        }
        return ComplaintAreaWrapper(areas)
    }

    /**
     * Matches each area by building a ComplaintArea from its code and checking whether the list
     * contains it, so the result follows selfTest order, not argument order. For example, with
     * areas A, B and C and an argument [C, A], the list becomes the questions of A, then those of
     * C, then the general questionnaire. An empty argument leaves only the general questionnaire,
     * and repeated entries add nothing.
     */
    fun initSelectedComplaintsArea(complaintAreas: List<ComplaintArea> = getComplaintAreaData().complaintAreas) {
        selectedComplaintAreaQuestions.clear()
        selfTest.problemAreas.filter { ComplaintArea(code = it.code) in complaintAreas }.forEach {
            selectedComplaintAreaQuestions.addAll(it.questions)
        }
        selectedComplaintAreaQuestions.add(selfTest.generalQuestionnaire)
    }

    /**
     * Call after initSelectedComplaintsArea, because the steps mirror
     * selectedComplaintAreaQuestions at the moment of the call; the same step list goes into both
     * the args and the wrapper.
     */
    fun getQuestionnaire(): QuestionnaireWrapper {
        val steps = selectedComplaintAreaQuestions.map {
            it.mapToQuestionnaireStep()
        }
        val questionnaireArgs = QuestionnaireArgs(
            questionnaire = Questionnaire("1", "SelfTest"),
            steps = steps,
            viewRegistry = AppQuestionnaireViewRegistry.registry,
        )
        return QuestionnaireWrapper(args = questionnaireArgs, steps = steps)
    }

    /**
     * Unanswered steps are dropped. An unsupported step type throws from mapQuestionnaireAnswers
     * before the status changes, so the exception reaches the caller.
     */
    fun sendQuestionnaireAnswers(answers: List<StepWithAnswer>) {
        val answerList = mutableListOf<QuestionnaireAnswer>()
        answers.forEach {
            val questionnaireAnswer = mapQuestionnaireAnswers(it)
            if (questionnaireAnswer != null) {
                answerList.add(questionnaireAnswer)
            }
        }
        val selfTestAnswer = SelfTestAnswer(answerList)
        submitSelfTestStatusMutable.value = SubmitSelfTestRequestStatus.Loading
        disposables += submitTestUseCase(selfTestAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // mapResults must run first, because it sets hasProblems, which is checked on
                    // the next line.
                    mapResults(it)
                    if (hasProblems) {
                        submitSelfTestStatusMutable.value = SubmitSelfTestRequestStatus.Problematic
                    } else {
                        // Starts a second request; the submit status stays Loading until that
                        // request finishes.
                        handleHealthyCase()
                    }
                },
                {
                    submitSelfTestStatusMutable.value = SubmitSelfTestRequestStatus.Error(it)
                    Sentry.captureException(it)
                }
            )
    }

    private fun handleHealthyCase() {
        disposables += selectNoProblemAreaUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    submitSelfTestStatusMutable.value = SubmitSelfTestRequestStatus.Healthy(it.adviceText)
                },
                {
                    submitSelfTestStatusMutable.value = SubmitSelfTestRequestStatus.Error(it)
                    Sentry.captureException(it)
                }
            )
    }

    /**
     * Only the submit status returns to Idle; the stored results and scores are kept.
     */
    fun resetQuestionnaireState() {
        submitSelfTestStatusMutable.value = SubmitSelfTestRequestStatus.Idle
    }

    fun selectProblemArea(code: String) {
        // The non-null assertion throws synchronously, before Loading is set, when the code is not
        // among the stored results, for example for a BARELY area or before any submission.
        selectedProblem = selfTestResults.firstOrNull { it.code == code }!!
        val selectedProblemArea = SelectedProblemArea(
            generalQuestionScore = generalQuestionScore,
            problemAreaCode = code,
            score = selectedProblem.score,
        )
        selectProblemAreaStatusMutable.value = SelectProblemAreaRequestStatus.Loading
        disposables += selectProblemAreaUseCase(selectedProblemArea)
            .concatMap {
                if (it.useMirro == true) {
                    saveTrajectoryUseCase(selectedProblem.mirro, it)
                } else {
                    // Set from inside the chain on the io thread; the -1 that follows then reaches
                    // the success handler, which replaces this status with Success(-1).
                    selectProblemAreaStatusMutable.value = SelectProblemAreaRequestStatus.NoTrajectory(it.adviceText)
                    Single.just(-1L)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    selectProblemAreaStatusMutable.value = SelectProblemAreaRequestStatus.Success(it)
                },
                {
                    selectProblemAreaStatusMutable.value = SelectProblemAreaRequestStatus.Error(it)
                    Sentry.captureException(it)
                }
            )
    }

    fun resetSelectComplaintState() {
        selectProblemAreaStatusMutable.value = SelectProblemAreaRequestStatus.Idle
    }

    /**
     * With results A (non-BARELY) and B (BARELY), only A is stored, while the tracked amount is 2
     * because it counts every returned result. A result code that is not in selfTest.problemAreas
     * throws through the non-null assertion.
     */
    private fun mapResults(selfTestResult: SelfTestResult) {
        selfTestResults.clear()
        generalQuestionScore = selfTestResult.generalQuestionScore
        hasProblems = selfTestResult.hasProblems
        trackResultEvent(selfTestResult.results.size)
        selfTestResult.results.forEach { problemAreaResult ->
            val questionnaire = selfTest.problemAreas.firstOrNull { it.code == problemAreaResult.problemAreaCode }!!
            val mirro = questionnaire.mirro
            if (problemAreaResult.severity != SelfTestSeverity.BARELY){
                selfTestResults.add(
                    ResultWrapper(
                        mirro = mirro,
                        code = problemAreaResult.problemAreaCode,
                        severity = problemAreaResult.severity,
                        score = problemAreaResult.score,
                    )
                )
            }
        }
    }

    /**
     * The count is sent as a Float value under the SELF_TEST_RESULT_AMOUNT parameter.
     */
    private fun trackResultEvent(amount: Int) {
        val keyParams = arrayOf(
            EventParam.SELF_TEST_RESULT_AMOUNT to amount.toFloat()
        )
        trackEvent(AnalyticsEvent(EventKey.SelfTestResult, *keyParams))
    }

    private fun mapQuestionnaireAnswers(answer: StepWithAnswer): QuestionnaireAnswer? {
        // A step without an answer produces no entry.
        val stepAnswer = answer.answer ?: return null

        return when (answer.step) {
            is SingleChoiceStep -> {
                val singleChoiceAnswer = stepAnswer as SingleChoiceStep.Answer
                // The step's extra and the chosen option's extra are cast, so a step whose extras
                // are not these types throws ClassCastException.
                when (answer.step.extra as SingleChoiceType) {
                    SingleChoiceType.YES_OR_NO -> {
                        // Kotlin's toBoolean is true only for "true" ignoring case, so any other
                        // code is sent as false in the boolean slot.
                        QuestionnaireAnswer(
                            answer.step.id,
                            (singleChoiceAnswer.answer.extra as SelfTestChoiceExtra).code.toBoolean(),
                            null,
                            null
                        )
                    }

                    // The option code is sent unchanged in the string slot.
                    SingleChoiceType.MULTI -> {
                        QuestionnaireAnswer(
                            answer.step.id,
                            null,
                            null,
                            (singleChoiceAnswer.answer.extra as SelfTestChoiceExtra).code
                        )
                    }
                }
            }

            is NumericDoubleInputStep -> {
                // toInt truncates toward zero, so 7.9 becomes 7 and -2.5 becomes -2; the value
                // fills the integer slot.
                val numberQuestion = stepAnswer as NumericDoubleInputStep.Answer
                QuestionnaireAnswer(
                    answer.step.id,
                    null,
                    numberQuestion.answer.toInt(),
                    null
                )
            }

            else -> throw Throwable("Unexpected Answer Type")
        }
    }

    /**
     * Starts with the header and a severity chat item, then adds one item per stored result in
     * stored order; with no stored results the list holds only those two items.
     */
    fun getResults(): List<ResultItem> {
        val result: MutableList<ResultItem> =
            mutableListOf(
                ResultPageHeader(
                    R.string.self_test_result_title,
                    R.string.self_test_result_text
                ),
                ComplaintSeverityChatItem(SeverityType.BEST)
            )
        selfTestResults.forEach {
            result.add(
                ComplaintResultItem(
                    it.mirro.title,
                    it.mirro.shortDescription,
                    it.mirro.link,
                    it.code
                )
            )
        }
        return result
    }

    /**
     * Returns null when the code is not among the stored non-BARELY results.
     */
    fun getMirroDetails(code: String): MirroModule? {
        return selfTestResults.firstOrNull { it.code == code }?.mirro
    }

    companion object

}
