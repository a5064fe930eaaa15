/*
 * Binds a severity heading row, choosing its title string from the item's severity type.
 */
package nl.selvilin.selftest.selftest.result

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.selftest.selftest.model.result.ComplaintSeverityChatItem
import nl.selvilin.selftest.selftest.model.result.SeverityType
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ItemResultSeverityBinding

class ResultSeverityViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    val binding: ItemResultSeverityBinding = ItemResultSeverityBinding.bind(view)

    fun bind(item: ComplaintSeverityChatItem) {

        // Because this when is an expression with no else branch, it must cover every SeverityType
        // value, so each new type needs a branch here.
        val text = when (item.type) {
            SeverityType.BEST -> itemView.context.getString(R.string.best_matching_problem_title)
        }

        binding.title.text = text
    }
}
