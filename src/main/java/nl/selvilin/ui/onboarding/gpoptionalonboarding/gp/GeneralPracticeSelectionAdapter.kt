/*
 * Drives a RecyclerView list of general practices that the user can search and pick one from.
 * setItems keeps the full list in items. filterItems copies the case-insensitive name matches into
 * filteredItems, and filteredItems is what the rows show. One extra row after the matches holds a
 * not-found entry that calls notFoundListener. Tapping a practice selects it, or clears it if it
 * was already selected, then reports the new state through selectedListener and redraws the list;
 * getSelection returns the current pick.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.domain.analytics.TrackSearchItem
import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.gpoptionalonboarding.ItemNotFoundViewHolder
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpSelectionItem

private typealias SelectedStateListener = (isSelected: Boolean) -> Unit

internal class GeneralPracticeSelectionAdapter(
    private val selectedListener: SelectedStateListener,
    private val notFoundListener: () -> Unit,
    private val notFoundTextResource: Int,
    private val trackSearchListener: (value: TrackSearchItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<GpSelectionItem>()
    private val filteredItems = mutableListOf<GpSelectionItem>()
    private var selectedItem: GpSelectionItem? = null
    private var latestSearchString: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_NOT_FOUND ->
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_not_found, parent, false)
                    .let(::ItemNotFoundViewHolder)
            ITEM ->
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gp, parent, false)
                    .let(::GpSelectionViewHolder)
            else -> error("Unexpected viewType $viewType")
        }

    /**
     * The row just past the last match is the not-found row: with 3 matches, positions 0 to 2 are
     * practices and position 3 is not-found.
     */
    override fun getItemViewType(position: Int) =
        if (position == filteredItems.size) ITEM_NOT_FOUND else ITEM

    /**
     * One more than the match count because of the trailing not-found row, so a search with no
     * matches still shows 1 row.
     */
    override fun getItemCount(): Int = filteredItems.size.inc()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GpSelectionViewHolder) {
            val item = filteredItems[position]
            // Selection is matched by id rather than by object identity.
            val isSelected = item.id == selectedItem?.id
            holder.bind(item, isSelected)
            holder.itemView.setOnClickListener {
                // isSelected is captured when the row is bound; the notifyDataSetChanged below
                // rebinds every row, so the captured flags are current again after each tap.
                if (isSelected) {
                    selectedItem = null
                    selectedListener(false)
                } else {
                    // Picking another row replaces the previous selection, so at most one practice
                    // is selected at a time.
                    selectedItem = item
                    selectedListener(true)
                }
                notifyDataSetChanged()
            }
        } else if (holder is ItemNotFoundViewHolder) {
            holder.bind(notFoundTextResource) { notFoundListener() }
        }
    }

    fun getSelection() = selectedItem

    fun clearItems() {
        items.clear()
        filteredItems.clear()
        selectedItem = null
    }

    fun setItems(choices: List<GpSelectionItem>) {
        // List equality compares elements, so passing the same practices again keeps the current
        // selection and filtered rows.
        if (choices == items) return

        selectedItem = null
        items.clear()
        items.addAll(choices)
        filteredItems.clear()
        filteredItems.addAll(choices)
        notifyDataSetChanged()
    }

    fun filterItems(filterText: String) {
        // Repeating the last search does nothing; because latestSearchString starts empty, an
        // initial empty filter is skipped too.
        if (filterText == latestSearchString) return

        latestSearchString = filterText
        selectedItem = null
        filteredItems.clear()
        // Every new search drops the selection and reports false, even if the chosen practice
        // would still match.
        selectedListener(false)

        if (filterText.isEmpty()) {
            // Add all items again
            filteredItems.addAll(items)
        } else {
            filteredItems.addAll(
                items.filter { gpSelectionItem ->
                    gpSelectionItem.name.contains(filterText, true)
                }
            )
        }
        // Reports the search text with its match count; for example, "al" over "Alpha" and "Beta"
        // reports a count of 1.
        trackSearchListener(TrackSearchItem(filterText, filteredItems.size))
        notifyDataSetChanged()
    }

    companion object {
        private const val ITEM = 2

        private const val ITEM_NOT_FOUND = 1
    }
}
