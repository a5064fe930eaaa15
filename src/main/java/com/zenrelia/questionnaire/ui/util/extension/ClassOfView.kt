/*
 * Instantiates a View class reflectively through its public Context-only constructor.
 */
package com.zenrelia.questionnaire.ui.util.extension

import android.content.Context
import android.view.View

internal fun Class<out View>.create(
    context: Context,
): View {
    return getConstructor(Context::class.java).newInstance(context)
}
