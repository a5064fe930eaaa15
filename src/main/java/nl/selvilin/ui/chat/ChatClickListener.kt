package nl.selvilin.ui.chat

import android.net.Uri

import nl.selvilin.domain.model.chat.ActionType

interface ChatClickListener {
    /**
     * System items only call it when their actionId is set.
     */
    fun onActionClicked(actionType: ActionType, actionId: String, vararg medicalAreas: String?)
    fun onImageClicked(imageUri: Uri)
}
