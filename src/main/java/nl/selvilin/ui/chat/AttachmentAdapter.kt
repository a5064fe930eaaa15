/*
 * RecyclerView adapter for selected chat attachments, using one layout for existing documents and
 * another for every photo kind. The view type is the AttachmentType ordinal, which
 * onCreateViewHolder maps back to a layout and holder. addImage replaces the whole list. Tapping
 * remove on a row deletes it locally through onItemRemoved, then passes the attachment to
 * onRemoveAttachmentClick, which can be set directly or through setOnItemRemoved.
 */
package nl.selvilin.ui.chat

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.domain.model.chat.AttachmentType
import nl.selvilin.ui.R
import nl.selvilin.ui.chat.viewholders.AttachmentDocumentViewHolder
import nl.selvilin.ui.chat.viewholders.AttachmentViewHolder
import nl.selvilin.ui.utilities.extensions.inflate

class AttachmentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<Attachment> = mutableListOf()
    var onRemoveAttachmentClick: ((Attachment) -> Unit)? = null

    private fun inflater(parent: ViewGroup, @LayoutRes layoutId: Int) =
        parent.inflate(layoutId, false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than DOCUMENT, PICTURE included, gets the image layout and holder.
        val attachmentDocument = AttachmentType.DOCUMENT.ordinal
        return when (viewType) {
            attachmentDocument -> {
                val view = inflater(parent, R.layout.item_selected_document_attachment)
                AttachmentDocumentViewHolder(view)
            }
            else -> {
                val view = inflater(parent, R.layout.item_selected_image_attachment)
                AttachmentViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val onRemoveClick: () -> Unit = {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemRemoved(position)
                onRemoveAttachmentClick?.invoke(item)
            }
        }
        when (holder) {
            is AttachmentViewHolder -> holder.bind(item, onRemoveClick)
            is AttachmentDocumentViewHolder -> holder.bind(item, onRemoveClick)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Used as an expression without else, this when must cover every Attachment subtype, so
        // adding a subtype will not compile until it is mapped here.
        return when (items[position]) {
            is Attachment.ExistingDocument -> AttachmentType.DOCUMENT
            is Attachment.ExistingPhoto,
            is Attachment.NewPhoto,
            is Attachment.PreviousPhoto,
            -> AttachmentType.PICTURE
        }.ordinal
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces every current item with the given list and redraws all rows.
     */
    fun addImage(newImage: List<Attachment>) {
        items.clear()
        items.addAll(newImage)
        notifyDataSetChanged()
    }

    fun setOnItemRemoved(onItemRemoved: (Attachment) -> Unit) {
        onRemoveAttachmentClick = onItemRemoved
    }
    fun onItemRemoved(adapterPosition: Int) {
        // The caller must pass a position inside the list; an out-of-range index throws
        // IndexOutOfBoundsException.
        items.removeAt(adapterPosition)
        notifyItemRemoved(adapterPosition)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }
}
