/*
 * Shows a selected image attachment as a preview that Glide loads from its URI, and forwards
 * close-button taps to the caller's removal callback.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.ui.databinding.ItemSelectedImageAttachmentBinding
import nl.selvilin.ui.utilities.extensions.skipCache

class AttachmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemSelectedImageAttachmentBinding.bind(view)


    fun bind(item: Attachment, onRemoveClicked: () -> Unit) {
        Glide.with(itemView.context)
            .load(item.uri)
            .skipCache()
            .into(binding.attachmentImage)

        // Each bind replaces the listener, so a recycled row calls only the callback of its
        // current item.
        binding.closeButton.setOnClickListener {
            onRemoveClicked()
        }
    }
}
