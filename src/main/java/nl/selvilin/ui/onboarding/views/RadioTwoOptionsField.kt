/*
 * A labelled choice between two radio buttons, with an error line and a disclaimer block, built
 * from an inflated binding inside a FrameLayout. The label, both option strings and the disclaimer
 * text come from RadioInput styled attributes. Every selection change clears any error and passes
 * the chosen option string to onCheckedChangeListener. Saved state holds only the checked button
 * id, because the children's automatic state saving is switched off.
 */
package nl.selvilin.ui.onboarding.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ViewFormRadioFieldBinding
import nl.selvilin.ui.utilities.SavedState
import nl.selvilin.ui.utilities.changeColor
import nl.selvilin.ui.utilities.extensions.visibleIf

class RadioTwoOptionsField @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  FrameLayout(context, attrs, defStyleAttr) {

  var firstOption: String? = null
  var secondOption: String? = null

  /**
   * Inflated without a parent and attached with addView in init.
   */
  private var binding: ViewFormRadioFieldBinding =
    ViewFormRadioFieldBinding.inflate(LayoutInflater.from(context))
  var onCheckedChangeListener: (result: String?) -> (Unit) = {}

  init {
    addView(binding.root)

    // recycle sits in finally so the attribute array is released even if reading a string throws.
    context.theme.obtainStyledAttributes(attrs, R.styleable.RadioInput, 0, 0).apply {
      try {
        val radioLabel = getString(R.styleable.RadioInput_radio_label)
        firstOption = getString(R.styleable.RadioInput_first_option)
        secondOption = getString(R.styleable.RadioInput_second_option)
        val radioDisclaimer = getString(R.styleable.RadioInput_disclaimer_text)

        binding.radioLabel.text = radioLabel
        binding.firstRadioButton.text = firstOption
        binding.secondRadioButton.text = secondOption
        binding.disclaimer.disclaimerTextView.text = radioDisclaimer
      } finally {
        recycle()
      }
    }

    // Starts hidden. Only setSecondOptionDisclaimer ever shows it.
    binding.disclaimer.disclaimerLayout.visibility = View.GONE

    // The group also reports clearCheck, so the listener can receive null from setValue or from
    // restoring an empty selection.
    binding.fieldRadioGroup.setOnCheckedChangeListener { button, _ ->
      removeError()
      onCheckedChangeListener(getValue())
    }

  }

  /**
   * The red borders stay until removeError, which the next selection change calls.
   */
  fun setError(message: String) {
    val errorColor = resources.getColor(R.color.mi_error, null)

    binding.radioError.text = message
    binding.radioError.visibility = View.VISIBLE
    binding.firstRadioButton.background.changeColor(
      errorColor,
      resources.getDimensionPixelSize(R.dimen.widget_input_border_size)
    )
    binding.secondRadioButton.background.changeColor(
      errorColor,
      resources.getDimensionPixelSize(R.dimen.widget_input_border_size)
    )
  }

  fun removeError() {
    val inactiveColor = resources.getColor(R.color.mi_border, null)
    val activeColor = resources.getColor(R.color.mi_tertiary_action, null)

    // The checked button gets the action colour and the other one the plain border colour.
    val firstRadioButtonColor =
      if (binding.firstRadioButton.isChecked) activeColor else inactiveColor
    val secondRadioButtonColor =
      if (binding.secondRadioButton.isChecked) activeColor else inactiveColor

    binding.radioError.text = ""
    binding.radioError.visibility = View.GONE

    binding.firstRadioButton.background.changeColor(
      firstRadioButtonColor,
      resources.getDimensionPixelSize(R.dimen.widget_input_border_size)
    )
    binding.secondRadioButton.background.changeColor(
      secondRadioButtonColor,
      resources.getDimensionPixelSize(R.dimen.widget_input_border_size)
    )
  }

  fun setSecondOptionDisclaimer() {

    // This listener is on the button itself, separate from the group listener, so both run.
    // visibleIf is passed invisible = true for the unchecked case.
    binding.secondRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
      binding.disclaimer.disclaimerLayout.visibleIf(isChecked, invisible = true)
    }
  }

  fun getValue(): String? {
    return when (binding.fieldRadioGroup.checkedRadioButtonId) {
      // A checked option with no label gives "", so callers can tell it apart from no selection
      // (null).
      R.id.firstRadioButton -> firstOption ?: ""
      R.id.secondRadioButton -> secondOption ?: ""
      else -> null
    }
  }

  fun setTitle(title: String) {
    binding.radioLabel.text = title
  }

  override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
    // Child ids repeat in every instance of this layout, so saving children separately would let
    // several fields overwrite each other's state. Only this view's own onSaveInstanceState runs.
    dispatchFreezeSelfOnly(container)
  }

  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
    dispatchThawSelfOnly(container)
  }

  override fun onSaveInstanceState(): Parcelable? {
    val superState = super.onSaveInstanceState()
    return SavedState(superState).apply {

      // Stores -1 when nothing is checked.
      bundle.putInt(
        BUNDLE_SELECTED_OPTION,
        binding.fieldRadioGroup.checkedRadioButtonId
      )
    }
  }

  override fun onRestoreInstanceState(state: Parcelable) {
    if (state is SavedState) {
      val superState = state.superState
      super.onRestoreInstanceState(superState)

      // check(-1) clears the group, and either way the selection listener fires during restore.
      binding.fieldRadioGroup.check(
        state.bundle.getInt(
          BUNDLE_SELECTED_OPTION
        )
      )
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  /**
   * Matches against the buttons' displayed labels, not the firstOption and secondOption fields. An
   * unknown value clears the selection.
   */
  fun setValue(value: String) {
    when {
      binding.firstRadioButton.text == value -> binding.firstRadioButton.isChecked = true
      binding.secondRadioButton.text == value -> binding.secondRadioButton.isChecked = true
      else -> binding.fieldRadioGroup.clearCheck()
    }
  }


  companion object {
    const val BUNDLE_SELECTED_OPTION = "BUNDLE_SELECTED_OPTION"
  }
}
