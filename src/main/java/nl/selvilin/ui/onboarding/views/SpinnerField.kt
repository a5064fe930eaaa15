/*
 * A labelled dropdown form field that inflates its own layout and reads its label, hint and width
 * from the FormInput styleable. It reports each text change through onSelectionChanged. Callers
 * fill the list with setupSpinner, read and write the text with getValue and setValue, and toggle
 * the error border and message. Child views do not save their own state; the field saves and
 * restores its text itself.
 */
package nl.selvilin.ui.onboarding.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.os.Parcelable
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ViewFormSpinnerFieldBinding
import nl.selvilin.ui.utilities.SavedState
import nl.selvilin.ui.utilities.changeColor

open class SpinnerField @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
	
	val binding = ViewFormSpinnerFieldBinding.inflate(LayoutInflater.from(context))
	
	/**
	 * Receives the whole current text on every change, including changes from setValue and from
	 * restoring state.
	 */
	open var onSelectionChanged: (String) -> Unit = {}
	
	var label: String? = null
	var hint: String? = null
	var inputWidth: Int = 0
	
	init {
		val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.FormInput, 0, 0)
		try {
			label = ta.getString(R.styleable.FormInput_input_label)
			hint = ta.getString(R.styleable.FormInput_hint)
			// A value of -1 means the attribute is absent, so the layout's own width is kept; a dp
			// value arrives here already converted to pixels.
			inputWidth = ta.getDimensionPixelSize(R.styleable.FormInput_field_width, -1)
			if (inputWidth != -1)
				binding.spinner.layoutParams.width = inputWidth
		} finally {
			// This runs in finally so the TypedArray is recycled even if reading an attribute
			// throws.
			ta.recycle()
		}
		addView(binding.root)
		binding.formLabel.text = label
		binding.spinnerDropdown.hint = hint
		binding.spinner.editText?.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				onSelectionChanged(s.toString())
			}
			
			override fun afterTextChanged(s: Editable?) {}
		})
	}
	
	fun setupSpinner(data: Array<String>, layoutResourceId: Int) {
		val adapter = ArrayAdapter(binding.root.context, layoutResourceId, data)
		populateSpinnerItem(adapter)
	}
	
	/**
	 * The cast requires the spinner's edit text to be an AutoCompleteTextView; subclasses may
	 * attach the adapter differently.
	 */
	open fun populateSpinnerItem(adapter: ArrayAdapter<*>) {
		(binding.spinner.editText as AutoCompleteTextView).setAdapter(adapter)
	}
	
	open fun setError(message: String) {
		val color = context.resources.getColor(R.color.mi_error, null)
		binding.spinner.background?.changeColor(
			color, context.resources.getDimensionPixelSize(R.dimen.widget_input_border_size)
		)
		binding.inputError.text = message
		binding.inputError.visibility = View.VISIBLE
	}
	
	open fun removeError() {
		val color = context.resources.getColor(R.color.mi_border, null)
		binding.spinner.background?.changeColor(
			color, context.resources.getDimensionPixelSize(R.dimen.widget_input_border_size)
		)
		binding.inputError.text = ""
		binding.inputError.visibility = View.GONE
	}
	
	open fun getValue(): String = binding.spinner.editText?.editableText.toString()
	
	/**
	 * Passing false sets the text without filtering the dropdown, but the text watcher still fires
	 * onSelectionChanged.
	 */
	open fun setValue(value: String) {
		(binding.spinner.editText as AutoCompleteTextView).setText(value, false)
	}
	
	/**
	 * Only this view's own state is frozen, so the inner edit text does not save its text itself;
	 * onSaveInstanceState stores it under BUNDLE_INPUT_DATA instead.
	 */
	override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
		dispatchFreezeSelfOnly(container)
	}
	
	override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
		dispatchThawSelfOnly(container)
	}
	
	override fun onSaveInstanceState(): Parcelable {
		val superParcelable = super.onSaveInstanceState()
		return SavedState(superParcelable).apply {
			bundle.putString(BUNDLE_INPUT_DATA, binding.spinner.editText?.text.toString())
		}
	}
	
	override fun onRestoreInstanceState(state: Parcelable) {
		when (state) {
			is SavedState -> {
				super.onRestoreInstanceState(state.superState)
				// This also fires the text watcher, so onSelectionChanged receives the restored
				// text.
				binding.spinner.editText?.setText(state.bundle.getString(BUNDLE_INPUT_DATA))
			}
			else -> {
				super.onRestoreInstanceState(state)
			}
		}
	}
	
	companion object {
		const val BUNDLE_INPUT_DATA = "BUNDLE_INPUT_DATA"
	}
}
