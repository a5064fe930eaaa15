/*
 * Fills one outcome row with a title and a description, and shows a link line only when a
 * non-blank web address is given, with a leading link icon and the address as its text.
 */
package nl.selvilin.selftest.selftest.advice.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ItemAdviceOutcomeBinding

internal class AdviceOutcomeViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemAdviceOutcomeBinding.bind(itemView)

    fun bind(title: String, description: String, webAddress: String?, onLinkClicked: () -> Unit) {
        binding.outcomeTitle.text = title
        binding.outcomeDescription.text = description
        binding.outcomeLink.isVisible = !webAddress.isNullOrBlank()
        // Null, empty or whitespace-only addresses only hide the link, so the listener, icon and
        // text from an earlier bind stay on the hidden view.
        if (!webAddress.isNullOrBlank()) {
            binding.outcomeLink.setOnClickListener { onLinkClicked() }
            binding.outcomeLink.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(binding.root.context, R.drawable.ic_link),
                null,
                null,
                null
            )
            binding.outcomeLink.text = webAddress
        }
    }
}
