/*
 * Rebuilds the dialog's arguments from a Bundle. The key "dialogModel" must hold a non-null
 * DialogModel, or an IllegalArgumentException is thrown.
 */
package nl.selvilin.ui.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class GenericTwoButtonDialogFragmentArgs(
    val dialogModel: DialogModel
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenericTwoButtonDialogFragmentArgs {
            // Sets this class's loader so the Parcelable or Serializable model can be unmarshalled
            // from the bundle.
            bundle.classLoader = GenericTwoButtonDialogFragmentArgs::class.java.classLoader
            val __dialogModel : DialogModel?
            if (bundle.containsKey("dialogModel")) {
                // Checks by reflection before reading the value. A DialogModel that is neither
                // Parcelable nor Serializable fails here with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(DialogModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(DialogModel::class.java)) {
                    __dialogModel = bundle.get("dialogModel") as DialogModel?
                    if (__dialogModel == null) {
                        throw IllegalArgumentException("Argument \"dialogModel\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(DialogModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dialogModel\" is missing and does not have an android:defaultValue")
            }
            return GenericTwoButtonDialogFragmentArgs(__dialogModel)
        }
    }

}
