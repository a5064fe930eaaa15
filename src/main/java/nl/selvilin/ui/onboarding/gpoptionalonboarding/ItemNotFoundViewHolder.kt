/*
 * Holder for a search list's not-found row, whose button shows a given string and runs a callback.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.ui.databinding.ItemSearchNotFoundBinding

/**
 * ViewHolder with ItemSearchNotFoundBinding view
 */
class ItemNotFoundViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemSearchNotFoundBinding.bind(itemView)

    fun bind(
        textId: Int,
        onClick: () -> Unit,
    ) = with(binding) {
        // Rebinding replaces the previous listener, so a recycled holder only runs the latest
        // callback.
        notFoundButton.setOnClickListener {
            onClick.invoke()
        }
        notFoundButton.text = itemView.context.getString(textId)
    }
}
