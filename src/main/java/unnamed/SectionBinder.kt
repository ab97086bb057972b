/*
 * Binds the row that closes a group in the period's list. Only text reaches the view: non-empty
 * text is shown, and empty text hides the label, leaving just the row's layout spacing. The other
 * Data fields take part in the data class's equality but not in binding.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beltezo.overtime.R

/**
 * The end of a group of the period's list: a gap, with a text under the deductions.
 */
class SectionBinder(type: Class<Model.Data>) : BaseItemBinder<SectionBinder.Model.Data, SectionBinder.ViewHolder>(type) {

    class Model {
        /** [group] 1 or 2; [open] when no amount is being typed in. */
        data class Data(val group: Int, val open: Boolean, val text: String = "", val editMode: Boolean = false)
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chargeback_section, parent, false))
    }

    override fun bindViewHolder(holder: ViewHolder, position: Int, item: Model.Data) {
        holder.text.text = item.text
        // GONE rather than INVISIBLE, so an empty label takes up no space.
        holder.text.visibility = if (item.text.isEmpty()) View.GONE else View.VISIBLE
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail at once if the layout has no tvSection.
         */
        val text: TextView = view.findViewById<TextView>(R.id.tvSection)!!
    }
}
