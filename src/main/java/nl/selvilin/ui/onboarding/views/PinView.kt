/*
 * A numeric text field drawn as a row of rounded boxes, with dots or digits in the filled ones, in
 * place of the normal text field. Each text change sets how many boxes count as filled and
 * rebuilds the shape paths in setupPaths. When the text reaches numberOfPins characters,
 * onPinFilled receives it. onDraw only paints the paths built earlier, so any change to size, fill
 * count or enabled state must call setupPaths first. shakeAndClear disables the field, shows error
 * colours during a shake animation, then re-enables, empties and refocuses it.
 */
package nl.selvilin.ui.onboarding.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.zenrelia.innolib.utils.setAnimationListener

import io.sentry.Sentry

import nl.selvilin.ui.R

class PinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
  AppCompatEditText(context, attrs, defStyle) {
  
  /**
   * Set in onSizeChanged; only its right edge (the view width) is read, to centre the row.
   */
  private val sizeBounds = RectF(0f, 0f, 0f, 0f)
  private val inputsPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val unfilledInputsPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val filledInputsPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val filledWithDotsPaint = Paint(Paint.ANTI_ALIAS_FLAG)


  /**
   * Changing the count caps the text length with a new filter and rebuilds the boxes, but
   * firstPinX is only recomputed on the next size change.
   */
  var numberOfPins: Int = 4
    set(value) {
      field = value
      this.filters = arrayOf(InputFilter.LengthFilter(value))
      setupPaths()
      invalidate()
    }

  private var inputsPath = Path()
  private var unfilledInputsPath = Path()
  private var filledInputsPath = Path()
  private var filledWithDotsPath = Path()
  /**
   * Number of boxes drawn with the filled outline and a dot; it follows the text length and is
   * forced to 0 while disabled.
   */
  private var filledPins = 0
  private var currentActivePin: Int = 0
  var onPinFilled: ((String) -> Unit)? = null
  var onKeyboardUp: (() -> Unit)? = null
  private var isPinWrong = false

  /**
   * Starting sizes are in dp converted to pixels; onSizeChanged may scale them down, and the
   * reduced values are kept for later calls.
   */
  private var itemWidth: Float = 64f * resources.displayMetrics.density
  private var itemMargin: Float = 8f * resources.displayMetrics.density
  private var firstPinX = 0f
  private var itemHeight: Float = 69f * resources.displayMetrics.density

  /**
   * When false, the characters themselves are drawn by drawTextInInput.
   */
  var showDotsInsteadOfText: Boolean = true
    set(value) {
      field = value
      invalidate()
    }

  init {
    inputsPaint.color = Color.WHITE
    unfilledInputsPaint.style = Paint.Style.STROKE
    filledInputsPaint.style = Paint.Style.STROKE
    textPaint.color = Color.BLACK
    textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    this.inputType = InputType.TYPE_CLASS_NUMBER
    this.filters = arrayOf(InputFilter.LengthFilter(numberOfPins))
    // With no background and onDraw not calling super, only the drawn boxes are visible, not the
    // standard text or cursor.
    this.background = null
  }

  override fun onDraw(canvas: Canvas) {
    // The error colours show only while the text has exactly numberOfPins characters and isPinWrong is set.
    // Any other draw clears the flag, so the next edit after a shake returns to the normal
    // colours.
    if (text?.length == numberOfPins && isPinWrong) {
      unfilledInputsPaint.color = ContextCompat.getColor(context, R.color.mi_error)
      filledInputsPaint.color = ContextCompat.getColor(context, R.color.mi_error)
    } else {
      unfilledInputsPaint.color = ContextCompat.getColor(context, R.color.mi_border)
      filledInputsPaint.color = ContextCompat.getColor(context, R.color.mi_tertiary_action)
      isPinWrong = false
    }

    // The dot colour never switches to the error colour.
    filledWithDotsPaint.color = ContextCompat.getColor(context, R.color.mi_tertiary_action)

    // Order matters: white fill first, then the border of every box, then the filled outline over
    // the first filledPins boxes so it covers their border colour.
    canvas.drawPath(inputsPath, inputsPaint)
    canvas.drawPath(unfilledInputsPath, unfilledInputsPaint)
    canvas.drawPath(filledInputsPath , filledInputsPaint)

    if (showDotsInsteadOfText) {
      canvas.drawPath(filledWithDotsPath , filledWithDotsPaint)
    } else {
      drawTextInInput(canvas)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    sizeBounds.set(0f, 0f, w.toFloat(), h.toFloat())

    // Left edge that centres four boxes: half width minus two box widths minus one and a half
    // margins. For width 360 at density 1: 180 - 128 - 12 = 40, matching (360 - 280) / 2.
    firstPinX = sizeBounds.right * 0.5f - (itemWidth * 2f) - itemMargin * 1.5f

    // Shrink the inputs when they do not fit the available width
    if (firstPinX < 0f) {
      // For width 250, firstPinX is 125 - 128 - 12 = -15, so sizes drop to 51.2, 55.2 and 6.4 and
      // the new firstPinX is 13. The shrink runs once per call.
      itemWidth *= 0.8f
      itemHeight *= 0.8f
      itemMargin *= 0.8f

      firstPinX = sizeBounds.right * 0.5f - (itemWidth * 2f) - itemMargin * 1.5f
    }

    setupPaths()
  }

  override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter)

    filledPins = text.length
    currentActivePin = text.length

    // May be called from the superclass constructor before the fields are initialised
    if (sizeBounds != null) setupPaths()

    // Fires on every change that leaves the text at full length, including setText with a complete
    // value; the length filter keeps the text from going past it.
    if (text.length == numberOfPins) {
      onPinFilled?.invoke(text.toString())
    }
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (isEnabled) {
      focusAndShowSoftKeyboard()
    }
    // super is not called, so the field's own cursor and selection handling never runs. Returning
    // false leaves the gesture unconsumed.
    return false
  }

  fun clear() {
    // Goes through onTextChanged, so the fill count drops to 0 and the paths are rebuilt.
    setText("")
  }

  fun shakeAndClear() {
    // setEnabled(false) sets filledPins to 0, so during the shake only the unfilled borders show.
    // They turn red only if the text is still at full length.
    isEnabled = false
    isPinWrong = true
    setupPaths()
    animation = AnimationUtils.loadAnimation(context, R.anim.shake)

    animation.setAnimationListener(
      onAnimationEnd = {
      if (it.hasEnded()) {
        isEnabled = true
        clear()
        focusAndShowSoftKeyboard()
      }
    }
    )
    startAnimation(animation)
  }


  override fun setEnabled(isEnabled: Boolean) {
    super.setEnabled(isEnabled)
    // -1 marks no active box while disabled.
    currentActivePin = if (isEnabled) this.text?.length ?: 0 else -1
    this.filledPins = if (isEnabled) this.text?.length ?: 0 else 0
    // The white fill drops to about 35% opacity (90 of 255) while disabled.
    inputsPaint.alpha = if (isEnabled) 255 else 90
    setupPaths()
    invalidate()
  }

  fun focusAndShowSoftKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    // Invoked whether or not the keyboard actually appears.
    onKeyboardUp?.invoke()
  }

  fun setupPaths() {
    // New paths are created on each call, so shapes from an earlier count or size never
    // accumulate.
    inputsPath = Path()
    unfilledInputsPath = Path()
    filledInputsPath = Path()
    filledWithDotsPath = Path()

    unfilledInputsPaint.strokeWidth =
      resources.getDimension(R.dimen.widget_input_border_size)

    filledInputsPaint.strokeWidth =
      resources.getDimension(R.dimen.widget_input_border_size)


    val textSize =
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 52f, context.resources.displayMetrics)
    textPaint.textSize = textSize

    val density = resources.displayMetrics.density
    val dotRadius: Float = 20f * density


    val radius = resources.getDimension(R.dimen.pin_code_radius)
    val r = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

    var x = 0f

    // Every loop steps the same way. With firstPinX 40, width 64 and margin 8, the boxes span
    // 40–104, 112–176, 184–248 and 256–320. The top is a fixed 4 pixels.
    for (i in 0 until numberOfPins) {
      x += if (i == 0) firstPinX else itemMargin
      val nextX = x + itemWidth
      inputsPath.addRoundRect(RectF(x, 4f, nextX, itemHeight), r, Path.Direction.CW)
      unfilledInputsPath.addRoundRect(RectF(x, 4f, nextX, itemHeight), r, Path.Direction.CW)
      x = nextX
    }
    x = 0f
    for (i in 0 until filledPins) {
      x += if (i == 0) firstPinX else itemMargin
      val nextX = x + itemWidth
      filledInputsPath.addRoundRect(RectF(x, 4f, nextX, itemHeight), r, Path.Direction.CW)

      x = nextX
    }

    var x1 = 0f

    for (i in 0 until filledPins) {
      x1 += if (i == 0) firstPinX else itemMargin
      val nextX1= x1 + itemWidth
      val centerY = itemHeight / 2f
      // The dot radius is 20 dp × 0.2777778, about 5.6 dp, centred in the box horizontally and at
      // half itemHeight.
      filledWithDotsPath.addCircle(x1 + ((nextX1 - x1) / 2f), centerY, dotRadius * 0.2777778f, Path.Direction.CW)

      x1 = nextX1
    }
  }

  fun drawTextInInput(canvas: Canvas) {
    var x = 0f

    for (i in 0 until numberOfPins) {
      x += if (i == 0) firstPinX else itemMargin
      val nextX = x + itemWidth

      // Reading past the end of the text throws. The exception is sent to Sentry and that box is
      // drawn empty, so every unfilled box takes this path.
      val text: String? = try {
        this.text?.subSequence(i, i + 1)?.toString()
      } catch (e: Exception) {
        Sentry.captureException(e)
        ""
      }

      val rect = Rect()
      if (text?.isNotEmpty() == true) {
        textPaint.getTextBounds(text, 0, 1, rect)
      }

      // Text starts a quarter of the box width in. The baseline sits half a glyph height above the
      // box bottom, or at the bottom when the box is empty.
      canvas.drawText(text.orEmpty(), x + itemWidth / 4f, itemHeight - rect.height() * 0.5f, textPaint)

      x = nextX
    }
  }
}
