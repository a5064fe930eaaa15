/*
 * Shows language options and tracks one selected holder: each bound row's callback deselects the
 * previous holder, stores the new one and passes the item at the row's bound position to the
 * constructor listener.
 */
package nl.selvilin.ui.demo.languagepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.ui.R

internal class PickLanguageAdapter(
    private val onLanguageSelected: (LanguagePickerItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var languageList: List<LanguagePickerItem> = emptyList()
    /**
     * Null until the first click; afterwards it is the holder that LanguageViewHolder passed to
     * the callback.
     */
    private var selectedLanguage: LanguageViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pick_language, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount() = languageList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LanguageViewHolder)
            .bind(languageList[position]) {
                selectedLanguage?.setSelected(false)
                selectedLanguage = it
                onLanguageSelected(languageList[position])
            }
    }

    /**
     * Replaces the whole list and rebinds every row; the stored selected holder is not reset.
     */
    fun submitList(list: List<LanguagePickerItem>) {
        languageList = list
        notifyDataSetChanged()
    }
}
