package nl.selvilin.ui.utilities

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import nl.selvilin.ui.R

/**
 * Helper functions for generating alert dialogs.
 */
object DialogUtils {
    /** Callback that just dismisses the dialog */
    val DISMISS_ON_CLICK = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

    /**
     * Creates a yes/no alert dialog with the given title/body and other customizable parameters
     *
     * @param context the context used for creating the dialog
     * @param titleRes resource id for dialog title
     * @param messageRes resource id for dialog body
     * @param yesTextRes resource id for yes button text
     * @param noTextRes resource id for no button text
     * @param onYesClicked on yes button clicked
     * @param onNoClicked on no button clicked
     *
     * @return dialog instance with the given parameters
     */
    fun createYesNoDialog(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes yesTextRes: Int,
        @StringRes noTextRes: Int,
        onYesClicked: DialogInterface.OnClickListener,
        onNoClicked: DialogInterface.OnClickListener,
    ) : AlertDialog = createYesNoBuilder(
        context, titleRes, messageRes, onYesClicked, onNoClicked,
        yesTextRes, noTextRes
    ).create()

    /**
     * Creates a yes/no alert dialog with the given title/body and other customizable parameters
     *
     * @param context the context used for creating the dialog
     * @param title dialog title
     * @param message dialog body
     * @param onYesClicked on yes button clicked
     * @param onNoClicked on no button clicked
     *
     * @return dialog instance with the given parameters
     */
    fun createYesNoDialog(
        context: Context,
        title: String?,
        message: String?,
        onYesClicked: DialogInterface.OnClickListener,
        onNoClicked: DialogInterface.OnClickListener
    ): AlertDialog = createYesNoBuilder(
        context, title, message, onYesClicked, onNoClicked
    ).create()

    /**
     * Creates a yes/no alert dialog builder with the given title/body and other customizable parameters
     *
     * @param context the context used for creating the dialog
     * @param titleRes resource id for dialog title
     * @param messageRes resource id for dialog body
     * @param onYesClicked on yes button clicked
     * @param onNoClicked on no button clicked
     * @param yesTextRes resource id for yes button text
     * @param noTextRes resource id for no button text
     *
     * @return builder instance with the given parameters
     */
    fun createYesNoBuilder(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        onYesClicked: DialogInterface.OnClickListener,
        onNoClicked: DialogInterface.OnClickListener,
        @StringRes yesTextRes: Int,
        @StringRes noTextRes: Int,
    ): AlertDialog.Builder {
        // A title or message id of 0 is skipped by createDefaultDialog, so either can be left out.
        val builder = createDefaultDialog(context, titleRes, messageRes)
        builder.setPositiveButton(yesTextRes, onYesClicked)
        // Yes is the positive button and no is the negative one, so onYesClicked receives
        // BUTTON_POSITIVE as its which argument.
        builder.setNegativeButton(noTextRes, onNoClicked)
        return builder
    }

    /**
     * Creates a yes/no alert dialog builder with the given title/body and other customizable parameters
     *
     * @param context the context used for creating the dialog
     * @param title dialog title
     * @param message dialog body
     * @param onYesClicked on yes button clicked
     * @param onNoClicked on no button clicked
     *
     * @return builder instance with the given parameters
     */
    fun createYesNoBuilder(
        context: Context,
        title: String?,
        message: String?,
        onYesClicked: DialogInterface.OnClickListener,
        onNoClicked: DialogInterface.OnClickListener
    ): AlertDialog.Builder {
        // Returning the builder instead of a dialog lets callers set more options before create().
        val builder = createDefaultDialog(context, title, message)
        // This overload always labels the buttons with R.string.yes and R.string.no.
        builder.setPositiveButton(R.string.yes, onYesClicked)
        builder.setNegativeButton(R.string.no, onNoClicked)
        return builder
    }

    /**
     * Creates an Ok dialog with the given title/body and other customizable parameters
     *
     * @param context the context used for creating the dialog
     * @param titleRes resource id for dialog title
     * @param messageRes resource id for dialog body
     * @param listener on ok button clicked
     *
     * @return dialog instance with the given parameters
     */
    fun createOkDialog(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        listener: DialogInterface.OnClickListener? = DISMISS_ON_CLICK,
    ): AlertDialog {
        val builder = createDefaultDialog(context, titleRes, messageRes)
        // A null listener still shows the Ok button, and AlertDialog closes itself after a button
        // click either way.
        builder.setPositiveButton(R.string.ok, listener)
        return builder.create()
    }

    /**
     * Creates an Ok dialog with the given title/body and other customizable parameters
     *
     * @param context the context used for creating the dialog
     * @param title dialog title
     * @param message dialog body
     * @param listener on ok button clicked
     *
     * @return dialog instance with the given parameters
     */
    fun createOkDialog(
        context: Context,
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener? = DISMISS_ON_CLICK,
    ): AlertDialog {
        // Same as the resource overload, except that a null title or message is left out instead
        // of a zero id.
        val builder = createDefaultDialog(context, title, message)
        builder.setPositiveButton(R.string.ok, listener)
        return builder.create()
    }

    /**
     * Creates a dialog with the given title/body
     *
     * @param context the context used for creating the dialog
     * @param titleRes resource id for dialog title
     * @param messageRes resource id for dialog body
     *
     * @return dialog builder instance with the given parameters
     */
    fun createDefaultDialog(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int
    ): AlertDialog.Builder {
        // 0 is never a valid resource id, so it marks an absent title or message. Passing 0 for
        // both gives a dialog with neither.
        val builder = AlertDialog.Builder(context)
        if (titleRes != 0) builder.setTitle(titleRes)
        if (messageRes != 0) builder.setMessage(messageRes)
        return builder
    }

    /**
     * String variant of createDefaultDialog. A null title or message is left unset rather than
     * passed to the builder.
     */
    fun createDefaultDialog(
        context: Context,
        title: String?,
        message: String?
    ): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context)
        if (title != null) builder.setTitle(title)
        if (message != null) builder.setMessage(message)
        return builder
    }
}
