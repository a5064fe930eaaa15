package nl.selvilin.selftest.selftest.advice

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.selvilin.ui.R

/**
 * The constructor is private, so these directions are only built through the companion factory.
 */
class AdviceFragmentDirections private constructor() {
  public data class ActionAdviceFragmentToMirroDetailsFragment(
    public val title: String,
    public val description: String,
    public val blogId: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_adviceFragment_to_mirroDetailsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The keys must match the names MirroDetailsFragmentArgs.fromBundle reads.
        result.putString("title", this.title)
        result.putString("description", this.description)
        result.putInt("blogId", this.blogId)
        return result
      }
  }

  public companion object {
    public fun actionAdviceFragmentToMirroDetailsFragment(
      title: String,
      description: String,
      blogId: Int,
    ): NavDirections = ActionAdviceFragmentToMirroDetailsFragment(title, description, blogId)
  }
}
