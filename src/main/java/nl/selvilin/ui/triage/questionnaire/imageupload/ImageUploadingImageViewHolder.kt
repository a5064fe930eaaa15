/*
 * Binds one upload item to its view. It shows the image from its uri, clips the image to the view
 * outline, and picks a normal or failed background from the upload success flag. The cancel button
 * reports the model and the holder's adapter position.
 */
package nl.selvilin.ui.triage.questionnaire.imageupload

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ItemTriageImageUploadingBinding
import nl.selvilin.ui.triage.model.UploadImageModel

class ImageUploadingImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ItemTriageImageUploadingBinding.bind(view)

    fun bind(media: UploadImageModel, onCancelClicked: (UploadImageModel, position: Int) -> Unit) {
        // The listener is replaced on each bind, so a recycled holder reports only the model it
        // currently shows.
        binding.cancelImageButton.setOnClickListener { onCancelClicked(media, adapterPosition) }
        @Suppress("UNUSED_EXPRESSION")
        media.uri
        binding.imageView.setImageURI(media.uri)
        binding.imageView.clipToOutline = true
        binding.root.background = if (media.isUploadSuccessful)
            ContextCompat.getDrawable(binding.root.context, R.drawable.upload_triage_image_item_background)
        else ContextCompat.getDrawable(binding.root.context, R.drawable.upload_triage_image_item_failed_background)
    }
}
