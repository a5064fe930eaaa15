/*
 * Renders a triage step's header. setStep fills the title and description, then rebuilds the image
 * list from scratch. Each non-empty URL is loaded with Glide into a full-width, equally weighted
 * row with rounded corners.
 */
package nl.selvilin.ui.triage.questionnaire

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zenrelia.questionnaire.ui.util.extension.visibleOrGone
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ViewTriageStepHeaderBinding
import nl.selvilin.ui.triage.questionnaire.stepmodels.TriageStep
import nl.selvilin.ui.utilities.extensions.visible
import nl.selvilin.ui.utilities.px

class TriageQuestionnaireStepHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * This is inflated without a parent, and the init block below adds its root. That works because
   * this initializer runs before init, in declaration order.
   */
  private val binding = ViewTriageStepHeaderBinding.inflate(LayoutInflater.from(context))

  fun setStep(step: TriageStep) {
    setTitle(step.title)
    setDescription(step.description)
    // Clears rows from an earlier call so repeated setStep calls do not stack images.
    binding.imageList.removeAllViews()
    step.imageUrls
      .filter { it.isNotEmpty() }
      .forEach { imageUrl ->
        binding.imageList.visible()
        // Passing a null root means the item gets no layout params from inflation, so they are set
        // explicitly below.
        val imageView = inflate(context, R.layout.item_triage_header_image, null) as ImageView
        binding.imageList.addView(imageView)
        val height = imageView.context.resources.getDimension(R.dimen.triage_image_item_height).toInt()
        imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 1.0f).apply {
          val margin = 8.px
          // Keeps the existing side margins and replaces only the top and bottom margins with
          // 8.px.
          setMargins(leftMargin, margin, rightMargin, margin)
        }

        Glide.with(context).load(imageUrl)
          .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
          .fitCenter()
          .into(imageView)
      }
  }

  init {
    addView(binding.root)
  }

  private fun setTitle(text: String?) {
    // An empty but non-null title stays visible, while the description is also hidden when its
    // text is empty.
    binding.title.visibleOrGone(text != null)
    binding.title.text = text ?: ""
  }

  private fun setDescription(text: String?) {
    binding.description.visibility =
      if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    binding.description.text = text ?: ""
  }
}
