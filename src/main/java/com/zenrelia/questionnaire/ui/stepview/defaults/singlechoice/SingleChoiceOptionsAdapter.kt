/*
 * Lists the choices for a single-answer question as tappable rows. A tap goes straight to the
 * callback and changes no state here. The only state is the list of highlighted choices, which the
 * owner replaces through highlightChoices. Each bind marks a row as selected when its choice is in
 * that list.
 */
package com.zenrelia.questionnaire.ui.stepview.defaults.singlechoice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.domain.step.defaults.Choice

class SingleChoiceOptionsAdapter(
    private val items: List<Choice>,
    private val onItemClickListener: (Choice) -> Unit,
) : RecyclerView.Adapter<SingleChoiceOptionsAdapter.ViewHolder>() {

    /**
     * Matching against this list uses Choice equality through contains.
     */
    private val highlightedChoices = mutableListOf<Choice>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.qst_item_choice_single, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.run {
            val choice = items[position]
            setOnClickListener { onItemClickListener(choice) }
            findViewById<TextView>(R.id.title).text = choice.text
            isSelected = highlightedChoices.contains(choice)
        }
    }

    fun highlightChoices(choices: List<Choice>) {
        highlightedChoices.clear()
        highlightedChoices.addAll(choices)
        // Any row's highlight may have changed, so every row is rebound.
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
