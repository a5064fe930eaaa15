/*
 * Shows one selected document attachment in a list row by its file name, and forwards taps on the
 * close button to the caller's removal callback.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.ui.databinding.ItemSelectedDocumentAttachmentBinding
import nl.selvilin.ui.utilities.extensions.getFileName

class AttachmentDocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemSelectedDocumentAttachmentBinding.bind(view)

    fun bind(item: Attachment, onRemoveClicked: () -> Unit) {
        val context = itemView.context

        // The name is resolved from the attachment URI through the context, not stored on the
        // item.
        val fileName = context.getFileName(item.uri)
        binding.documentName.text = fileName

        binding.closeButton.setOnClickListener {
            onRemoveClicked()
        }
    }
}
