/*
 * Holds a bare view with no binding or bind step.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ChatPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
