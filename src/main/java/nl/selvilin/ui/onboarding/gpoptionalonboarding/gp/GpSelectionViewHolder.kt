/*
 * Binds one GpSelectionItem row in a RecyclerView by showing the item's name in the title and
 * setting the row's selected state from the isSelected flag.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import nl.selvilin.ui.databinding.ItemGpBinding
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpSelectionItem

class GpSelectionViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    val binding = ItemGpBinding.bind(itemView)

    fun bind(
        gpSelectionItem: GpSelectionItem,
        isSelected: Boolean
    ) = with(binding) {
        title.text = gpSelectionItem.name
        // This is set on every bind, including to false, because holders are reused and a recycled
        // row would otherwise keep the previous row's selected state.
        root.isSelected = isSelected
    }
}
