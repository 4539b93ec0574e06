/*
 * Shows a row of month labels, one for each LessonsByMonth in items, each labelled with
 * DateUtils.chineseMonthName of its month. Taps are passed to OnMonthClickListener. The caller
 * fills items directly. A partial rebind that carries an Int payload only changes the label's
 * selected state.
 */
package io.moreless.islanding.main.ideas

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.moreless.islanding.databinding.ItemReadCalendarMonthBinding
import io.moreless.islanding.main.share.DateUtils
import io.moreless.islanding.models.LessonsByMonth

class MonthAdapter(private val onItemClickListener: OnMonthClickListener) : RecyclerView.Adapter<MonthAdapter.MonthViewHolder>() {
    val items = mutableListOf<LessonsByMonth>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        return MonthViewHolder(ItemReadCalendarMonthBinding.inflate(LayoutInflater.from(parent.context), parent), onItemClickListener)
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        bindMonth(holder, position)
    }

    /**
     * With a payload such as 3, the label is selected when the held month equals 3 and unselected
     * otherwise, and its text is left as it is. Only the first payload is read, and it must be an
     * Int. This path reads lessonsByMonth, so the holder must have been fully bound first.
     */
    override fun onBindViewHolder(holder: MonthViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            bindMonth(holder, position)
        } else {
            // The payload is the selected month; only the selection state is updated
            val month = payloads[0] as Int
            holder.binding.tvMonth.isSelected = holder.lessonsByMonth.month == month
        }
    }

    override fun getItemCount(): Int = items.size

    private fun bindMonth(holder: MonthViewHolder, position: Int) {
        items[position].let {
            holder.lessonsByMonth = it
            holder.binding.tvMonth.text = DateUtils.chineseMonthName(it.month)
        }
    }

    class MonthViewHolder(val binding: ItemReadCalendarMonthBinding, onItemClickListener: OnMonthClickListener) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                onItemClickListener.onMonthClick(lessonsByMonth)
            }
        }

        /**
         * bindMonth assigns this before the click listener can use it, so the click always reports
         * the month last bound to this row.
         */
        lateinit var lessonsByMonth: LessonsByMonth
    }

    interface OnMonthClickListener {
        fun onMonthClick(lessonsByMonth: LessonsByMonth)
    }
}
