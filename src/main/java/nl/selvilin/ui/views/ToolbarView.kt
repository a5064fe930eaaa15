/*
 * Builds a toolbar from an inflated layout with an optional title, subtitle, border and two image
 * buttons. Each property setter stores its value and updates the bound views at once. The init
 * block applies ToolbarView XML attributes through those same setters, so attributes and code
 * calls take one path. Button clicks reach the actions given to setOnLeftButtonAction and
 * setOnRightButtonAction, which start as no-ops. Property initializers don't run the setters, so
 * the views keep their layout defaults until a setter is called.
 */
package nl.selvilin.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.TextViewCompat
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ToolbarViewBinding

@Suppress("DEPRECATION")
class ToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned first thing in init. The property initializers below don't call their setters, so
     * nothing reads binding before it is set.
     */
    private lateinit var binding: ToolbarViewBinding

    /**
     * The click listeners from setupView read these fields at click time, so an action replaced
     * after construction still takes effect.
     */
    private var onRightButtonAction: () -> Unit = {}
    private var onLeftButtonAction: () -> Unit = {}

    fun setOnRightButtonAction(action: () -> Unit) { onRightButtonAction = action }
    fun setOnLeftButtonAction(action: () -> Unit) { onLeftButtonAction = action }

    /**
     * This shares titleTextView's visibility with the title setter, and whichever runs last wins;
     * for example, title = "A" followed by isTitleShown = false leaves the title hidden.
     */
    var isTitleShown = false
        set(value) {
            field = value
            binding.titleTextView.visibility = if (value) View.VISIBLE else View.GONE
        }

    var isBorderShown = false
        set(value) {
            field = value
            // INVISIBLE rather than GONE keeps the border's space in the layout while it is
            // hidden.
            binding.toolbarBorder.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    var title = ""
        set(value) {
            field = value
            binding.titleTextView.text = value
            // An empty title hides the text view, and a non-empty one shows it, even if
            // isTitleShown was set to false before.
            binding.titleTextView.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        }

    var titleGravity = Gravity.CENTER
        set(value) {
            field = value
            binding.titleTextView.gravity = value

            // Only START and END change padding: START zeroes the container's left padding and END
            // zeroes its right padding. CENTER and other values leave the padding untouched, and
            // padding zeroed earlier is not put back.
            when {
                value == Gravity.START -> binding.titleContainer.setPadding(
                    0,
                    binding.titleContainer.paddingTop,
                    binding.titleContainer.paddingRight,
                    binding.titleContainer.paddingBottom
                )
                value == Gravity.END -> binding.titleContainer.setPadding(
                    binding.titleContainer.paddingLeft,
                    binding.titleContainer.paddingTop,
                    0,
                    binding.titleContainer.paddingBottom
                )
            }
        }

    var leftButtonIcon: Drawable? = null
        set(value) {
            field = value
            // A null icon hides the button with GONE, so it takes up no space.
            binding.leftButton.visibility = if (leftButtonIcon != null) View.VISIBLE else View.GONE
            binding.leftButton.setImageDrawable(leftButtonIcon)
        }

    var rightButtonIcon: Drawable? = null
        set(value) {
            field = value
            binding.rightButton.visibility =
                if (rightButtonIcon != null) View.VISIBLE else View.GONE
            binding.rightButton.setImageDrawable(rightButtonIcon)
        }

    /**
     * The initial Body_Bold is only stored; it reaches titleTextView only when this setter runs,
     * for example from the textStyle attribute.
     */
    var textStyle = R.style.Body_Bold
        set(value) {
            field = value
            TextViewCompat.setTextAppearance(binding.titleTextView, value)
        }

    var subtitle: String? = null
        set(value) {
            field = value
            // Only null hides the subtitle; an empty string keeps it visible with no text.
            binding.subtitleTextView.visibility =
                if (subtitle != null) View.VISIBLE else View.GONE
            binding.subtitleTextView.text = subtitle
        }

    init {
        binding = ToolbarViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        attrs?.let {
            val typedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.ToolbarView, defStyleAttr, 0)
            // This loops over only the attributes present in the typed array, so each setter runs
            // once for each attribute given.
            for (i in 0 until typedArray.indexCount) {
                when (val attribute = typedArray.getIndex(i)) {
                    R.styleable.ToolbarView_title -> {
                        title = typedArray.getString(attribute) ?: ""
                    }
                    R.styleable.ToolbarView_is_title_visible -> {
                        isTitleShown = typedArray.getBoolean(attribute, true)
                    }
                    R.styleable.ToolbarView_is_border_visible -> {
                        isBorderShown = typedArray.getBoolean(attribute, true)
                    }
                    R.styleable.ToolbarView_titleGravity -> {
                        // XML integers map 0 to CENTER, 1 to START and 2 to END. Any other value,
                        // such as 3, gives NO_GRAVITY, which the setter's when does not match, so
                        // the padding stays unchanged.
                        titleGravity = when (typedArray.getInteger(attribute, 0)) {
                            0 -> Gravity.CENTER
                            1 -> Gravity.START
                            2 -> Gravity.END
                            else -> Gravity.NO_GRAVITY
                        }
                    }
                    R.styleable.ToolbarView_leftButtonIcon -> {
                        leftButtonIcon = typedArray.getDrawable(attribute)
                    }
                    R.styleable.ToolbarView_rightButtonIcon -> {
                        rightButtonIcon = typedArray.getDrawable(attribute)
                    }
                    R.styleable.ToolbarView_leftButtonEnabled -> {
                        setLeftIconEnabled(typedArray.getBoolean(attribute, false))
                    }
                    R.styleable.ToolbarView_rightButtonEnabled -> {
                        setRightIconEnabled(typedArray.getBoolean(attribute, false))
                    }
                    R.styleable.ToolbarView_marginLeftContainer -> {
                        (binding.container.layoutParams as LinearLayout.LayoutParams).let {
                            it.leftMargin = typedArray.getDimensionPixelOffset(
                                R.styleable.ToolbarView_marginLeftContainer,
                                0
                            )
                            binding.container.layoutParams = it
                        }
                    }
                    R.styleable.ToolbarView_marginRightContainer -> {
                        (binding.container.layoutParams as LinearLayout.LayoutParams).let {
                            it.rightMargin = typedArray.getDimensionPixelOffset(
                                R.styleable.ToolbarView_marginRightContainer,
                                0
                            )
                            binding.container.layoutParams = it
                        }
                    }
                    R.styleable.ToolbarView_textStyle -> {
                        // If no resource id resolves, this falls back to the current value, which
                        // is Body_Bold unless it was changed earlier.
                        textStyle = typedArray.getResourceId(attribute, textStyle)
                    }
                }
            }
            // The typed array must not be read after recycle, so every attribute is handled inside
            // the loop above.
            typedArray.recycle()
        }

        setupView()
    }

    fun setLeftIconEnabled(value: Boolean) {
        binding.leftButton.isEnabled = value
    }

    fun setRightIconEnabled(value: Boolean) {
        binding.rightButton.isEnabled = value
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A change to a non-zero size asks for another layout pass; a size with 0 width or height,
        // such as 0×48, requests none.
        if (w != 0 && h != 0)
            requestLayout()
    }

    /**
     * Called once at the end of init, after the attributes have been applied. Each listener
     * invokes whatever action its field holds when the click happens.
     */
    private fun setupView() {
        binding.leftButton.setOnClickListener {
            onLeftButtonAction.invoke()
        }

        binding.rightButton.setOnClickListener {
            onRightButtonAction()
        }
    }
}
