/*
 * Shows a list of choices where any number can be ticked, and keeps the ticked ones in a selection
 * list that the host reads. A tap on a row or its checkbox goes through onItemClicked, which
 * toggles that choice, reports the whole selection to the callback and rebinds only that row.
 * setSelection replaces the selection and rebinds every row. Binding draws the tick and highlight
 * of each row from the selection alone.
 */
package com.zenrelia.questionnaire.ui.stepview.defaults.multiplechoice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.domain.step.defaults.Choice

class MultipleChoiceOptionsAdapter(
    private val items: List<Choice>,
    private val onSelectionsChanged: (List<Choice>) -> Unit,
) : RecyclerView.Adapter<MultipleChoiceOptionsAdapter.ViewHolder>() {

    /**
     * Rows read their checked state from this list on every bind, and the owning step view reads
     * it to build its answer.
     */
    val selection = mutableListOf<Choice>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleChoiceOptionsAdapter.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.qst_item_choice_multi, parent, false))

    override fun onBindViewHolder(holder: MultipleChoiceOptionsAdapter.ViewHolder, position: Int) {
        holder.itemView.run {
            val choice = items[position]
            val selected = selection.contains(choice)
            isSelected = selected
            setOnClickListener { onItemClicked(choice, position) }
            findViewById<TextView>(R.id.title).text = choice.text
            // Clearing the listener before isChecked is set below means no listener left on a
            // recycled view fires for the new row.
            findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
            // A tap on the checkbox is handled like a tap on the whole row
            findViewById<CheckBox>(R.id.checkbox).setOnClickListener { callOnClick() }
            findViewById<CheckBox>(R.id.checkbox).isChecked = selected
            // With 3 items, position 0 gets the first shape, 1 the middle shape and 2 the last
            // shape. With 1 item the single shape wins, because that case is checked before
            // position 0.
            val backgroundRes =
                when {
                    itemCount == 1           -> R.drawable.qst_choice_multi_background_single
                    position == 0            -> R.drawable.qst_choice_multi_background_first
                    position == itemCount -1 -> R.drawable.qst_choice_multi_background_last
                    else                     -> R.drawable.qst_choice_multi_background_middle
                }
            findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(backgroundRes)
        }
    }

    fun setSelection(choices: List<Choice>) {
        selection.apply {
            clear()
            addAll(choices)
        }
        // The callback runs even when the new choices match the old ones, so the owner's state is
        // refreshed on every call.
        onSelectionsChanged(selection)
        notifyDataSetChanged()
    }

    /**
     * A selected choice is removed, otherwise it is appended, so the selection keeps click order.
     */
    fun onItemClicked(choice: Choice, position: Int) {
        when {
            selection.contains(choice) -> selection.remove(choice)
            else                       -> selection.add(choice)
        }
        onSelectionsChanged(selection)
        // Only the tapped row changed, so only that row is rebound.
        notifyItemChanged(position)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
