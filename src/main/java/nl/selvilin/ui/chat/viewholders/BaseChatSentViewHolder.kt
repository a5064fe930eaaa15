/*
 * Binding helpers for rows that show messages the user sent. The time label and the status icon
 * both depend on delivery status, images are decrypted from local encrypted files by Glide, and
 * message text gets link handling. Subclasses call these helpers from their own bind methods with
 * their own views; the helpers keep no state beyond itemView.
 */
package nl.selvilin.ui.chat.viewholders

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.recyclerview.widget.RecyclerView
import androidx.security.crypto.EncryptedFile

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.time.LocalDateTime

import nl.selvilin.domain.model.chat.ChatMessageStatus
import nl.selvilin.ui.R
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.EncryptedFileUtil
import nl.selvilin.ui.utilities.LinkTransformationMethod
import nl.selvilin.ui.utilities.extensions.loadEncryptedFile

open class BaseChatSentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindTimeText(
        status: ChatMessageStatus,
        time: LocalDateTime,
        timeTextView: TextView
    ) {
        val errorColor = itemView.context.resources.getColor(R.color.mi_error, null)
        val textColor = itemView.context.resources.getColor(R.color.mi_text_dark, null)

        // FAILED replaces the time with a not-delivered notice in full-opacity error colour; any
        // other status shows the 24-hour time dimmed to 0.6 alpha. Each branch sets text, colour
        // and alpha, so a recycled view never keeps the values of an earlier item.
        when (status) {
            ChatMessageStatus.FAILED -> {
                timeTextView.text = itemView.context.getString(R.string.message_not_delivered)
                timeTextView.setTextColor(errorColor)
                timeTextView.alpha = 1.0f
            }
            else -> {
                timeTextView.setTextColor(textColor)
                timeTextView.text = time.format(DateFormat.TIME_24_HOURS_FORMAT)
                timeTextView.alpha = 0.6f
            }
        }
    }

    fun bindMessageStatus(status: ChatMessageStatus, statusImageView: ImageView) {
        val errorColor = itemView.context.resources.getColor(R.color.mi_error, null)
        val tertiaryColor = itemView.context.resources.getColor(R.color.mi_tertiary_action, null)

        // The when is used as an expression and has no else, so a new ChatMessageStatus value will
        // not compile until it is given an icon here.
        val statusIcon = when (status) {
            ChatMessageStatus.SENT -> R.drawable.mi_ic_message_sent
            ChatMessageStatus.FAILED -> R.drawable.mi_ic_message_failed
            ChatMessageStatus.READ_BY_NURSE -> R.drawable.mi_ic_message_received
            ChatMessageStatus.PENDING -> R.drawable.mi_ic_message_pending
        }

        statusImageView.setImageResource(statusIcon)
        // The tint is set on every bind, error for FAILED and tertiary otherwise, so a recycled
        // view does not keep the error tint.
        if (status == ChatMessageStatus.FAILED) {
            statusImageView.imageTintList = ColorStateList.valueOf(errorColor)
        } else {
            statusImageView.imageTintList = ColorStateList.valueOf(tertiaryColor)
        }
    }

    fun bindChatImage(uri: Uri, imageView: ImageView) {
        // Builds the base request: decrypts the file, decodes it at most 1080 by 1080 pixels, fits
        // it centred and sets a placeholder drawable.
        fun encryptedGlideRequest(file: EncryptedFile) =
            Glide
                .with(itemView)
                .loadEncryptedFile(file)
                .override(1080)
                .fitCenter()
                .placeholder(R.drawable.chat_sent_placeholder_background)

        // The URI must use the file scheme, because toFile throws for any other. The later
        // placeholder call replaces the drawable placeholder with a solid chat-bubble colour.
        encryptedGlideRequest(EncryptedFileUtil.createEncryptedFile(uri.toFile(), itemView.context))
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context, R.color.mi_chat_bubble)))
            .addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Once the image is ready the height switches to wrap content so the view fits
                    // the image; returning false lets Glide still set the drawable.
                    val params = imageView.layoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    imageView.layoutParams = params

                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure itself.
                    return false
                }
            })
            .into(imageView)
    }

    fun bindChatMessage(message: String, messageTextView: TextView) {
        messageTextView.transformationMethod = LinkTransformationMethod()
        messageTextView.text = message
    }
}
