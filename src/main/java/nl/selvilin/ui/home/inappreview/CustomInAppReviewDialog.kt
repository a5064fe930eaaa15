/*
 * Shows a custom feedback prompt and, on a positive answer, hands off to the Google Play in-app
 * review flow. When the view is created it builds the ReviewManager, tracks the page and puts the
 * app name into the description. The close and negative buttons log an event and dismiss. The
 * positive button requests a ReviewInfo and launches the review with it. When that launch
 * completes, the dialog records the trigger time, clears the pending trigger state and dismisses.
 * If no ReviewInfo can be obtained, the error is sent to Sentry and the dialog stays open.
 */
package nl.selvilin.ui.home.inappreview

import android.os.Bundle
import android.view.View

import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import io.sentry.Sentry

import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseDialogFragment
import nl.selvilin.ui.databinding.DialogCustomInAppReviewBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomInAppReviewDialog : BaseDialogFragment<DialogCustomInAppReviewBinding>(
    DialogCustomInAppReviewBinding::inflate
) {

    private val viewModel: CustomAppReviewViewModel by viewModel()
    private lateinit var reviewManager: ReviewManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager is built here because requireContext needs an attached fragment. It must be
        // set before the listeners below can call triggerPlayStoreReview.
        reviewManager = ReviewManagerFactory.create(requireContext())
        viewModel.trackPage(PageName.CUSTOM_REVIEW)

        val appName = getString(R.string.app_name)
        binding.dialogDescription.text = getString(R.string.feedback_popup_text, appName)

        initListeners()
    }

    private fun initListeners() {
        binding.closeButton.setOnClickListener {
            viewModel.trackEvent(EventKey.CustomReviewPromptCancel)
            dismiss()
        }
        binding.negativeButton.setOnClickListener {
            viewModel.trackEvent(EventKey.CustomReviewPromptNegative)
            dismiss()
        }
        binding.positiveButton.setOnClickListener {
            viewModel.trackEvent(EventKey.CustomReviewPromptPositive)
            triggerPlayStoreReview()
        }
    }

    private fun triggerPlayStoreReview() {
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                showReviewDialog(task.result)
            } else {
                val reviewErrorCode = (task.exception as ReviewException).message
                Sentry.captureException(Throwable(reviewErrorCode))
            }
        }
    }

    private fun showReviewDialog(reviewInfo: ReviewInfo) {
        val flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
        // addOnCompleteListener runs on both success and failure, so the tracking, timestamp and
        // reset happen after every finished launch.
        flow.addOnCompleteListener {
            viewModel.trackEvent(EventKey.InAppReviewPromptTriggered)
            viewModel.saveReviewTriggeredTimestamp()
            resetInAppReviewState()
            dismiss()
        }
    }

    private fun resetInAppReviewState() {
        viewModel.resetLastInAppReviewTriggerTimestamp()
        viewModel.setVideoCallIsStarted(false)
    }
}
