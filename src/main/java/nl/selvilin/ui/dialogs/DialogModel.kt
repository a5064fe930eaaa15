/*
 * Holds a dialog's texts, type, button labels, page name and cancel flag; @Parcelize generates the
 * Parcelable code.
 */
package nl.selvilin.ui.dialogs

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import nl.selvilin.analytics.PageName

@Keep
@Parcelize
data class DialogModel(
    val title: String? = null,
    val description: String? = null,
    val dialogType: String = "",
    val primaryButtonText: String? = null,
    val secondaryButtonText: String? = null,
    val pageName: PageName? = null,
    val isCancellable: Boolean = false
) : Parcelable
