/*
 * Lists multiple-choice options and tracks which ones are selected. Previously chosen answer ids
 * wait as doubles until a matching option is present. They then move into selection through
 * submitPreviousSelectedAnswers, onCurrentListChanged or onBindViewHolder, whichever sees them
 * first. A click toggles the option in selection, reports whether anything is selected and rebinds
 * every row. Both listeners are lateinit, so they must be set before any click or call to
 * submitPreviousSelectedAnswers.
 */
package nl.selvilin.ui.triage.questionnaire.multiplechoice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import nl.selvilin.ui.R
import nl.selvilin.ui.triage.model.TriageAnswer

class MultipleChoiceOptionsAdapter : ListAdapter<TriageAnswer, MultiChoiceViewHolder>(DIFF_CALLBACK) {

    private var previousAnswers: MutableList<Double> = mutableListOf()
    val selection: MutableList<TriageAnswer> = mutableListOf()
    private val answerMap: HashMap<Int, MultiChoiceViewHolder> = hashMapOf()

    private lateinit var selectedListener: (Boolean) -> Unit

    private lateinit var onInfoIconClicked: (String) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiChoiceViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_choice_multi_rectangle, parent, false)
        return MultiChoiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: MultiChoiceViewHolder, position: Int) {
        val item = getItem(position)
        answerMap[position] = holder

        var isSelected = selection.contains(item)
        // A previous answer moves into selection once the list holds its row, or at the latest when
        // its row binds. It is then dropped from previousAnswers, so later binds follow selection alone.
        if (previousAnswers.contains(item.answerId.toDouble())) {
            selection.add(item)
            previousAnswers.remove(item.answerId.toDouble())
            isSelected = true
        }

        holder.bind(
            item,
            isSelected,
            { selectedItem, _ -> onItemClicked(selectedItem) },
            { answerDescription -> onInfoIconClicked(answerDescription) }
        )
    }

    fun onItemClicked(answer: TriageAnswer) {
        if (selection.contains(answer)) {
            selection.remove(answer)
        } else {
            selection.add(answer)
        }

        selectedListener(selection.isNotEmpty())
        // Rebinding every row refreshes each checkbox and selected state after the toggle.
        notifyDataSetChanged()
    }

    fun setOnNextButtonEnabledListener(listener: (Boolean) -> Unit) {
        selectedListener = listener
    }

    fun submitPreviousSelectedAnswers(previousAnswers: List<Number>) {
        this.previousAnswers = previousAnswers.map { it.toInt().toDouble() }.toMutableList()
        selectPreviousAnswers(currentList)
        // This reads the parameter, not the field, so next is enabled whenever ids were submitted,
        // even if none match the current list.
        selectedListener(previousAnswers.isNotEmpty())
    }

    fun setOnInfoIconClicked(onInfoIconClicked: (String) -> Unit) {
        this.onInfoIconClicked = onInfoIconClicked
    }

    override fun onCurrentListChanged(
        previousList: MutableList<TriageAnswer>,
        currentList: MutableList<TriageAnswer>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Rows that arrive after the ids were submitted get selected here.
        selectPreviousAnswers(currentList)
    }

    private fun selectPreviousAnswers(items: List<TriageAnswer>) {
        items.filter { previousAnswers.contains(it.answerId.toDouble()) }.forEach {
            if (!selection.contains(it)) selection.add(it)
            previousAnswers.remove(it.answerId.toDouble())
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TriageAnswer>() {
            override fun areItemsTheSame(
                oldItem: TriageAnswer,
                newItem: TriageAnswer
            ): Boolean {
                // Options with equal text count as the same item with the same content, so a
                // change in any other field does not rebind the row.
                return oldItem.text == newItem.text
            }

            override fun areContentsTheSame(
                oldItem: TriageAnswer,
                newItem: TriageAnswer
            ): Boolean {
                return oldItem.text == newItem.text
            }
        }
    }
}
