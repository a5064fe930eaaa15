/*
 * Binds one language option row; a click on a row not yet selected marks it selected, then passes
 * this holder to the callback so the caller can deselect the previous row.
 */
package nl.selvilin.ui.demo.languagepicker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.ui.databinding.ItemPickLanguageBinding

internal class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding = ItemPickLanguageBinding.bind(view)

    fun bind(language: LanguagePickerItem, onLanguageSelected: (LanguageViewHolder) -> Unit) {
        binding.option.text = language.displayText
        binding.option.setOnClickListener {
            // Clicking an already selected option does nothing
            if (binding.option.isSelected) return@setOnClickListener
            setSelected(true)
            onLanguageSelected(this)
        }
    }

    /**
     * Only changes the view's selected state; it does not run the click callback.
     */
    fun setSelected(value: Boolean) {
        binding.option.isSelected = value
    }
}
