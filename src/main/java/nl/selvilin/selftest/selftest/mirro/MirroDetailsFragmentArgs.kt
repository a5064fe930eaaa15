package nl.selvilin.selftest.selftest.mirro

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * blogId is -1 when there is no Mirro module to open.
 */
data class MirroDetailsFragmentArgs(
    val title: String,
    val description: String,
    val blogId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MirroDetailsFragmentArgs {
            bundle.classLoader = MirroDetailsFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __description : String?
            if (bundle.containsKey("description")) {
                __description = bundle.getString("description")
                if (__description == null) {
                    throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
            }
            val __blogId : Int
            // getInt returns 0 for a missing key, so the key is checked first.
            if (bundle.containsKey("blogId")) {
                __blogId = bundle.getInt("blogId")
            } else {
                throw IllegalArgumentException("Required argument \"blogId\" is missing and does not have an android:defaultValue")
            }
            return MirroDetailsFragmentArgs(__title, __description, __blogId)
        }
    }
}
