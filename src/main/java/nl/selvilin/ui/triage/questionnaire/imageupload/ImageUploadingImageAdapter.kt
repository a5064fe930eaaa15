/*
 * Shows the chosen images in a list and lets each one be cancelled. DiffUtil matches items by uri
 * and redraws them when their upload success flag changes. On a cancel tap, the adapter drops the
 * item from its own list and submits the shorter list. It then reports the removed model and the
 * new item count to its owner.
 */
package nl.selvilin.ui.triage.questionnaire.imageupload

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import nl.selvilin.ui.R
import nl.selvilin.ui.triage.model.UploadImageModel

class ImageUploadingImageAdapter(val onCancelClicked: (UploadImageModel, newSize: Int) -> Unit) :
    ListAdapter<UploadImageModel, ImageUploadingImageViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UploadImageModel>() {
            override fun areItemsTheSame(oldItem: UploadImageModel, newItem: UploadImageModel): Boolean =
                oldItem.uri == newItem.uri

            override fun areContentsTheSame(oldItem: UploadImageModel, newItem: UploadImageModel): Boolean =
                oldItem.isUploadSuccessful == newItem.isUploadSuccessful &&
                        oldItem.uri == newItem.uri
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageUploadingImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_triage_image_uploading,
            parent,
            false
        )
        return ImageUploadingImageViewHolder(view)
    }

    /**
     * The position the holder passes to the click lambda is ignored. The second value sent on is
     * the remaining item count.
     */
    override fun onBindViewHolder(holder: ImageUploadingImageViewHolder, position: Int) {
        val imageUrl = getItem(position)
        holder.bind(imageUrl) { model: UploadImageModel, _ ->
            onCancelClicked(model, currentList.cancelItem(model))
        }
    }

    /**
     * Removes the model from a copy of the current list, submits that copy, and returns its size.
     * For example, cancelling one of three images submits two items and yields 2.
     */
    private fun List<UploadImageModel>.cancelItem(model: UploadImageModel): Int =
        this.toMutableList().apply {
            remove(model)
            submitList(this)
        }.size
}
