/*
 * Wraps an inflated form spinner layout as a SpinnerField. It shows the inherited label and hint,
 * passes every text change of the inner edit text to onSelectionChanged, and implements the value,
 * error and adapter hooks on that same edit text. The edit text must be an AutoCompleteTextView,
 * because populateSpinnerItem and setValue cast it. The current text is saved into a SavedState
 * bundle and set back on restore.
 */
package nl.selvilin.ui.views

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ViewFormSpinnerFieldBinding
import nl.selvilin.ui.onboarding.views.SpinnerField
import nl.selvilin.ui.utilities.SavedState

class FilledSpinnerField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SpinnerField(context, attrs, defStyleAttr) {

    private lateinit var binding: ViewFormSpinnerFieldBinding

    init {
        binding = ViewFormSpinnerFieldBinding.inflate(LayoutInflater.from(context))

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.FormInput, 0, 0)
        try {
            // When inputWidth is anything other than View.NO_ID, it replaces the spinner's layout
            // width.
            if (inputWidth != View.NO_ID)
                binding.spinner.layoutParams.width = inputWidth

        } finally {
            typedArray.recycle()
        }

        addView(binding.root)

        binding.formLabel.text = label
        binding.spinnerDropdown.hint = hint
        binding.spinner.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This runs on every change, including text set by setValue or
                // onRestoreInstanceState, so the callback sees values set in code as well as
                // picks.
                onSelectionChanged.invoke(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun populateSpinnerItem(adapter: ArrayAdapter<*>) {
        (binding.spinner.editText as AutoCompleteTextView).setAdapter(adapter)
    }

    override fun setError(message: String) {
        binding.inputError.text = message
        binding.inputError.visibility = View.VISIBLE
    }

    override fun removeError() {
        binding.inputError.text = ""
        binding.inputError.visibility = View.GONE
    }

    override fun getValue(): String {
        return binding.spinner.editText?.editableText.toString()
    }

    /**
     * Passing false to setText skips filtering, so the dropdown is not filtered by the new value;
     * the text watcher still fires.
     */
    override fun setValue(value: String) {
        (binding.spinner.editText as AutoCompleteTextView).setText(value, false)
    }

    /**
     * The text is stored under BUNDLE_INPUT_DATA, and onRestoreInstanceState reads the same key,
     * so the two must change together.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.bundle.putString(
            "BUNDLE_INPUT_DATA",
            binding.spinner.editText?.text.toString()
        )
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any other Parcelable goes straight to the superclass and leaves the text as it is.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            binding.spinner.editText?.setText(state.bundle.getString("BUNDLE_INPUT_DATA"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    companion object
}
