/*
 * Shows a system message that carries either a disclaimer icon or an action button, chosen by
 * whether the item has an action type. The text gets link handling, and the button's url, type,
 * enabled flag and click listener are handed to the inherited bindActionButton.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import nl.selvilin.domain.model.chat.ActionType
import nl.selvilin.ui.chat.models.SystemChatItem
import nl.selvilin.ui.databinding.ItemChatSystemBinding
import nl.selvilin.ui.utilities.LinkTransformationMethod
import nl.selvilin.ui.utilities.extensions.visibleIf

class ChatSystemViewHolder(
    view: View,
    hideViewFromSmartLook: (View) -> Unit
) : BaseActionViewHolder(view) {

    val binding = ItemChatSystemBinding.bind(view)

    init {
        binding.messageArea.let(hideViewFromSmartLook)
    }

    fun bind(
        systemChatItem: SystemChatItem,
        onActionClickListener: (ActionType) -> Unit
    ) {
        // visibility
        binding.disclaimerIcon.visibleIf(systemChatItem.actionType == null, gone = true)
        // Icon and button exclude each other: a null action type shows only the icon, and any
        // non-null type shows only the button.
        binding.actionButton.visibleIf(systemChatItem.actionType != null, gone = true)

        // message and action button
        binding.messageText.transformationMethod = LinkTransformationMethod()
        binding.messageText.text = systemChatItem.message
        binding.actionButton.text = systemChatItem.actionText
        bindActionButton(
            actionButton = binding.actionButton,
            actionUrl = systemChatItem.actionUrl,
            type = systemChatItem.actionType,
            isEnabled = systemChatItem.isEnabled,
            onActionClickListener = onActionClickListener
        )
    }
}
