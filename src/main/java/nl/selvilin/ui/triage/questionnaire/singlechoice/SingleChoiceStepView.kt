/*
 * Shows a single-choice triage step as tappable choices, with extra handling only for the step
 * whose id is "C-MEDAREA". On that step, setStep hides the "OVERIG" answer from the list and shows
 * a search field. The skip button submits "OVERIG" instead, or falls back to don't-know if no such
 * answer exists. Typing runs filterAnswers, which rebuilds the choices from text and synonym
 * matches and reports the query and hit count through trackSearch. Taps go straight to
 * submitAnswer, while getAnswer returns only the step's earlier answer. Each lateinit callback
 * must be set before its event can fire.
 */
package nl.selvilin.ui.triage.questionnaire.singlechoice

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.isVisible

import nl.selvilin.domain.analytics.TrackSearchItem
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ViewTriageStepSingleChoiceBinding
import nl.selvilin.ui.triage.model.TriageAnswer
import nl.selvilin.ui.triage.questionnaire.TriageStepView
import nl.selvilin.ui.triage.questionnaire.stepmodels.SingleChoiceStep
import nl.selvilin.ui.utilities.extensions.visible

class SingleChoiceStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), TriageStepView<SingleChoiceStep> {
    private val binding = ViewTriageStepSingleChoiceBinding.inflate(LayoutInflater.from(context))
    private lateinit var step: SingleChoiceStep
    private var previousAnswer: SingleChoiceStep.Answer? = null

    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            filterAnswers(editable.toString())
        }
    }

    init {
        addView(binding.root)
    }

    override fun setStep(step: SingleChoiceStep) {
        binding.headerView.setStep(step)

        // The step is stored before the field is cleared: a watcher still attached from an earlier
        // step can fire on the clear and run filterAnswers, and trackSearch, with an empty query
        // against this step.
        this.step = step
        binding.searchField.setText(null)

        previousAnswer = step.previousSelectedAnswer

        binding.choices.orientation = LinearLayout.VERTICAL

        // The "other" option is reached through the skip button on the medical area step
        val answers =
            if (step.id == "C-MEDAREA") {
                step.answers.filterNot { it.answerKey == "OVERIG" }
            } else step.answers

        binding.choices.addChoices(
            choices = answers,
            submitAnswerFunc = ::onChoiceClickListener,
            onInfoIconClicked = ::onInfoIconClicked,
            selectedAnswer = step.previousSelectedAnswer?.answer,
        )

        binding.searchField.isVisible =
            step.id == "C-MEDAREA"

        // Removing before adding keeps repeated setStep calls from stacking several watchers on
        // the field.
        binding.searchField.removeTextChangedListener(searchWatcher)
        if (step.id == "C-MEDAREA") {
            binding.searchField.addTextChangedListener(searchWatcher)
        }

        if (step.isUncertainAllowed) {
            binding.skipButton.visible()
            if (step.id == "C-MEDAREA") binding.skipButton.text =
                context.getString(R.string.special_medical_area_uncertain_text)
            // On the medical area step, a tap submits the "OVERIG" answer from the unfiltered
            // answers, and only calls onDontKnowButtonClicked when that answer is absent.
            binding.skipButton.setOnClickListener {
                if (step.id != "C-MEDAREA") {
                    onDontKnowButtonClicked()
                } else {
                    val otherOptionOfFilteredAnswers =
                        step.answers.firstOrNull { it.answerKey == "OVERIG" }
                    otherOptionOfFilteredAnswers?.let {
                        onChoiceClickListener(it)
                    } ?: onDontKnowButtonClicked()
                }
            }
        }
    }

    fun filterAnswers(query: String) {
        // A blank query, spaces included, shows every answer that setStep shows.
        val answers =
            if (step.id == "C-MEDAREA") {
                step.answers.filterNot { it.answerKey == "OVERIG" }
            } else step.answers
        val filteredAnswers =
            if (query.isNotBlank()) filterBy(answers, query) else answers

        // Every text change is tracked, blank ones included; a blank query reports the full count
        // of shown answers.
        trackSearch(TrackSearchItem(query, filteredAnswers.size))

        binding.choices.addChoices(
            choices = filteredAnswers,
            submitAnswerFunc = ::onChoiceClickListener,
            onInfoIconClicked = ::onInfoIconClicked,
            selectedAnswer = step.previousSelectedAnswer?.answer,
        )
    }

    /**
     * The query is trimmed and compared case-insensitively. Example: " knee " keeps an answer
     * whose text is "Knee pain", or one with a synonym containing "KNEE".
     */
    fun filterBy(list: List<TriageAnswer>, query: String): List<TriageAnswer> {
        return list.filter {
            it.text.contains(query.trim(), ignoreCase = true)
                    || it.synonyms.any { synonym -> synonym.contains(query.trim(), ignoreCase = true) }
        }
    }


    override fun getQuestionId(): String {
        return step.id
    }

    /**
     * previousAnswer is only set from the step in setStep, so a tapped choice does not change what
     * this returns.
     */
    override fun getAnswer(): SingleChoiceStep.Answer? {
        return previousAnswer
    }

    /**
     * Each tap submits at once, wrapping only the tapped answer's id.
     */
    private fun onChoiceClickListener(answer: TriageAnswer) {
        submitAnswer(SingleChoiceStep.Answer(answer.answerId))
    }

    /**
     * This forwards to the onInfoIconClicked callback property, which must be assigned before any
     * info icon is tapped.
     */
    fun onInfoIconClicked(tag: String) {
        onInfoIconClicked.invoke(tag)
    }

    lateinit var onDontKnowButtonClicked: () -> Unit
    lateinit var trackSearch: (TrackSearchItem) -> Unit
    lateinit var submitAnswer: (SingleChoiceStep.Answer?) -> Unit
    lateinit var onInfoIconClicked: (String) -> Unit
}
