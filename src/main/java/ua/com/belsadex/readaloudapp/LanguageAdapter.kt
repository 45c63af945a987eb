/*
 * Feeds a language spinner with one list built from two locale lists: preferred locales first,
 * then every language. Each setter stores its list and rebuilds the items from both stored lists,
 * then notifies the spinner, so the setters can be called in either order. The closed spinner
 * shows a plain text row. The drop-down uses a custom row whose divider appears only under the
 * last preferred locale, separating the preferred block from the full list.
 */
package ua.com.belsadex.readaloudapp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import tools.log.logD
import java.util.Locale

class LanguageAdapter : BaseAdapter() {
    private var languages: List<Locale> = emptyList()
    private var preferredLanguages: List<Locale> = emptyList()
    private var items: List<LanguageAdapterItem> = emptyList()

    fun setLanguages(languages: List<Locale>) {
        logD("updateLanguages($languages) ${languages.size}")
        this.languages = languages
        rebuildItems()
    }

    fun setPreferredLanguages(preferredLanguages: List<Locale>) {
        logD("updatePreferredLanguages($preferredLanguages) ${preferredLanguages.size}")
        this.preferredLanguages = preferredLanguages
        rebuildItems()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): LanguageAdapterItem {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_spinner_item, parent, false)
        }
        val view = convertView as TextView
        view.text = items[position].locale.displayName
        return view
    }

    private fun rebuildItems() {
        val items = mutableListOf<LanguageAdapterItem>()
        if (preferredLanguages.isNotEmpty()) {
            val preferredLanguagesCount = preferredLanguages.size
            // Only the final preferred entry is underlined; e.g. with three preferred locales,
            // index 2 (count 3 minus 1) gets the divider.
            items.addAll(preferredLanguages.mapIndexed { index, locale ->
                LanguageAdapterItem(locale, isPreferred = true, isUnderlined = index == preferredLanguagesCount - 1)
            })
        }
        // Preferred locales are not removed from this list, so a locale can appear in both
        // sections.
        items.addAll(languages.map { locale -> LanguageAdapterItem(locale) })
        this.items = items
        notifyDataSetChanged()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = items[position]
        // A recycled convertView is bound as is, so it must come from the drop-down layout for the
        // divider lookup to find its view.
        val view = convertView ?: inflateDropDownView(parent)
        return bindDropDownView(item, view)
    }

    private fun bindDropDownView(item: LanguageAdapterItem, view: View): View {
        view.findViewById<TextView>(android.R.id.text1).text = item.locale.displayName
        val dividerView = view.findViewById<View>(R.id.custom_spinner_divider)
        dividerView.visibility =
                if (item.isUnderlined) View.VISIBLE
                else View.GONE
        return view
    }

    private fun inflateDropDownView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.custom_spinner_drop_down_item, parent, false)
    }
}
