package nl.selvilin.selftest.selftest.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Carried as the extra of a single-choice step, telling a yes/no question from a multi-option one.
 */
@Keep
@Parcelize
enum class SingleChoiceType : Parcelable {
    MULTI,
    YES_OR_NO
}
