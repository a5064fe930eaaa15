/*
 * Shows a chat toolbar whose subtitle reflects online status and whose left button forwards clicks
 * to a callback supplied by the caller. setChatOnlineStatus sets the subtitle text and the
 * isOnline flag in the same branch. The binding is inflated in init and added as this view's only
 * child.
 */
package nl.selvilin.ui.chat.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.FrameLayout
import nl.selvilin.ui.R
import nl.selvilin.ui.chat.models.Offline
import nl.selvilin.ui.chat.models.Online
import nl.selvilin.ui.chat.models.OnlineStatus
import nl.selvilin.ui.databinding.ChatToolbarViewBinding

class ChatToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    lateinit var binding: ChatToolbarViewBinding
    /**
     * Mirrors the last status passed to setChatOnlineStatus, and stays false until that method is
     * first called.
     */
    var isOnline = false

    init {
        binding = ChatToolbarViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    fun setChatOnlineStatus(status: OnlineStatus) {
        binding.subtitleTextView.text = when (status) {
            is Offline -> {
                isOnline = false
                // An Offline status may carry its own string resource; when it is null, the
                // generic offline text is used.
                resources.getString(status.stringRes ?: R.string.user_offline)
            }
            // Online is matched by equality rather than by a type check, as a single value.
            Online -> {
                isOnline = true
                resources.getString(R.string.team_online_info)
            }
        }
    }

    fun setLeftButtonClick(onClick: () -> Unit) {
        binding.leftButton.setOnClickListener { onClick() }
    }

    // Saves and restores only this view's own state, not that of its children.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    companion object
}
