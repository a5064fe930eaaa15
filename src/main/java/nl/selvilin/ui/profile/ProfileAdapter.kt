/*
 * Shows profile entries in a RecyclerView; each row shows a title taken from a string resource and
 * passes taps to itemClickListener with that row's ProfileItem. The adapter keeps its own copy of
 * the list, which submitList replaces as a whole.
 */
package nl.selvilin.ui.profile

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ItemProfileBinding
import nl.selvilin.ui.utilities.extensions.inflate

class ProfileAdapter(private val itemClickListener: (ProfileItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private val items = mutableListOf<ProfileItem>()
    
    private fun inflater(parent: ViewGroup, viewType: Int) = parent.inflate(viewType, false)
    
    /**
     * viewType is ignored and every row uses item_profile, which is why the cast in
     * onBindViewHolder holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProfileViewHolder(inflater(parent, R.layout.item_profile))
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as ProfileViewHolder).bind(item)
        // The listener captures the item bound at this moment, so a rebind after submitList
        // replaces it.
        holder.itemView.setOnClickListener {
            itemClickListener.invoke(item)
        }
    }
    
    override fun getItemCount(): Int = items.size
    
    fun submitList(profileItems: List<ProfileItem>) {
        items.clear()
        items.addAll(profileItems)
        // Every row is rebound, since the old and new lists are never compared.
        notifyDataSetChanged()
    }
    
    class ProfileViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val binding = ItemProfileBinding.bind(itemView)
        fun bind(profileItem: ProfileItem) {
            binding.titleView.text = itemView.resources.getText(profileItem.titleRes)
        }
    }
}
