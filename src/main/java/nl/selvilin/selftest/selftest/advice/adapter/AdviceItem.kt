/*
 * Parcelable models for the rows of the advice list, whose sealed hierarchy lets the adapter pick
 * a row layout by subtype; the Mirro subtype carries a mutable loading flag that the adapter
 * changes in place.
 */
package nl.selvilin.selftest.selftest.advice.adapter

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
sealed class AdviceItem : Parcelable {
    abstract val title: String
    abstract val description: String
    abstract val link: String?

    @Parcelize
    data class AdviceMirroItem(
        override val title: String,
        override val description: String,
        override val link: String?,
        val blogId: Int,
        val longDescription: String,
        var showLoading: Boolean
    ) : AdviceItem()

    @Parcelize
    data class AdviceOutcomeItem(
        override val title: String,
        override val description: String,
        override val link: String?,
        val linkText: String?
    ) : AdviceItem()
}
