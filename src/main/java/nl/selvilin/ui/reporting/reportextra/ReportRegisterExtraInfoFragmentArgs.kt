/*
 * Rebuilds the typed navigation argument holding a ReportedUserInfo from a Bundle. fromBundle
 * requires the "userInfo" key, checks that the type can travel in a Bundle as a Parcelable or
 * Serializable, reads the value and rejects null. It throws rather than returning an object with a
 * missing user.
 */
package nl.selvilin.ui.reporting.reportextra

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo

data class ReportRegisterExtraInfoFragmentArgs(
    val userInfo: ReportedUserInfo,
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportRegisterExtraInfoFragmentArgs {
            // The bundle's class loader is set so that it can rebuild ReportedUserInfo objects
            // stored in it.
            bundle.classLoader = ReportRegisterExtraInfoFragmentArgs::class.java.classLoader
            val _userInfo : ReportedUserInfo?
            if (bundle.containsKey("userInfo")) {
                // This checks the class and not the value, so if ReportedUserInfo is neither type,
                // every call throws.
                if (Parcelable::class.java.isAssignableFrom(ReportedUserInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(ReportedUserInfo::class.java)) {
                    _userInfo = bundle.get("userInfo") as ReportedUserInfo?
                } else {
                    throw UnsupportedOperationException(ReportedUserInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (_userInfo == null) {
                    throw IllegalArgumentException("Argument \"userInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userInfo\" is missing and does not have an android:defaultValue")
            }
            return ReportRegisterExtraInfoFragmentArgs(_userInfo)
        }
    }
}
