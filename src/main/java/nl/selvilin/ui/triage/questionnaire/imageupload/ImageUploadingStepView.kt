/*
 * Shows an image-upload step that combines a free-text answer with a two-column grid of images.
 * Owners must set the previous-images, cancel and don't-know callbacks before the code paths that
 * use them run. Otherwise the lateinit fields throw. Text edits, added attachments and
 * cancellations each recompute whether Next is enabled and whether the don't-know button is
 * enabled. Both depend on the answer text and the image count.
 */
package nl.selvilin.ui.triage.questionnaire.imageupload

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrelia.innolib.utils.addTextChangedListener
import nl.selvilin.ui.databinding.ViewTriageStepImageUploadingBinding
import nl.selvilin.ui.triage.model.UploadImageModel
import nl.selvilin.ui.triage.questionnaire.TriageStepView
import nl.selvilin.ui.triage.questionnaire.stepmodels.ImageUploadingStep
import nl.selvilin.ui.utilities.extensions.visible

/**
 * A [FrameLayout] which handles displaying a step in the symptom checker for uploading images.
 */
class ImageUploadingStepView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TriageStepView<ImageUploadingStep> {

    private val binding = ViewTriageStepImageUploadingBinding.inflate(LayoutInflater.from(context))
    private val imageAdapter = ImageUploadingImageAdapter { model: UploadImageModel, position ->
        onCancelClick(model, position)
    }

    /**
     * Receives the remaining image count from the adapter, despite the parameter name. It is set
     * only by setOnCancelImageClicked.
     */
    private lateinit var onCancelClick: (UploadImageModel, position: Int) -> Unit

    private lateinit var step: ImageUploadingStep

    private var answer: String = ""

    var hideViewFromSmartLook: ((recyclerView: RecyclerView) -> Unit)? = null

    var setNextButtonEnabled: ((enabled: Boolean) -> Unit)? = null

    lateinit var onDontKnowButtonClicked: () -> Unit

    private lateinit var loadPreviousImagesListener: (previousImagesList: List<String>) -> Unit

    override fun getQuestionId(): String = step.id

    init {
        addView(binding.root)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setStep(step: ImageUploadingStep) {
        this.step = step
        binding.headerView.setStep(step)

        // Each edit stores the text and re-evaluates both buttons against the images currently in
        // the adapter.
        binding.input.addTextChangedListener(afterTextChanged = { text: Editable ->
            answer = text.toString()
            setNextButtonEnabled?.invoke(isNextButtonAvailable(imageAdapter.itemCount))
            updateDontKnowButtonState(imageAdapter.itemCount)
        })

        // Restores earlier text and asks the owner to load earlier images. That needs
        // setLoadPreviousImagesListener to have been called first.
        step.previousSelectedAnswer?.run {
            this@ImageUploadingStepView.answer = this.answer
            binding.input.setText(this.answer)
            if (this.imageUrlList.isNotEmpty()) {
                loadPreviousImagesListener(this.imageUrlList)
            }
        }

        // Keeps a scrolling parent from taking the drag while the input is touched, and releases
        // it on lift. Returning false lets the input still handle the event.
        binding.input.setOnTouchListener { v, event ->
            // Disallow the touch request for parent scroll on touch of child view
            v.parent.requestDisallowInterceptTouchEvent(true)

            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }

            return@setOnTouchListener false
        }

        binding.recyclerView.apply {
            // The Smart Look hook is read here only, so setting it after setStep has no effect.
            hideViewFromSmartLook?.invoke(this)
            adapter = imageAdapter
            layoutManager = GridLayoutManager(this.context, 2)
        }

        if (step.isUncertainAllowed) {
            binding.skipButton.visible()
            binding.skipButton.setOnClickListener { onDontKnowButtonClicked() }
        }
    }

    /**
     * Skip is enabled only when there is no text and no image. One image or any typed text
     * disables it.
     */
    fun updateDontKnowButtonState(itemCount: Int = 0) {
        binding.skipButton.isEnabled = answer.isEmpty() && itemCount == 0
    }

    fun setAddAttachmentsListener(onClick: () -> Unit) {
        binding.uploadButton.setOnClickListener {
            onClick()
        }
    }

    override fun getAnswer(): ImageUploadingStep.Answer =
        ImageUploadingStep.Answer(answer, emptyList())

    /**
     * The count passed on is the size after removal. For example, removing the last image passes
     * 0, which disables Next unless there is text or the step is optional.
     */
    fun setOnCancelImageClicked(onClick: (UploadImageModel) -> Unit) {
        onCancelClick = { model: UploadImageModel, position: Int ->
            onClick(model)
            updateDontKnowButtonState(position)
            setNextButtonEnabled?.invoke(isNextButtonAvailable(position))
        }
    }

    override fun setLoadPreviousImagesListener(loadPreviousImagesListener: (previousImagesList: List<String>) -> Unit) {
        this.loadPreviousImagesListener = loadPreviousImagesListener
    }

    override fun addNewAttachments(data: List<UploadImageModel>) {
        super.addNewAttachments(data)
        imageAdapter.submitList(data)
        setNextButtonEnabled?.invoke(isNextButtonAvailable(data.size))
        // After 200 ms the root scrolls to its bottom and the skip state is updated for the new
        // count.
        binding.root.postDelayed({
            binding.root.fullScroll(FOCUS_DOWN)
            updateDontKnowButtonState((data.size))
        }, 200)
    }

    /**
     * Next is allowed for an optional step, any image or any text. A required step with no text
     * and zero images gives false.
     */
    @Suppress("SameParameterValue")
    private fun isNextButtonAvailable(itemCount: Int) = step.isOptional || itemCount != 0 || answer.isNotEmpty()
}
