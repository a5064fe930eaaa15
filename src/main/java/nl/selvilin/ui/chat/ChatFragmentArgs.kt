/*
 * Holds the chat screen's two navigation flags and rebuilds them from a Bundle, falling back to
 * false for each flag whose key is absent. Equality, hashing and the string form all cover both
 * flags, so two instances with matching flags compare equal.
 */
package nl.selvilin.ui.chat

import android.os.Bundle
import androidx.navigation.NavArgs

class ChatFragmentArgs(
  val isArchive: Boolean = false,
  val shouldNavigateToHome: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChatFragmentArgs {
      // Sets the class loader before any read, as a Bundle needs for unparcelling its contents.
      bundle.setClassLoader(ChatFragmentArgs::class.java.classLoader)

      val __isArchive:Boolean
      // A missing key gives false, which matches the constructor default.
      if (bundle.containsKey("isArchive")) {
        __isArchive = bundle.getBoolean("isArchive")
      } else {
        __isArchive = false
      }
      val __shouldNavigateToHome:Boolean
      if (bundle.containsKey("shouldNavigateToHome")) {
        __shouldNavigateToHome = bundle.getBoolean("shouldNavigateToHome")
      } else {
        __shouldNavigateToHome = false
      }
      return ChatFragmentArgs(__isArchive, __shouldNavigateToHome)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChatFragmentArgs) return false
    if (this.isArchive != other.isArchive) return false
    if (this.shouldNavigateToHome != other.shouldNavigateToHome) return false
    return true
  }

  override fun hashCode(): Int {
    var result = isArchive.hashCode()
    // Combines both flags with the multiplier 31; with both false this is 31 * 1237 + 1237 on the
    // JVM.
    result = 31 * result + (shouldNavigateToHome.hashCode())
    return result
  }

  override fun toString(): String {
    return ("ChatFragmentArgs(" + "isArchive=" + isArchive + ", " + "shouldNavigateToHome="
        + shouldNavigateToHome + ")")
  }
}
