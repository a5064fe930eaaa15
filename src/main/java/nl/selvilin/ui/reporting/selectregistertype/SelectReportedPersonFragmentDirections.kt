/*
 * Navigation action that carries the chosen ReportPersonType to the report info destination. The
 * companion factory wraps the value in the data class. Its actionId names the navigation action,
 * and its arguments bundle is rebuilt on every read.
 */
package nl.selvilin.ui.reporting.selectregistertype

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.R

abstract class SelectReportedPersonFragmentDirections private constructor() {
  public data class ActionSelectReportedPersonFragmentToReportRegisterInfoFragment(
     public val userType: ReportPersonType
) : NavDirections {
    public override val actionId: Int = R.id.action_selectReportedPersonFragment_to_reportRegisterInfoFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // ReportPersonType implements Parcelable, so this first branch is the one taken and the
        // value is stored under the key userType.
        if (Parcelable::class.java.isAssignableFrom(ReportPersonType::class.java)) {
          result.putParcelable("userType", this.userType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReportPersonType::class.java)) {
          result.putSerializable("userType", this.userType as Serializable)
        } else {
          throw UnsupportedOperationException(ReportPersonType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionSelectReportedPersonFragmentToReportRegisterInfoFragment(userType: ReportPersonType): NavDirections =
        ActionSelectReportedPersonFragmentToReportRegisterInfoFragment(userType)
  }
}
