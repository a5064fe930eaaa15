package nl.selvilin.ui.chat

import android.net.Uri

import nl.selvilin.domain.model.chat.ActionType

interface ChatClickListener {
    /**
     * actionId may be null here; system items only call it with one set.
     */
    fun onActionClicked(actionType: ActionType, actionId: String?, vararg medicalAreas: String?)
    fun onImageClicked(imageUri: Uri)
}
