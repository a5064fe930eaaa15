/*
 * Lists the dialog button actions, each tied to an identical string.
 */
package nl.selvilin.api.model.triage

import androidx.annotation.Keep

@Keep
enum class GenericDialogButtonActionType(val actionType: String) {
    NEXT("NEXT"),
    GO_TO_CHAT("GO_TO_CHAT"),
    GO_TO_MAIN_SCREEN("GO_TO_MAIN_SCREEN");

    companion object {
        /**
         * Throws NoSuchElementException when no actionType equals type.
         */
        fun fromType(type: String) = values().first { type == it.actionType }
    }

}
