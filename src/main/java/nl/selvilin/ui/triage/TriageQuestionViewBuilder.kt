/*
 * Turns one triage question into the matching step view, chosen by its domain question type, and
 * returns null for any type without a branch. Each branch builds its view and turns a previous
 * answer into that step's Answer model only when the stored answer has the same type. It hands
 * both to setStep and wires the view's callbacks to the lambdas the TriageViewFunctionProvider
 * returns. It then sets the starting state of the next button through the provider: enabled when
 * the question is optional or a previous answer was restored.
 */
package nl.selvilin.ui.triage

import android.content.Context
import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.domain.model.triage.DomainTriageQuestionType
import nl.selvilin.ui.smartlook.SmartLookService
import nl.selvilin.ui.triage.model.TriagePreviousAnswer
import nl.selvilin.ui.triage.model.TriageQuestion
import nl.selvilin.ui.triage.questionnaire.TriageStepView
import nl.selvilin.ui.triage.questionnaire.booleanchoice.BooleanChoiceStepView
import nl.selvilin.ui.triage.questionnaire.datepicker.DatePickerStepView
import nl.selvilin.ui.triage.questionnaire.imageupload.ImageUploadingStepView
import nl.selvilin.ui.triage.questionnaire.infoview.InfoStepView
import nl.selvilin.ui.triage.questionnaire.multiline.MultiLineQuestionStepView
import nl.selvilin.ui.triage.questionnaire.multiplechoice.MultipleChoiceStepView
import nl.selvilin.ui.triage.questionnaire.singlechoice.SingleChoiceStepView
import nl.selvilin.ui.triage.questionnaire.singlelinedescriptive.SingleLineDescriptiveStepView
import nl.selvilin.ui.triage.questionnaire.slider.SliderChoiceStepView
import nl.selvilin.ui.triage.questionnaire.stepmodels.BooleanChoiceStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.DatePickerStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.ImageUploadingStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.InfoStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.MultiLineQuestionStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.MultipleChoiceStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.SingleChoiceStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.SingleLineDescriptiveStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.SliderChoiceStep
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Singleton builder whose Koin lookups are delegated to SelvilinKoinComponent.
 */
object TriageQuestionViewBuilder : KoinComponent by SelvilinKoinComponent {
    /**
     * Resolved lazily by the inject delegate on first use, which happens only in the photo branch.
     */
    private val smartLookService: SmartLookService by inject()

    /**
     * A new view is created on every call; a null result means the question type has no step view
     * here.
     */
    fun build(
        context: Context,
        triageQuestion: TriageQuestion,
        answer: TriagePreviousAnswer?,
        functionProvider: TriageViewFunctionProvider,
    ): TriageStepView<*>? =
        when (triageQuestion.questionTypeDomain) {
            // Instructions carry no answer, so the step always gets null and the next button is
            // enabled only for optional instructions; a required one starts disabled.
            DomainTriageQuestionType.INSTRUCTION ->
                InfoStepView(context).apply {
                    setStep(InfoStep.newInstance(triageQuestion, null))
                    functionProvider.setNextButtonEnabled()(!triageQuestion.isRequired)
                }
            DomainTriageQuestionType.BOOLEAN ->
                BooleanChoiceStepView(context).apply {
                    // Stored numeric answers arrive as Double and are truncated to an Int, so 1.0
                    // becomes 1; a previous answer of another type is ignored rather than cast,
                    // since the cast would throw.
                    val booleanAnswer =
                        if (answer != null && answer.type == DomainTriageQuestionType.BOOLEAN) {
                            BooleanChoiceStep.Answer(
                                selectedAnswers = (answer.answer as Double).toInt(),
                            )
                        } else {
                            null
                        }

                    setStep(BooleanChoiceStep.newInstance(triageQuestion, booleanAnswer))
                    submitAnswer = functionProvider.submitAnswer()
                    onDontKnowButtonClicked = functionProvider.submitDontKnow()
                    functionProvider.setNextButtonEnabled()(
                        !triageQuestion.isRequired || booleanAnswer != null,
                    )
                }
            DomainTriageQuestionType.SINGLE_SELECTION ->
                SingleChoiceStepView(context).apply {
                    val singleChoiceAnswer =
                        if (answer != null && answer.type == DomainTriageQuestionType.SINGLE_SELECTION) {
                            // Same Double-to-Int conversion as the boolean branch: a stored 2.0
                            // reselects answer 2.
                            SingleChoiceStep.Answer(selectedAnswers = (answer.answer as Double).toInt())
                        } else {
                            null
                        }
                    setStep(SingleChoiceStep.newInstance(triageQuestion, singleChoiceAnswer))
                    submitAnswer = functionProvider.submitAnswer()
                    // Info icon taps hand a String to the provider's dialog function.
                    onInfoIconClicked = functionProvider.showInformationDialog()
                    onDontKnowButtonClicked = functionProvider.submitDontKnow()
                    // Only the single-selection view receives the search tracking callback.
                    trackSearch = functionProvider.trackSearchEvent()
                    functionProvider.setNextButtonEnabled()(
                        !triageQuestion.isRequired || singleChoiceAnswer != null,
                    )
                }
            DomainTriageQuestionType.SINGLE_LINE_DESCRIPTIVE ->
                SingleLineDescriptiveStepView(context).apply {
                    // Holds the restored text answer; null when no text answer of this type
                    // exists.
                    val answerWeight =
                        if (answer != null &&
                            answer.type ==
                            DomainTriageQuestionType.SINGLE_LINE_DESCRIPTIVE
                        ) {
                            SingleLineDescriptiveStep.Answer(answerText = answer.answer as String)
                        } else {
                            null
                        }
                    setStep(SingleLineDescriptiveStep.newInstance(triageQuestion, answerWeight))
                    onDontKnowButtonClicked = functionProvider.submitDontKnow()
                    // The provider's lambda is stored on the view as well as called once here for
                    // the initial state.
                    setNextButtonEnabled = functionProvider.setNextButtonEnabled()
                    setNextButtonEnabled!!.invoke(!triageQuestion.isRequired || answerWeight != null)
                }
            DomainTriageQuestionType.SLIDER ->
                SliderChoiceStepView(context).apply {
                    val sliderValue =
                        if (answer != null && answer.type ==
                            DomainTriageQuestionType.SLIDER
                        ) {
                            // Slider positions are also stored as Double; 3.0 restores selected
                            // value 3.
                            SliderChoiceStep.Answer(selectedAnswer = (answer.answer as Double).toInt())
                        } else {
                            null
                        }
                    setStep(SliderChoiceStep.newInstance(triageQuestion, sliderValue))
                    setNextButtonEnabled = functionProvider.setNextButtonEnabled()
                    // Called immediately: a required slider with no stored value gets false.
                    setNextButtonEnabled.invoke(!triageQuestion.isRequired || sliderValue != null)
                    onDontKnowButtonClicked = functionProvider.submitDontKnow()
                }
            DomainTriageQuestionType.MULTI_SELECTION ->
                MultipleChoiceStepView(context).apply {
                    val multipleChoiceAnswer =
                        if (answer != null && answer.type == DomainTriageQuestionType.MULTI_SELECTION) {
                            // The stored selection is passed on as a list of Ints without
                            // conversion.
                            MultipleChoiceStep.Answer(selectedAnswers = answer.answer as List<Int>)
                        } else {
                            null
                        }
                    // Both listeners are registered before setStep here, unlike the other branches
                    // apart from the photo branch's image loader, so they are in place when the
                    // step is applied.
                    setOnNextButtonEnabledListener(functionProvider.setNextButtonEnabled())
                    setOnInfoIconClicked(functionProvider.showInformationDialog())
                    setStep(MultipleChoiceStep.newInstance(triageQuestion, multipleChoiceAnswer))
                    onDontKnowButtonClicked = functionProvider.submitDontKnow()
                    functionProvider.setNextButtonEnabled()(
                        !triageQuestion.isRequired || multipleChoiceAnswer != null,
                    )
                }
            // Free-text questions use the multi-line view; the stored text is cast to String, so a
            // non-String payload with this type throws.
            DomainTriageQuestionType.DESCRIPTIVE ->
                MultiLineQuestionStepView(context).apply {
                    val answerDescriptive =
                        if (answer != null && answer.type == DomainTriageQuestionType.DESCRIPTIVE) {
                            MultiLineQuestionStep.Answer(answer.answer as String)
                        } else {
                            null
                        }
                    setStep(MultiLineQuestionStep.newInstance(triageQuestion, answerDescriptive))
                    onDontKnowButtonClicked = functionProvider.submitDontKnow()
                    setNextButtonEnabled = functionProvider.setNextButtonEnabled()
                    setNextButtonEnabled.invoke(!triageQuestion.isRequired || answerDescriptive != null)
                }
            DomainTriageQuestionType.DESCRIPTIVE_WITH_PHOTO ->
                ImageUploadingStepView(context).apply {
                    val answerDescriptiveWithImage =
                        if (answer != null && answer.type == DomainTriageQuestionType.DESCRIPTIVE_WITH_PHOTO) {
                            ImageUploadingStep.Answer(
                                textAnswer = answer.description ?: "",
                                imageUrlList = answer.images as List<String>,
                            )
                        } else {
                            null
                        }
                    setLoadPreviousImagesListener(functionProvider.loadPreviousImages())
                    setStep(ImageUploadingStep.newInstance(triageQuestion, answerDescriptiveWithImage))
                    // A bound reference to the injected service's hideView is handed to the view;
                    // this is the only place the service is used.
                    hideViewFromSmartLook = smartLookService::hideView
                    onDontKnowButtonClicked = functionProvider.submitDontKnow()
                    // Removing an image is delegated to the provider, which receives the
                    // UploadImageModel of the cancelled image.
                    setOnCancelImageClicked(functionProvider.removeAttachment())
                    setNextButtonEnabled = functionProvider.setNextButtonEnabled()
                    setNextButtonEnabled?.invoke(!triageQuestion.isRequired || answerDescriptiveWithImage != null)
                    setAddAttachmentsListener(functionProvider.showAttachmentDialog())
                }
            // This branch is wrapped in a block, whose last expression, the view from apply,
            // becomes the value of the when.
            DomainTriageQuestionType.DATE -> {
                DatePickerStepView(context).apply {
                    val answerDate =
                        if (answer != null && answer.type == DomainTriageQuestionType.DATE) {
                            // The date is restored as the stored string unchanged; no parsing
                            // happens here.
                            DatePickerStep.Answer(dateString = answer.answer as String)
                        } else {
                            null
                        }
                    setStep(DatePickerStep.newInstance(triageQuestion, answerDate))
                    onDontKnowButtonClicked = functionProvider.submitDontKnow()
                    setNextButtonEnabled =
                        functionProvider.setNextButtonEnabled()
                    setNextButtonEnabled.invoke(
                        !triageQuestion.isRequired || answerDate != null,
                    )
                }
            }
            else -> null
        }
}
