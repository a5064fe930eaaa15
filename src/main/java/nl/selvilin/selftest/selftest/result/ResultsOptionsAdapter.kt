/*
 * Shows a mixed result list of headers, severity headings and complaint choices in a RecyclerView,
 * mapping each item class to a view type and view holder. setItems replaces the list. Clicks on
 * complaint rows go through onItemClicked, which keeps a single selection, reports it through
 * selectedListener and rebinds all rows so the radio states refresh.
 */
package nl.selvilin.selftest.selftest.result

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.selftest.selftest.model.result.ComplaintResultItem
import nl.selvilin.selftest.selftest.model.result.ComplaintSeverityChatItem
import nl.selvilin.selftest.selftest.model.result.ResultItem
import nl.selvilin.selftest.selftest.model.result.ResultPageHeader
import nl.selvilin.ui.R
import nl.selvilin.ui.utilities.extensions.inflate

internal class ResultsOptionsAdapter(
    val selectedListener: ((Boolean) -> Unit),
    val learnMoreListener: (item: ComplaintResultItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids. They must stay distinct and match both getItemViewType and
     * onCreateViewHolder.
     */
    private val CHOICE = 2
    private val SEVERITY = 1
    private val HEADER = 3

    private val items: MutableList<ResultItem> = mutableListOf()
    /**
     * onItemClicked keeps this to at most one complaint item. Membership is checked with equals.
     */
    val selection: MutableList<ComplaintResultItem> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            CHOICE -> SelfTestResultViewHolder(parent.inflate(R.layout.item_result_radio, false))
            SEVERITY -> ResultSeverityViewHolder(parent.inflate(R.layout.item_result_severity, false))
            HEADER -> ResultPageHeaderViewHolder(parent.inflate(R.layout.item_result_page_header, false))
            else -> throw Throwable("Illegal state")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]
        val isSelected = selection.contains(item)

        when (holder) {
            is SelfTestResultViewHolder -> holder.bind(
                item = item as ComplaintResultItem,
                selected = isSelected,
                onLearnMoreClicked = { choice ->
                    learnMoreListener.invoke(choice)
                },
                onItemClicked = { choice, _ ->
                    onItemClicked(choice)
                }
            )
            is ResultSeverityViewHolder -> holder.bind(item as ComplaintSeverityChatItem)
            is ResultPageHeaderViewHolder ->
                holder.bind(item as ResultPageHeader)
        }
    }

    /**
     * This compiles without an else branch only because the three branches cover every subtype of
     * ResultItem.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ComplaintResultItem -> CHOICE
        is ComplaintSeverityChatItem -> SEVERITY
        is ResultPageHeader -> HEADER
    }

    fun setItems(choices: List<ResultItem>) {
        // The selection is left as is, so an equal item in the new list shows as selected.
        items.clear()
        items.addAll(choices)
        notifyDataSetChanged()
    }

    fun onItemClicked(item: ResultItem) {

        // A click on the already selected item leaves the selection unchanged rather than clearing
        // it. Any other click replaces the selection.
        if (!selection.contains(item)) {
            selection.clear()
            // A non-complaint item would throw ClassCastException here.
            selection.add(item as ComplaintResultItem)
        }

        // After the block above the list holds the clicked item, so selectedListener receives true
        // on each click.
        if (selection.size > 0) {
            selectedListener(true)
        } else {
            selectedListener(false)
        }

        notifyDataSetChanged()
    }
}
