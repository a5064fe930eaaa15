/*
 * A labelled input view whose look and behaviour come from FormInput XML attributes, read once in
 * init. Depending on has_focus, it shows either an editable field or a non-editable text area. The
 * editable field reports every text change, click and focus gain to listener lambdas, while the
 * text area only reports clicks. Callers set the lambdas, the error state, the value, the hint and
 * the input type afterwards. The typed text survives recreation through a SavedState bundle rather
 * than through the children's own saved state, and both inputs are hidden from SmartLookService.
 */
package nl.selvilin.ui.onboarding.views

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ViewFormInputFieldBinding
import nl.selvilin.ui.smartlook.SmartLookService
import nl.selvilin.ui.utilities.SavedState
import nl.selvilin.ui.utilities.changeColor
import nl.selvilin.ui.utilities.extensions.visible
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FormInputField(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, which happens in init.
     */
    private val smartLookService: SmartLookService by inject()

    private lateinit var binding: ViewFormInputFieldBinding
    private var label: String? = null
    private var hint: String? = null
    private var inputWidth: Int = 0
    private var maxLines: Int? = null
    private var maxLength: Int? = null
    private var isSingleLine: Boolean = false
    private var showDisclaimer: Boolean = false
    private var hasFocus = false
    /**
     * The defaults are no-ops, so events that arrive before a setter is called are dropped.
     */
    private var onTextChanged: (text: String) -> Unit = {}
    private var onInformationClicked: () -> Unit = {}
    private var onTextAreaClicked: () -> Unit = {}

    fun setOnTextChanged(action: (text: String) -> Unit) { onTextChanged = action }
    fun setOnInformationClicked(action: () -> Unit) { onInformationClicked = action }
    fun setOnTextAreaClicked(action: () -> Unit) { onTextAreaClicked = action }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    init {
        // Inflated without a parent and attached with addView only after the attributes have been
        // applied.
        binding = ViewFormInputFieldBinding.inflate(LayoutInflater.from(context))
        with (smartLookService) {
            hideView(binding.inputEditText)
            hideView(binding.unfocusableInputTextArea)
        }
        hasFocus = true
        context.theme.obtainStyledAttributes(attrs, R.styleable.FormInput, 0, 0).apply {
            try {
                label = getString(R.styleable.FormInput_input_label)
                hint = getString(R.styleable.FormInput_hint)
                // -1 marks an absent width; any other value overrides the layout width of both
                // input variants.
                inputWidth = getDimensionPixelSize(R.styleable.FormInput_field_width, -1)
                // Defaults to 1, so a field without the attribute is single-line; for example,
                // maxLines=3 makes isSingleLine false.
                maxLines = getInteger(R.styleable.FormInput_maxLines, 1)
                maxLength = getInteger(R.styleable.FormInput_maxLength, -1)
                isSingleLine = maxLines == 1
                showDisclaimer = getBoolean(R.styleable.FormInput_show_disclaimer, false)
                hasFocus = getBoolean(R.styleable.FormInput_has_focus, true)
                if (inputWidth != -1) {
                    binding.inputEditText.layoutParams.width = inputWidth
                    binding.inputTextArea.layoutParams.width = inputWidth

                }
                binding.inputEditText.setSingleLine(isSingleLine)
                if (maxLength != -1) {
                    val filters = binding.inputEditText.filters
                    // The length filter is appended to the existing filters rather than replacing
                    // them. For example, maxLength=20 caps the input at 20 characters.
                    binding.inputEditText.filters = filters.plus(InputFilter.LengthFilter(maxLength!!))
                }
            } finally {
                // Recycling in finally releases the TypedArray even if a read throws.
                recycle()
            }
        }
        addView(binding.root)
        with (binding.formLabel) {
            // A null or empty label hides the label row entirely.
            visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = label
        }
        binding.disclaimerIcon.visibility = if (showDisclaimer) View.VISIBLE else View.GONE

        // When true, the editable field is made visible and takes the hint; otherwise the text
        // area is made visible and receives the hint instead.
        if (hasFocus) {
            binding.inputEditText.visible()
            with(binding.inputEditText) {
                this.hint = this@FormInputField.hint
                setOnClickListener {
                    onTextAreaClicked()
                }
                // Gaining focus also fires onTextAreaClicked, so that callback covers both clicks
                // and focus changes.
                this.setOnFocusChangeListener { _, isFocused ->
                    if (isFocused) {
                        onTextAreaClicked()
                    }
                }
            }
            binding.inputEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) { /* no-op */ }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* no-op */ }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every change, including setText from setValue or from a state restore,
                    // passes the full current text to the callback.
                    onTextChanged(s.toString())
                }
            })
        } else {
            binding.inputTextArea.visible()
            binding.unfocusableInputTextArea.hint = hint
            binding.inputTextArea.setOnClickListener {
                onTextAreaClicked()
            }
        }
        with (binding.disclaimerIcon) {
            setOnClickListener {
                onInformationClicked()
            }
        }

        // The text appearance is applied once the input has been laid out
        binding.inputEditText.apply {
            // If the field is already laid out with no layout pending, the appearance is applied
            // at once; otherwise a one-shot listener applies it after the next layout.
            when {
                isLaidOut && !isLayoutRequested -> {
                    setTextAppearance(R.style.InputTextAppearance)
                }
                else -> {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself first, so the appearance is set only
                            // once.
                            view?.removeOnLayoutChangeListener(this)
                            binding.inputEditText.setTextAppearance(R.style.InputTextAppearance)
                        }
                    })
                }
            }
        }

    }

    /**
     * Tints the border with the error colour. An empty message changes only the border and leaves
     * any earlier error text as it was.
     */
    fun setError(message: String) {
        val color = context.resources.getColor(R.color.mi_error, null)
        binding.inputEditText.background?.apply {
            changeColor(
                color,
                context.resources.getDimensionPixelSize(R.dimen.widget_input_border_size)
            )
        }
        if (message.isNotEmpty()) {
            binding.inputError.text = message
            binding.inputError.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the normal border colour and clears and hides the error text.
     */
    fun removeError() {
        val color = context.resources.getColor(R.color.mi_border, null)
        binding.inputEditText.background?.apply {
            changeColor(
                color,
                context.resources.getDimensionPixelSize(R.dimen.widget_input_border_size)
            )
        }
        binding.inputError.text = ""
        binding.inputError.visibility = View.GONE
    }

    /**
     * Reads only the editable field. setValue writes to this field too, so the value is also
     * available in text-area mode.
     */
    val value: CharSequence get() = binding.inputEditText.text ?: ""

    fun setInputType(type: Int) {
        binding.inputEditText.inputType = type
    }

    /**
     * Writes both variants so that either mode shows the value; in editable mode this also
     * triggers onTextChanged.
     */
    fun setValue(value: String) {
        binding.inputEditText.setText(value)
        binding.unfocusableInputTextArea.text = value
    }

    // Only this view's own state is saved; the children's state is kept in the bundle
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children are not frozen separately; their text returns only through the bundle in
        // onRestoreInstanceState.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).apply {
            // Only the editable field's text is stored, so the text area's content is not
            // restored.
            bundle.putString(BUNDLE_INPUT_DATA, binding.inputEditText.text.toString())
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any state that is not a SavedState goes straight to the superclass unchanged.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            binding.inputEditText.setText(state.bundle.getString(BUNDLE_INPUT_DATA))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    fun setHint(hint: String) {
        binding.inputEditText.hint = hint
    }

    /**
     * Only the editable field is toggled; the text area and its click listener are unaffected.
     */
    fun setIsEnabled(isEnable: Boolean) {
        binding.inputEditText.isEnabled = isEnable
    }

    companion object {
        private const val BUNDLE_INPUT_DATA = "BUNDLE_INPUT_DATA"
    }
}
