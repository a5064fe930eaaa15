/*
 * Base for chat rows with an action button. bindActionButton maps the button's click to the action
 * type and sets the enabled state; for link-based types, launchActionUrl opens the URL in a custom
 * tab in the tertiary colour before the caller is notified.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import nl.selvilin.domain.model.chat.ActionType
import nl.selvilin.ui.R
import nl.selvilin.ui.utilities.CustomTabBuilder

open class BaseActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindActionButton(actionButton: MaterialButton, actionUrl: String?, type: ActionType?, isEnabled: Boolean, onActionClickListener: (ActionType) -> Unit) {
            actionButton.setOnClickListener {
                when (type) {

                    // SURVEY, OPEN_DOCUMENT and VIDEO_CHAT open actionUrl first and then report
                    // the click; with a null URL only the report happens.
                    ActionType.SURVEY -> {
                        launchActionUrl(actionUrl)
                        onActionClickListener(type)
                    }

                    ActionType.OPEN_DOCUMENT -> {
                        launchActionUrl(actionUrl)
                        onActionClickListener(type)
                    }

                    ActionType.VIDEO_CHAT -> {
                        launchActionUrl(actionUrl)
                        onActionClickListener(type)
                    }



                    // These types only notify the listener; no URL is opened here.
                    ActionType.CONFIRM_PERSONAL_DATA -> onActionClickListener(type)

                    ActionType.CONFIRM_APPOINTMENT -> onActionClickListener(type)
                    ActionType.CREATE_APPOINTMENT -> onActionClickListener(type)
                    ActionType.START_TRIAGE -> onActionClickListener(type)


                    ActionType.OPEN_FACETALK, null -> {
                        // No action for these types
                    }
                }


            }

        // Set after the listener, so a disabled button keeps its listener but takes no clicks.
        actionButton.isEnabled = isEnabled
    }

    fun launchActionUrl(url: String?) {
        // With no URL nothing opens, and the caller's listener is still called afterwards.
        if (url == null) return

        val context = itemView.context
        val tabColor = itemView.resources.getColor(R.color.mi_tertiary_action, null)
        CustomTabBuilder.openUrl(context, url, tabColor)
    }
}
