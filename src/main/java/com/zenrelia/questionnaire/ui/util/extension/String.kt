package com.zenrelia.questionnaire.ui.util.extension

private val DECIMAL_SEPARATORS = listOf(",", ".")

/**
 * Returns a string with all occurrences of decimal separators replaced with [replacement].
 */
internal fun String.replaceAllDecimalsWith(replacement: String): String {
    // Only the separators that differ from the replacement need replacing.
    val separatorsThatNeedToBeReplaced = DECIMAL_SEPARATORS.filterNot { it == replacement }.takeIf { it.isNotEmpty() } ?: return this
    // Returns the receiver itself when there is nothing to replace.
    if (separatorsThatNeedToBeReplaced.none { this.contains(it) }) {
        return this
    }
    var result = this
    // "1,5" with "." gives "1.5"; "1,000.5" with "" gives "10005".
    DECIMAL_SEPARATORS.forEach {
        result = result.replace(it, replacement)
    }
    return result
}
