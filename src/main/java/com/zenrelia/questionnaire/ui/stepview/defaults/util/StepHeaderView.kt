/*
 * Shows a step's title and description as HTML-formatted text in two TextViews inflated from
 * qst_view_step_header at construction, and setStep fills both fields on every call.
 */
package com.zenrelia.questionnaire.ui.stepview.defaults.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.ui.util.extension.inflateFrom
import com.zenrelia.questionnaire.ui.util.extension.visibleOrGone

internal class StepHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // This must run before setStep, because the title and description lookups search the
        // children that this inflation attaches.
        inflateFrom(R.layout.qst_view_step_header)
    }

    fun setStep(step: Step) {
        setTitle(step.title)
        setDescription(step.description)
    }

    private fun setTitle(text: String?) {
        findViewById<TextView>(R.id.title).visibleOrGone(text != null)
        // A null title hands fromHtml an empty string, while the visibility call above handles the
        // null case.
        findViewById<TextView>(R.id.title).text = HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun setDescription(text: String?) {
        findViewById<TextView>(R.id.description).visibleOrGone(text != null)
        findViewById<TextView>(R.id.description).text = HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
