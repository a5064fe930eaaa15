/*
 * Container that holds one step view at a time and slides between views. Forward brings the new
 * view in from the right, backward brings it in from the left, and the first view or NONE swaps
 * instantly. Each showView first cancels the animators of the previous slide. The group of running
 * animators is the only state kept between calls.
 */
package com.zenrelia.questionnaire.ui.questionnaireview.defaults

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.zenrelia.questionnaire.domain.orchestrator.ChangeDirection

/**
 * A FrameLayout that automatically animates between its children.
 */
class ViewSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Animators started by the latest slide, kept so the next showView can cancel them.
     */
    private val animators = ViewPropertyAnimatorGroup()

    /**
     * Add a new view as child and remove the existing view via an animation.
     *
     * There should only be 1 view at a time.
     */
    fun showView(newView: View, direction: ChangeDirection) {
        animators.cancel()

        // With no existing child there is nothing to slide out, so the first view always appears
        // without animation.
        when (val oldView = getChildAt(0)) {
            null -> showWithNoAnimation(newView)
            else -> when (direction) {
                ChangeDirection.NONE -> showWithNoAnimation(newView)
                ChangeDirection.FORWARD -> animateFromSide(newView, oldView, Side.RIGHT)
                ChangeDirection.BACKWARD -> animateFromSide(newView, oldView, Side.LEFT)
            }
        }
    }

    private fun animateFromSide(newView: View, oldView: View, side: Side) {
        // The offset is one full width, signed by side. In a 1080 px slider, a forward view starts
        // at +1080 and a backward view at -1080. Both views then move by -offset, so the new view
        // lands at 0 and the old one leaves the opposite edge.
        val offset = width.toFloat() * when (side) {
            Side.LEFT -> -1
            Side.RIGHT -> 1
        }

        newView.translationX = offset
        addView(newView)

        val interpolator = AccelerateDecelerateInterpolator()

        // Only the old view's animator carries the removal listener, so the container returns to
        // the new view alone.
        val oldViewAnimator = oldView.animate()
            .translationXBy(-offset)
            .setListener(RemoveViewWhenAnimatorEndListener(oldView, this))
            .setInterpolator(interpolator)
            .setDuration(400L)

        val newViewAnimator = newView.animate()
            .translationXBy(-offset)
            .setInterpolator(interpolator)
            .setDuration(400L)

        // Registered here so the next showView can cancel them.
        animators.add(oldViewAnimator, newViewAnimator)
    }

    /**
     * Removes every child, including any view still sliding out.
     */
    private fun showWithNoAnimation(newView: View) {
        removeAllViews()
        addView(newView)
    }

    private enum class Side {
        LEFT,
        RIGHT;
    }

    /**
     * Detaches the outgoing view from the slider whether its animation ends normally or is
     * cancelled.
     */
    private class RemoveViewWhenAnimatorEndListener(
        private val view: View,
        private val parent: ViewGroup,
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
            // Not used
        }

        override fun onAnimationEnd(animation: Animator) {
            parent.removeView(view)
        }

        override fun onAnimationCancel(animation: Animator) {
            parent.removeView(view)
        }

        override fun onAnimationStart(animation: Animator) {
            // Not used
        }
    }

    private class ViewPropertyAnimatorGroup {

        private val runningAnimators = mutableListOf<ViewPropertyAnimator>()

        /**
         * Cancels every stored animator and then forgets them, so a second call does nothing.
         */
        fun cancel() {
            runningAnimators.forEach {
                it.cancel()
            }
            runningAnimators.clear()
        }

        fun add(vararg animators: ViewPropertyAnimator) {
            runningAnimators.addAll(animators)
        }
    }

    companion object
}
