/*
 * Handles a date-of-birth triage step in which the field takes no typing and instead opens a
 * Material date picker. The picked date is formatted and checked as an age, then either stored as
 * the answer or shown as an error. setStep fills the header, restores any earlier answer into both
 * the field and answer, shows the optional skip button and wires the picker. getQuestionId needs
 * setStep first, because step is lateinit. The owner must set setNextButtonEnabled and
 * onDontKnowButtonClicked before the user acts, and the view's context must be a FragmentActivity
 * to host the dialog.
 */
package nl.selvilin.ui.triage.questionnaire.datepicker

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.time.ZoneOffset
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ViewTriageStepDatePickerBinding
import nl.selvilin.ui.triage.questionnaire.TriageStepView
import nl.selvilin.ui.triage.questionnaire.stepmodels.DatePickerStep
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.extensions.formatLocalDateTime
import nl.selvilin.ui.utilities.extensions.visible

class DatePickerStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), TriageStepView<DatePickerStep> {

    private val binding = ViewTriageStepDatePickerBinding.inflate(LayoutInflater.from(context))

    lateinit var setNextButtonEnabled: (Boolean) -> Unit
    lateinit var onDontKnowButtonClicked: () -> Unit
    private var previousAnswer: DatePickerStep.Answer? = null
    /**
     * Formatted date string that getAnswer reports. It is set from a restored answer or from a
     * pick that passes validation, and it is left unchanged when a pick fails.
     */
    private var answer: String? = null
    private lateinit var step: DatePickerStep

    init {
        addView(binding.root)
    }

    override fun getQuestionId(): String {
        return step.id
    }

    override fun getAnswer(): DatePickerStep.Answer? {
        // Null when nothing was restored or validly picked, so no answer is reported.
        return answer?.let {
            DatePickerStep.Answer(dateString = it)
        }
    }

    override fun setStep(step: DatePickerStep) {
        binding.headerView.setStep(step)
        this.step = step
        previousAnswer = step.previousSelectedAnswer

        previousAnswer?.let { previousAnswer ->
            previousAnswer.answer?.let {
                binding.birthDateField.setValue(it)
                answer = it
            }
        }

        if (step.isUncertainAllowed) {
            binding.skipButton.visible()
            binding.skipButton.setOnClickListener {
                onDontKnowButtonClicked()
            }
        }
        initDatePickerView()
    }

    private fun initDatePickerView() {
        // TYPE_NULL keeps the soft keyboard from opening, so the date is entered only through the
        // picker dialog.
        binding.birthDateField.setInputType(InputType.TYPE_NULL)
        binding.birthDateField.setOnTextAreaClicked {
            // The current moment, taken as UTC epoch millis, becomes the calendar's end bound. The
            // picker opens on today, and its positive button formats picker.selection, validates
            // it and updates the field, error and next button. The dialog is shown through the
            // activity's support fragment manager under the tag datePicker.
            val maxDateMillis = LocalDateTime
                .now()
                .atZone(ZoneId.ofOffset(UTC, ZoneOffset.UTC))
                .toInstant()
                .toEpochMilli()

            // Build a date picker dialog.
            val picker: MaterialDatePicker<Long> = MaterialDatePicker.Builder.datePicker()
                .setTitleText(R.string.birth_date_picker_title)
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .setCalendarConstraints(
                    CalendarConstraints.Builder()
                        .setEnd(maxDateMillis)
                        .build()
                )
                .build()

            // Get picked date in milliseconds from date picker dialog.
            // If returned null, the text area is left empty.
            val function = { it: Long ->
                val formattedDateTime = picker.selection?.formatLocalDateTime(
                    DateFormat.TRIAGE_BIRTH_DATE_FORMAT
                ).orEmpty()
                binding.birthDateField.setValue(formattedDateTime)
                val validity = isBirthDateValid(formattedDateTime)

                if (validity.first) {
                    // A valid pick clears any earlier error, enables moving on and stores the
                    // field's displayed text as the answer.
                    binding.birthDateField.removeError()
                    setNextButtonEnabled(true)
                    answer = binding.birthDateField.value.toString()
                } else {
                    // Both failing branches of validateAge supply an error resource, which is
                    // resolved to text for the field.
                    validity.second?.let { errorIntegerResource ->
                        val errorString = context.resources.getString(errorIntegerResource)
                        binding.birthDateField.setError(errorString)
                    }
                    setNextButtonEnabled(false)
                }
            }

            // Attach listeners to date picker dialog to catch
            // users actions.
            picker.addOnPositiveButtonClickListener { function(it) }

            // Show date picker dialog.
            picker.show((context as FragmentActivity).supportFragmentManager, "datePicker")
        }
    }

    /**
     * Returns whether the date passes, paired with an error string resource that is null when it
     * does.
     */
    private fun isBirthDateValid(dateToValidate: String): Pair<Boolean, Int?> {
        val calculatedAge = calculateAge(dateToValidate)
        return validateAge(calculatedAge)
    }

    private fun validateAge(age: Int): Pair<Boolean, Int?> {
        when {
            // -1 is calculateAge's marker for an empty string or a future date, and it maps to the
            // generic age error.
            age == -1 -> {
                return false to R.string.age_field_error
            }
            // Accepted ages run from 0 to 120 inclusive, so 121 gives the over-limit error.
            age > 120 || age < 0 -> {
                return false to R.string.triage_age_over_limit_error
            }
            else -> {
                return true to null
            }
        }
    }

    private fun calculateAge(birthDate: String): Int {
        when {
            birthDate.isEmpty() -> {
                return -1
            }
            else -> {
                // Parsing uses the same format the picker output was written with. A string in
                // another shape would throw DateTimeParseException.
                val localDate = LocalDate.parse(birthDate, DateFormat.TRIAGE_BIRTH_DATE_FORMAT)
                val currentDate = LocalDate.now()
                if (currentDate.isBefore(localDate)) {
                    return -1
                } else {
                    // Period counts whole years, so a birthday not yet reached this year gives one
                    // less, and a birth date under a year ago gives 0, which validateAge accepts.
                    val age = Period.between(localDate, currentDate)
                    return age.years
                }
            }
        }
    }

    companion object {
        /**
         * Zone prefix for ZoneId.ofOffset; combined with ZoneOffset.UTC it yields the zone named
         * UTC.
         */
        private const val UTC = "UTC"
    }
}
