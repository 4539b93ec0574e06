/*
 * Backs one scrolling list that mixes three kinds of item: a profile card, month section headers
 * and lesson day rows. The view type comes from each item's runtime class. onBindViewHolder then
 * casts the item back to the class that matches that type. Lesson rows are coloured by their
 * state, and check-in takes precedence over read. Clicks on the profile card and on lesson rows
 * reach OnItemClickListener with the object most recently bound to that holder. Month headers have
 * no click handling.
 */
package io.moreless.islanding.main.ideas

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.moreless.islanding.R
import io.moreless.islanding.databinding.ItemReadCalendarDayBinding
import io.moreless.islanding.databinding.ItemReadCalendarDayMineBinding
import io.moreless.islanding.databinding.ItemReadCalendarDaySectionBinding
import io.moreless.islanding.main.share.DateUtils
import io.moreless.islanding.models.Lesson
import io.moreless.islanding.models.LessonsByMonth
import io.moreless.islanding.models.UserProfile
import org.joda.time.DateTime

class ReadCalendarAdapter(private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val VIEW_TYPE_LESSON = 0
        const val VIEW_TYPE_MONTH_HEADER = 1
        const val VIEW_TYPE_MINE = 2
    }

    /**
     * Any item that is neither a UserProfile nor a LessonsByMonth is treated as a lesson row, and
     * binding casts it to Lesson. Every such element must therefore be a Lesson.
     */
    val items = mutableListOf<Any>()

    /**
     * The contents are replaced without any notify call, so the caller has to notify the adapter
     * after calling this.
     */
    fun setItems(data: List<Any>) {
        items.clear()
        items.addAll(data)
    }

    /**
     * The checks run in this order, and the fallback covers every other class, so this function
     * itself never fails on an unexpected item.
     */
    override fun getItemViewType(position: Int): Int = when {
        items[position] is UserProfile -> VIEW_TYPE_MINE
        items[position] is LessonsByMonth -> VIEW_TYPE_MONTH_HEADER
        else -> VIEW_TYPE_LESSON
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_MONTH_HEADER -> MonthHeaderViewHolder(
                ItemReadCalendarDaySectionBinding.inflate(inflater, parent)
            )
            VIEW_TYPE_MINE -> MineViewHolder(
                ItemReadCalendarDayMineBinding.inflate(inflater, parent),
                onItemClickListener
            )
            else -> LessonViewHolder(
                ItemReadCalendarDayBinding.inflate(inflater, parent),
                onItemClickListener
            )
        }
    }

    /**
     * The holder is cast according to getItemViewType for this position, which matches the type
     * that was used to create the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_MINE -> {
                val mineHolder = holder as MineViewHolder
                val userProfile = items[position] as UserProfile
                mineHolder.userProfile = userProfile
                val user = userProfile.user
                // created_at is multiplied by 1000L to turn seconds into milliseconds. The Long
                // operand keeps the product from overflowing. For example, 1600000000 × 1000 is
                // far beyond the Int range. Joda's millisecond constructor uses the default time
                // zone.
                val date = DateTime(user.created_at * 1000L)
                // The date format receives the year, monthOfYear and dayOfMonth. monthOfYear
                // counts from 1, so January is 1.
                mineHolder.binding.tvDate.text = mineHolder.binding.root.context.getString(R.string.read_calendar_register_date, date.year, date.monthOfYear, date.dayOfMonth)
                mineHolder.binding.tvStatisticRead.text = mineHolder.binding.root.context.getString(R.string.read_calendar_mine_statistic_read, userProfile.readLessonsCount)
                mineHolder.binding.tvStatisticWrite.text = mineHolder.binding.root.context.getString(R.string.read_calendar_mine_statistic_write, user.words_count)
                mineHolder.binding.tvStatisticCheckin.text = mineHolder.binding.root.context.getString(R.string.read_calendar_mine_statistic_checkin, user.sum_checkin_times)
            }
            VIEW_TYPE_MONTH_HEADER -> {
                val headerHolder = holder as MonthHeaderViewHolder
                val monthItem = items[position] as LessonsByMonth
                headerHolder.binding.tvSection.text = DateUtils.chineseMonthName(monthItem.month)
            }
            else -> {
                val lessonHolder = holder as LessonViewHolder
                val lesson = items[position] as Lesson
                lessonHolder.lesson = lesson
                // Both views receive a colour in every branch because holders are recycled.
                // Without that, a reused row would keep the colour of the lesson it showed before.
                // A lesson that has both hasCheckIn and hasRead gets the check-in colour.
                when {
                    lesson.hasCheckIn -> {
                        lessonHolder.binding.tvTitle.setTextColor(lessonHolder.getCheckInColor())
                        lessonHolder.binding.tvDay.setTextColor(lessonHolder.getCheckInColor())
                    }
                    lesson.hasRead -> {
                        lessonHolder.binding.tvTitle.setTextColor(lessonHolder.getReadColor())
                        lessonHolder.binding.tvDay.setTextColor(lessonHolder.getReadColor())
                    }
                    else -> {
                        lessonHolder.binding.tvTitle.setTextColor(lessonHolder.getDefaultColor())
                        lessonHolder.binding.tvDay.setTextColor(lessonHolder.getDefaultColor())
                    }
                }
                lessonHolder.binding.tvTitle.text = lesson.title
                // date_day is shown as its plain number, so a date_day of 7 displays "7".
                lessonHolder.binding.tvDay.text = lesson.date_day.toString()
            }
        }
    }

    /**
     * Each holder resolves its three colours from resources the first time each one is needed,
     * then reuses the cached value on later binds.
     */
    class LessonViewHolder(val binding: ItemReadCalendarDayBinding, onItemClickListener: OnItemClickListener) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { onItemClickListener.onLessonClick(lesson) }
        }

        /**
         * onBindViewHolder sets this before any click can occur, and the click listener reports
         * it.
         */
        lateinit var lesson: Lesson
        private val mCheckInColor by lazy {
            ContextCompat.getColor(binding.root.context, R.color.gold)
        }
        private val mReadColor by lazy {
            ContextCompat.getColor(binding.root.context, R.color.c0)
        }
        private val mDefaultColor by lazy {
            ContextCompat.getColor(binding.root.context, R.color.c3)
        }

        fun getCheckInColor(): Int = mCheckInColor
        fun getReadColor(): Int = mReadColor
        fun getDefaultColor(): Int = mDefaultColor
    }

    class MonthHeaderViewHolder(val binding: ItemReadCalendarDaySectionBinding) : RecyclerView.ViewHolder(binding.root)

    class MineViewHolder(val binding: ItemReadCalendarDayMineBinding, onItemClickListener: OnItemClickListener) : RecyclerView.ViewHolder(binding.root) {
        /**
         * onBindViewHolder assigns this for the profile row, and the click listener reports it.
         */
        lateinit var userProfile: UserProfile

        init {
            binding.root.setOnClickListener { onItemClickListener.onProfileClick(userProfile) }
        }
    }

    /**
     * The profile card and the lesson rows each report to one of these methods. Month headers
     * report nothing.
     */
    interface OnItemClickListener {
        fun onProfileClick(userProfile: UserProfile)
        fun onLessonClick(lesson: Lesson)
    }
}
