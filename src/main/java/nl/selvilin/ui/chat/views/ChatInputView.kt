/*
 * Builds a chat input bar from a text field, an attachment list, an add-attachment button and a
 * send button. Text edits, added attachments and removed attachments all lead to updateUiState.
 * That method picks a neutral or an extended layout, shows or hides the send button and the list,
 * and limits how many lines the field shows. Callers attach behavior through the set...Listener
 * methods; a send hands over the trimmed text, then clears the text and the attachments.
 */
package nl.selvilin.ui.chat.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.ui.R
import nl.selvilin.ui.chat.AttachmentAdapter
import nl.selvilin.ui.databinding.ChatInputViewBinding
import nl.selvilin.ui.utilities.px
import nl.selvilin.ui.utilities.extensions.visibleIf

class ChatInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = ChatInputViewBinding.inflate(LayoutInflater.from(context))
    val attachmentAdapter = AttachmentAdapter()

    init {
        addView(binding.root)
        // setupUi runs from init, so the text watcher and the adapter are in place before any
        // caller adds attachments or listeners.
        setupUi()
    }

    private val messageInputText: String
        get() {
            // Trimmed so whitespace-only input counts as empty; for example "  hi " becomes "hi"
            // and "   " becomes "".
            return binding.messageInput.text.toString().trim()
        }

    fun setupUi() {
        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The layout is recomputed on every edit, since both line count and emptiness can
                // change with each keystroke.
                updateUiState()
            }
        })
        binding.imageRecycler.adapter = attachmentAdapter
    }

    fun updateUiState() {
        // Either multiline text or at least one attachment switches to the extended layout.
        if (binding.messageInput.lineCount > 1 || attachmentAdapter.itemCount > 0) {
            showExtendedState()
        } else if (binding.messageInput.lineCount == 1 || attachmentAdapter.itemCount == 0) {
            showNeutralState()
        }
        binding.sendMessageButton.visibleIf(messageInputText.isNotEmpty() || attachmentAdapter.itemCount > 0)
        binding.imageRecycler.visibleIf(attachmentAdapter.itemCount > 0, true)
        // With attachments the field is limited to one line to leave room for the list; without
        // them it may grow to seven lines.
        val maxMaxLines = if (attachmentAdapter.itemCount > 0) 1 else 7
        binding.messageInput.apply {
            maxLines = maxMaxLines
        }
    }

    fun setSendMessageListener(onClick: (String) -> Unit) {
        binding.sendMessageButton.setOnClickListener {
            onClick(messageInputText)
            // The text is passed on before clearing; clearing fires the text watcher, but the
            // adapter is emptied afterward, so updateUiState runs again to reflect the empty list.
            binding.messageInput.text.clear()
            attachmentAdapter.clearItems()
            updateUiState()
        }
    }

    fun setAddAttachmentsListener(onClick: () -> Unit) {
        binding.addAttachmentButton.setOnClickListener {
            onClick()
        }
    }

    fun addNewAttachments(newImage: List<Attachment>) {
        // The new attachments are added, then the layout, send button and list visibility are
        // recomputed for the new count.
        attachmentAdapter.addImage(newImage)
        updateUiState()
    }

    fun setTypingListener(typingListener: (Boolean) -> Unit) {
        // Each call adds another watcher, and earlier ones remain attached.
        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Uses the raw, untrimmed text, so typing only spaces reports true even though the
                // send button stays hidden.
                typingListener(!s.isNullOrEmpty())
            }
        })
    }

    fun setOnAttachmentRemovedListener(onRemoved: (Attachment) -> Unit) {
        attachmentAdapter.setOnItemRemoved {
            // The caller is told first, then the layout is recomputed with the reduced item count.
            onRemoved(it)
            updateUiState()
        }
    }

    fun showNeutralState() {
        ConstraintSet().apply {
            // Cloning the current constraints keeps all others; only the send button's top is
            // re-pinned to the input's top, undoing the UNSET from showExtendedState.
            clone(binding.messageInputContainer)
            connect(R.id.sendMessageButton, ConstraintSet.TOP, R.id.messageInput, ConstraintSet.TOP)
            applyTo(binding.messageInputContainer)
        }
        binding.addAttachmentButton.updateLayoutParams<LinearLayout.LayoutParams> {
            gravity = Gravity.CENTER
            bottomMargin = 0
        }
    }

    fun showExtendedState() {
        binding.sendMessageButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Clearing topToTop frees the button from the input's top, so its other constraints
            // and the 16.px right and bottom margins place it.
            topToTop = ConstraintLayout.LayoutParams.UNSET
        }
        (binding.sendMessageButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(leftMargin, topMargin, 16.px, 16.px)
        }
        (binding.messageInput.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(16.px, topMargin, rightMargin, bottomMargin)
        }
        binding.addAttachmentButton.updateLayoutParams<LinearLayout.LayoutParams> {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = resources.getDimensionPixelSize(R.dimen.margin_medium)
        }
    }

    fun hideView(hideViewFromSmartLook: (RecyclerView) -> Unit) {
        // Hands the attachment list to the caller-supplied function.
        hideViewFromSmartLook(binding.imageRecycler)
    }
}
