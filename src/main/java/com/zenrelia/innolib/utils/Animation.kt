package com.zenrelia.innolib.utils

import android.view.animation.Animation

/**
 * Sets an AnimationListener that only reacts to the end of the animation.
 */
fun Animation.setAnimationListener(onAnimationEnd: (Animation) -> Unit) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) = Unit

        override fun onAnimationEnd(animation: Animation) = onAnimationEnd.invoke(animation)

        override fun onAnimationRepeat(animation: Animation) = Unit
    })
}
