/*
 * Shows trajectories in a RecyclerView. submitList copies items into the adapter's own list. Each
 * row is inflated from item_profile and bound through TrajectoryViewHolder, and a click on a row
 * hands its item to the callback given to the constructor.
 */
package nl.selvilin.selftest.trajectory

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ItemProfileBinding
import nl.selvilin.ui.utilities.extensions.inflate

internal class TrajectoryAdapter(
  private val itemClickListener: (TrajectoryItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val items: MutableList<TrajectoryItem> = mutableListOf()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = parent.inflate(R.layout.item_profile, false)
    return TrajectoryViewHolder(view)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    (holder as TrajectoryViewHolder).bind(item)
    // The listener captures this position's item, so rebinding a recycled view replaces it with
    // the new row's item.
    holder.itemView.setOnClickListener { itemClickListener(item) }
  }

  override fun getItemCount(): Int = items.size

  /**
   * Replaces the shown items with the given list and refreshes the whole list.
   */
  fun submitList(list: List<TrajectoryItem>) {
    // Copying into the adapter's own list means later changes to the caller's list stay hidden
    // until submitList runs again.
    items.apply {
      clear()
      addAll(list)
    }
    notifyDataSetChanged()
  }

  class TrajectoryViewHolder(
    itemView: View,
  ) : RecyclerView.ViewHolder(itemView) {

    private val binding: ItemProfileBinding = ItemProfileBinding.bind(itemView)

    /**
     * Bind the trajectory item data to the item view by setting the title text view.
     */
    fun bind(trajectoryItem: TrajectoryItem) {
      // A closed trajectory shows its own title, and an open one shows the shared
      // current_trajectory string instead.
      binding.titleView.text =
          if (trajectoryItem.isClosed) {
            trajectoryItem.title
          } else {
            itemView.resources.getString(R.string.current_trajectory)
          }
    }
  }
}
