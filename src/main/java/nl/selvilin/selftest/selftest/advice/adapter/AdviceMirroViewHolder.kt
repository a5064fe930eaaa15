/*
 * Fills one advice list row with a title, a description and two buttons, and switches the go-to
 * button and its loading indicator according to the loading and availability flags.
 */
package nl.selvilin.selftest.selftest.advice.adapter

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ItemAdviceMirroBinding

internal class AdviceMirroViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemAdviceMirroBinding.bind(itemView)

    fun bind(
        title: String,
        description: String,
        isLoading: Boolean,
        canGoToMirro: Boolean,
        onLearnMoreClicked: () -> Unit,
        onGoToMirroClicked: () -> Unit,
    ) {
        binding.mirroTitle.text = itemView.context.getString(R.string.mirro_title_prefix, title)
        binding.mirroDescription.text = description
        binding.learnMoreButton.setOnClickListener { onLearnMoreClicked() }
        // isVisible set to false means GONE, so the button takes no space when canGoToMirro is
        // false.
        binding.goToMirro.isVisible = canGoToMirro
        binding.goToMirro.setOnClickListener { onGoToMirroClicked() }
        binding.goToMirroLoading.isInvisible = !isLoading
        // Guarded because isInvisible = false would set VISIBLE and undo the GONE above; with
        // canGoToMirro true and isLoading true, the button becomes INVISIBLE and keeps its space
        // while the indicator shows.
        if (canGoToMirro) binding.goToMirro.isInvisible = isLoading
    }
}
