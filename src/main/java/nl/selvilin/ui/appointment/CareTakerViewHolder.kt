/*
 * Binds one caretaker row: avatar, name, selected state and a learn-more button. Taps are sent out
 * through the two callbacks, so the owner of the list decides what selection and learning more
 * mean.
 */
package nl.selvilin.ui.appointment

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import nl.selvilin.domain.model.appointment.Caretaker
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ItemCaretakerBinding
import nl.selvilin.ui.utilities.extensions.visibleIf

class CareTakerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemCaretakerBinding.bind(view)

    fun bind(item: Caretaker, selected: Boolean, onCareTakerSelected: (Caretaker) -> Unit, onLearnMore: (Caretaker) -> Unit) {
        Glide.with(itemView.context)
                .run {
                    // An empty avatarUrl falls back to the bundled coach avatar drawable, so Glide
                    // is never given an empty URL.
                    if (item.avatarUrl.isNotEmpty())
                        load(item.avatarUrl)
                    else load(ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.ic_coach_avatar, itemView.context.theme))
                }
                .into(binding.careTakerAvatar)

        binding.careTakerName.text = item.fullName
        // The selected state comes from the caller on every bind, so recycled rows do not carry
        // over a stale highlight.
        itemView.isSelected = selected

        // Whether the learn-more button is shown depends on the caretaker having a non-empty
        // description.
        binding.learnMoreButton.visibleIf(item.description.isNotEmpty(), true)
        binding.learnMoreButton.setOnClickListener {
            onLearnMore.invoke(item)
        }

        binding.careTakerLayout.setOnClickListener {
            // The layout is highlighted right away on tap. Lasting selection depends on the
            // callback's owner passing selected back in on the next bind.
            binding.careTakerLayout.isSelected = true
            onCareTakerSelected.invoke(item)
        }
    }
}
