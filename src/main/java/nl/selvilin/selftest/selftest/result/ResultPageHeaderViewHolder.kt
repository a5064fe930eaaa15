/*
 * Binds a result page header row by resolving the item's title and description string resources
 * into the row's two text views.
 */
package nl.selvilin.selftest.selftest.result

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.selftest.selftest.model.result.ResultPageHeader
import nl.selvilin.ui.databinding.ItemResultPageHeaderBinding

class ResultPageHeaderViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    val binding: ItemResultPageHeaderBinding = ItemResultPageHeaderBinding.bind(view)

    fun bind(item: ResultPageHeader) {
        binding.root.apply {

            binding.resultTitle.text = context.getString(item.titleRes)
            binding.resultDescription.text = context.getString(item.descriptionRes)
        }
    }
}
