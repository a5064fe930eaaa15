/*
 * A RadioGroup that builds one radio button per Choice and maps each button's generated id back to
 * its Choice. This lets the checked id be turned into the selected choice, and a stored choice be
 * turned back into a checked button.
 */
package nl.selvilin.selftest.selftest.questionnaire.singlechoice

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import com.zenrelia.questionnaire.domain.step.defaults.Choice

import nl.selvilin.ui.R
import nl.selvilin.ui.utilities.getPx

class SingleChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    private val viewChoiceMap = mutableMapOf<Int, Choice>()

    fun addChoices(choices: List<Choice>) {
        // Replaces any previous buttons and mappings, so calling this again does not keep stale
        // choices.
        removeAllViews()
        viewChoiceMap.clear()
        choices.forEach {
            createChildRadioButton(it)
        }
    }

    fun getSelectedChoice(): Choice? {
        // With nothing checked the id is -1, which is not in the map, so the result is null.
        return viewChoiceMap[this.checkedRadioButtonId]
    }

    fun highlightChoices(selectedChoice: Choice) {
        // Matches by equality and checks the first match. If no choice is equal, first() throws
        // NoSuchElementException.
        val map = viewChoiceMap.filter { selectedChoice == it.value }
        this.check(map.keys.first())
    }

    fun createChildRadioButton(choice: Choice) {
        // Inflated without a root, so layout params are set by hand after adding the button.
        val radioButton =
            inflate(this.context, R.layout.item_single_radio, null) as RadioButton
        radioButton.text = choice.text
        radioButton.id = View.generateViewId()
        addView(radioButton)
        // A weight of 1 lets the buttons share the row equally when the group is horizontal.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1f
        )
        params.setMargins(
            params.leftMargin,
            getPx(8),
            getPx(8),
            params.bottomMargin,
        )
        radioButton.layoutParams = params
        viewChoiceMap[radioButton.id] = choice
    }
}
