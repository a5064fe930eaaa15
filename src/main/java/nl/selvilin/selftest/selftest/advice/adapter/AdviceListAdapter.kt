/*
 * Shows advice rows in a RecyclerView, with one of two layouts per row chosen by AdviceItem
 * subtype. Each subtype maps to a view-type constant, which selects both the inflated layout and
 * the holder; binding wires that holder's clicks to the three constructor callbacks. The list is
 * replaced wholesale, while the Mirro row's loading flag changes in place.
 */
package nl.selvilin.selftest.selftest.advice.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.selftest.selftest.advice.adapter.AdviceItem.AdviceMirroItem
import nl.selvilin.selftest.selftest.advice.adapter.AdviceItem.AdviceOutcomeItem
import nl.selvilin.ui.R

class AdviceListAdapter(
    private val learnMoreClickListener: (title: String, description: String, blogId: Int) -> Unit,
    private val linkClickListener: (link: String) -> Unit,
    private val goToMirroClicked: (link: String, blogId: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<AdviceItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the two constants from getItemViewType arrive here; any other value throws
        // IllegalStateException.
        return when (viewType) {
            VIEW_TYPE_MIRRO -> AdviceMirroViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_advice_mirro, parent, false)
            )
            VIEW_TYPE_OUTCOME -> AdviceOutcomeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_advice_outcome, parent, false)
            )
            else -> error("Unexpected viewType $viewType")
        }
    }

    /**
     * The casts hold because the holder was created from the view type of the item at this same
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AdviceMirroViewHolder -> (items[position] as AdviceMirroItem).let { item ->
                holder.bind(
                    title = item.title,
                    description = item.description,
                    isLoading = item.showLoading,
                    canGoToMirro = item.link?.isNotBlank() == true,
                    onLearnMoreClicked = { learnMoreClickListener(item.title, item.longDescription, item.blogId) },
                    onGoToMirroClicked = {
                        if (item.link?.isNotBlank() == true) {
                            // link is a val, so the blank check smart-casts it to non-null here.
                            goToMirroClicked(item.link, item.blogId)
                        }
                    }
                )
            }
            is AdviceOutcomeViewHolder -> (items[position] as AdviceOutcomeItem).let { item ->
                holder.bind(
                    title = item.title,
                    description = item.description,
                    webAddress = item.linkText,
                    onLinkClicked = { item.link?.let { linkClickListener(it) } }
                )
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is AdviceItem.AdviceMirroItem -> VIEW_TYPE_MIRRO
        is AdviceItem.AdviceOutcomeItem -> VIEW_TYPE_OUTCOME
    }

    fun setItems(advices: List<AdviceItem>) {
        // List equality compares elements with equals, so a list of equal data-class items skips
        // the full refresh.
        if (advices == items) return
        items.clear()
        items.addAll(advices)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    // The mirro item is expected to be the first one in the list
    fun showMirroLoading(showLoading: Boolean) {
        (items.firstOrNull() as AdviceMirroItem?)?.let {
            // Empty lists are skipped by firstOrNull, and an outcome item in first place makes the
            // cast throw ClassCastException; the item is mutated in place, so only row 0 is
            // rebound.
            it.showLoading = showLoading
            notifyItemChanged(0)
        }
    }

    companion object {
        private const val VIEW_TYPE_MIRRO = 1
        private const val VIEW_TYPE_OUTCOME = 2
    }
}
