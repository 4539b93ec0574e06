/*
 * Shows a year of reading history as two linked lists: a month list and a three-column day grid,
 * both filled from the presenter's ReadCalendarResult in onCalendarLoaded. Scrolling the grid adds
 * each dy to mScrollY, which sets the top bar's fade, and calls syncMonthWithScroll, which picks
 * the highlighted month. Tapping a month moves the grid to that month, either by a smooth scroll
 * or by a jump whose mScrollY is estimated by computeMonthTop. Tapping the year header opens a
 * bottom-sheet dialog of years, built on first use, and choosing one hands that year to the
 * presenter. Listeners are nested classes that hold the activity and reach its private state
 * through companion helpers, and a LessonRef on the event bus marks the matching lesson as read.
 */
package io.moreless.islanding.main.mvp.view

import android.graphics.PointF
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.databinding.DataBindingUtil
import app.args.IntentArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.f2prateek.dart.InjectExtra
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.moreless.islanding.R
import io.moreless.islanding.auth.AppSettings
import io.moreless.islanding.utils.EventBus
import io.moreless.islanding.utils.UsageEvent
import io.moreless.islanding.databinding.ActivityReadCalendarBinding
import io.moreless.islanding.databinding.BottomMenuBinding
import io.moreless.islanding.databinding.ItemBottomMenuBinding
import io.moreless.islanding.main.base.BaseActivity
import io.moreless.islanding.main.event.LessonRef
import io.moreless.islanding.main.di.RepositoryModule
import io.moreless.islanding.main.ideas.MonthAdapter
import io.moreless.islanding.main.ideas.ReadCalendarAdapter
import io.moreless.islanding.main.injection.ComponentHolder
import io.moreless.islanding.main.injection.ReadCalendarInjectorImpl
import io.moreless.islanding.main.mvp.contract.CalendarContract
import io.moreless.islanding.main.share.AppUtils
import io.moreless.islanding.main.share.DateUtils
import io.moreless.islanding.main.share.StatusBarUtil
import io.moreless.islanding.models.Lesson
import io.moreless.islanding.models.LessonsByMonth
import io.moreless.islanding.models.ReadCalendarResult
import io.moreless.islanding.models.UserProfile
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.min
import org.joda.time.DateTime
import com.yuyakaido.android.cardstackview.internal.DisplayUtil

/**
 * Acts as the CalendarView for the injected presenter, which is attached in onCreate only after
 * injection.
 */
class ReadCalendarActivity : BaseActivity<CalendarContract.CalendarPresenterContract>(), CalendarContract.CalendarView {

    private lateinit var mBinding: ActivityReadCalendarBinding

    private lateinit var mBehavior: BottomSheetBehavior<View>
    /**
     * Null until the year header is first tapped, then built once and reused, so its year rows are
     * fixed at that moment.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null

    /**
     * Filled by IntentArgs.readFromType in onCreate; reading it before that throws because it is
     * lateinit.
     */
    @InjectExtra
    lateinit var fromType: String

    @Inject
    lateinit var mPresenter: CalendarContract.CalendarPresenterContract

    private lateinit var mMonthAdapter: MonthAdapter
    private lateinit var mDayAdapter: ReadCalendarAdapter
    private lateinit var mDayLayoutManager: GridLayoutManager
    private lateinit var mSmoothScroller: LinearSmoothScroller
    /**
     * Running sum of the grid's vertical scroll in pixels, not read back from the RecyclerView:
     * reset to 0 on each load, replaced by computeMonthTop after a month jump, and otherwise grown
     * by every onScrolled dy.
     */
    private var mScrollY = 0
    /**
     * Resolved on first use, once resources are available; the scroll distance over which the top
     * bar fades in fully.
     */
    private val dp160: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.dp160)
    }
    /**
     * Month last highlighted; -1 means none, so the next setCurrentMonth call never returns early.
     */
    private var mCurrentMonth = -1

    /**
     * Estimated heights in dp, read only by computeMonthTop; if they differ from the real layout
     * sizes, mScrollY is off after a month jump and the top bar alpha with it.
     */
    private var dayRowDp = 105f
    private var monthHeaderDp = 95f
    private var topOffsetDp = 205f

    override fun hideTouchIntercept() {
        mBinding.frameTouch.visibility = View.GONE
    }

    override fun showTouchIntercept() {
        mBinding.frameTouch.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the status-bar adjustment and every listener below, since
        // all of them go through mBinding.
        mBinding = DataBindingUtil.setContentView<ActivityReadCalendarBinding>(this, R.layout.activity_read_calendar)
        StatusBarUtil.adjustViewForStatusBar(this, mBinding.topBarFrame, 5)
        // Injection has to come before attachView and setYear, both of which use the lateinit
        // mPresenter.
        ReadCalendarInjectorImpl.builder()
                .setAppComponent(ComponentHolder.getComponent()).setReadCalendarModule(RepositoryModule()).build().inject(this)
        mPresenter.attachView(this)
        // Fills fromType from the launch intent; it must run before the when block below reads it.
        IntentArgs.readFromType(this)

        mBinding.btnBack.setOnClickListener(CloseClickListener(this))
        mBinding.tvHeader.setOnClickListener(MoreClickListener(this))

        mBinding.rvDay.addOnScrollListener(DayScrollListener(this))

        applyBackground(mBinding.root)

        mBehavior = BottomSheetBehavior.from<View>(mBinding.rootFrame)

        mBinding.rvMonth.layoutManager = LinearLayoutManager(this)
        mMonthAdapter = MonthAdapter(MonthClickListener(this))
        mBinding.rvMonth.adapter = mMonthAdapter

        // Three spans per row; DaySpanSizeLookup widens some view types to the whole row.
        mDayLayoutManager = GridLayoutManager(this, 3)
        mSmoothScroller = DaySmoothScroller(this, this)
        mDayLayoutManager.setSpanSizeLookup(DaySpanSizeLookup(this))
        mBinding.rvDay.layoutManager = mDayLayoutManager
        mDayAdapter = ReadCalendarAdapter(DayItemListener(this))
        mBinding.rvDay.adapter = mDayAdapter

        // Runs after both adapters and layout managers are set, so if the presenter answers with
        // onCalendarLoaded or showDayLessons, the views they write to already exist.
        val now = DateTime.now()
        setYear(now.year)

        // An empty string or any value other than the two listed leaves the layout's default back
        // icon.
        when {
            fromType.isEmpty() -> Unit
            fromType == "from_home" -> mBinding.btnBack.setImageResource(R.drawable.ic_close_calender)
            fromType == "from_menu" -> mBinding.btnBack.setImageResource(R.drawable.ic_back_arrow)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Observes every event type and acts only on LessonRef; bindUntilDestroy ties the
        // subscription to the activity's lifetime.
        EventBus.getInstance().observe(Any::class.java)
                .compose(bindUntilDestroy<Any>())
                .doOnNext({
                    if (it is LessonRef) {
                        markLessonRead(this, it.lessonId)
                    }
                }).subscribe()
    }

    override fun onCalendarLoaded(result: ReadCalendarResult) {
        mMonthAdapter.items.clear()
        mMonthAdapter.items.addAll(result.dataByMonth)
        mMonthAdapter.notifyDataSetChanged()
        mDayAdapter.setItems(result.dataByDay)
        mDayAdapter.notifyDataSetChanged()

        //set the recyclerview scroll to top
        mBinding.rvDay.stopScroll()
        // Scroll state is reset along with the data, so mScrollY matches the new top and
        // refreshTopBar sets the bar's alpha back to 0.
        mDayLayoutManager.scrollToPositionWithOffset(0, 0)
        setScrollY(this, 0)
        refreshTopBar(this)

        // Clearing the month makes the next sync notify the month list even if the new year's
        // first month equals the old highlight.
        mCurrentMonth = -1

        // Posted instead of run now so the new rows can be laid out first; syncMonthWithScroll
        // relies on findViewByPosition, which returns null for rows not laid out, and then
        // highlights nothing.
        mBinding.root.post(ScrollToTopRunnable(this))
    }

    /**
     * Replaces only the grid's items; the month list, mScrollY and the highlight are left as they
     * are.
     */
    override fun showDayLessons(dataByDay: List<Any>) {
        mDayAdapter.setItems(dataByDay)
        mDayAdapter.notifyDataSetChanged()
    }

    /**
     * The header shows the new year at once, before any data for it arrives.
     */
    private fun setYear(year: Int) {
        mBinding.tvHeader.text = "$year"

        mPresenter.setYear(year)
    }

    private fun updateTopBarAlpha() {
        Log.d("mScrollY", "mScrollY=$mScrollY")
        // Alpha grows linearly with scroll and caps at 1: if dp160 is 480 px, mScrollY 240 gives
        // 0.5 and anything from 480 up gives 1.
        mBinding.topBarBg.alpha = min(mScrollY * 1.0f / dp160, 1.0f)
    }

    private fun setCurrentMonth(month: Int) {
        if (month == mCurrentMonth) return
        mCurrentMonth = month
        // Every month row is notified with the month as payload, since the previously highlighted
        // row is not tracked on its own.
        mMonthAdapter.notifyItemRangeChanged(0, mMonthAdapter.itemCount, mCurrentMonth)
    }

    class CloseClickListener(private val activity: ReadCalendarActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            activity.finish()
        }
    }

    class MoreClickListener(private val activity: ReadCalendarActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            toggleBottomMenu(activity)
        }
    }

    class DayScrollListener(private val activity: ReadCalendarActivity) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // dy is positive while scrolling toward later items, so the sum rises as content moves
            // up.
            ReadCalendarActivity.setScrollY(activity, ReadCalendarActivity.getScrollY(activity) + dy)

            ReadCalendarActivity.refreshTopBar(activity)

            // sync month position
            val firstVisibleItemPosition = ReadCalendarActivity.getDayLayoutManager(activity).findFirstVisibleItemPosition()
            // A value of -1 means no item is visible, as with an empty grid.
            if (firstVisibleItemPosition < 0) return

            syncMonthWithScroll(activity, firstVisibleItemPosition)
        }
    }

    class MonthClickListener(private val activity: ReadCalendarActivity) : MonthAdapter.OnMonthClickListener {

        override fun onMonthClick(lessonsByMonth: LessonsByMonth) {

            // The same LessonsByMonth objects also sit in the grid's item list as month headers,
            // so indexOf finds the header's position.
            val position = ReadCalendarActivity.getDayAdapter(activity).items.indexOf(lessonsByMonth)
            ReadCalendarActivity.getSmoothScroller(activity).targetPosition = position
            val requestMonth = lessonsByMonth.month
            // Months more than one apart jump at once and neighbours scroll smoothly: with
            // mCurrentMonth at -1, tapping month 1 gives abs(-1 - 1) = 2 and jumps, while from 5,
            // tapping 4 or 6 scrolls.
            if (abs(ReadCalendarActivity.getCurrentMonth(activity) - requestMonth) > 1) {
                // A jump skips the per-pixel dy that DayScrollListener sums, so mScrollY is
                // replaced with computeMonthTop's estimate.
                ReadCalendarActivity.getDayLayoutManager(activity).scrollToPositionWithOffset(position, 0)
                val top = computeMonthTop(activity, requestMonth)
                Log.d("mScrollY", "top=$top")
                ReadCalendarActivity.setScrollY(activity, top)
            } else {
                // The smooth path reports its movement through onScrolled, so mScrollY keeps
                // growing as a running sum.
                ReadCalendarActivity.getDayLayoutManager(activity).startSmoothScroll(ReadCalendarActivity.getSmoothScroller(activity))
            }
        }
    }

    class DaySmoothScroller(private val activity: ReadCalendarActivity, context: Context) : LinearSmoothScroller(context) {

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return ReadCalendarActivity.getDayLayoutManager(activity).computeScrollVectorForPosition(targetPosition)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // calculateSpeedPerPixel returns time per pixel, so halving it scrolls twice as fast
            // as the default.
            return (super.calculateSpeedPerPixel(displayMetrics)) / 2
        }

        override fun getVerticalSnapPreference(): Int {
            // Stops with the target item, the month's header, aligned to the top of the grid.
            return SNAP_TO_START
        }
    }

    class DaySpanSizeLookup(private val activity: ReadCalendarActivity) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Types 1 and 2 take all three spans and so sit on a row of their own; any other type
            // takes one cell, three per row.
            return when (ReadCalendarActivity.getDayAdapter(activity).getItemViewType(position)) {
                1, 2 ->
                    3
                else ->
                    1
            }
        }
    }

    class DayItemListener(private val activity: ReadCalendarActivity) : ReadCalendarAdapter.OnItemClickListener {

        override fun onProfileClick(userProfile: UserProfile) {
            val dialog = MyReadStatisticDialogFragment()
            dialog.arguments = IntentArgs.userProfileArgsBuilder(userProfile).toBundle()
            dialog.show(activity.supportFragmentManager, null)
            StatusBarUtil.getActivityBar(activity).init()
            // Reports the profile view with a fixed page label as its source.
            UsageEvent("show_profile_brief").reportFrom(activity, "阅读日历页")
        }

        override fun onLessonClick(lesson: Lesson) {
            AppUtils.openArticle(activity, lesson)
        }
    }

    class ScrollToTopRunnable(private val activity: ReadCalendarActivity) : Runnable {

        override fun run() {
            // Position 0 starts the scan at the top of the freshly loaded grid.
            ReadCalendarActivity.syncMonthWithScroll(activity, 0)
        }
    }

    class YearItemClickListener(private val activity: ReadCalendarActivity, private val year: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            ReadCalendarActivity.setYearOf(activity, year)
            // Dismisses the dialog these rows were built into, after the year has been handed on.
            ReadCalendarActivity.getBottomSheetDialog(activity)?.dismiss()
        }
    }

    /**
     * Helpers the nested listener classes use to read and change the activity's private state;
     * each takes the activity explicitly because nested classes hold no reference to an outer
     * instance.
     */
    companion object {

        private fun setScrollY(activity: ReadCalendarActivity, Y: Int) {
            activity.mScrollY = Y
        }

        private fun getScrollY(activity: ReadCalendarActivity): Int {
            return activity.mScrollY
        }

        private fun refreshTopBar(activity: ReadCalendarActivity) {
            activity.updateTopBarAlpha()
        }

        private fun setYearOf(activity: ReadCalendarActivity, year: Int) {
            activity.setYear(year)
        }

        private fun getDayLayoutManager(activity: ReadCalendarActivity): GridLayoutManager {
            return activity.mDayLayoutManager
        }

        private fun getDayAdapter(activity: ReadCalendarActivity): ReadCalendarAdapter {
            return activity.mDayAdapter
        }

        private fun getSmoothScroller(activity: ReadCalendarActivity): LinearSmoothScroller {
            return activity.mSmoothScroller
        }

        private fun getCurrentMonth(activity: ReadCalendarActivity): Int {
            return activity.mCurrentMonth
        }

        private fun getBottomSheetDialog(activity: ReadCalendarActivity): BottomSheetDialog? {
            return activity.mBottomSheetDialog
        }

        private fun markLessonRead(activity: ReadCalendarActivity, lessonId: String) {
            // Stops at the first Lesson whose id matches, because return leaves markLessonRead
            // from inside the inline forEachIndexed; a later lesson with the same id stays
            // unchanged, and an unknown id changes nothing.
            activity.mDayAdapter.items.forEachIndexed { index, any ->
                if (any is Lesson) {
                    if (lessonId == any.id) {
                        // The lesson is changed in place and only its own position is rebound.
                        any.hasRead = true
                        activity.mDayAdapter.notifyItemChanged(index)
                        return
                    }
                }
            }
        }

        private fun toggleBottomMenu(activity: ReadCalendarActivity) {
            // An expanded rootFrame sheet is collapsed first; the year dialog is shown afterwards
            // in either case.
            if (activity.mBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                activity.mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }

            if (activity.mBottomSheetDialog == null) {
                val menuBinding = BottomMenuBinding.inflate(
                        activity.layoutInflater,
                        activity.mBinding.root as ViewGroup)
                val container = menuBinding.root as ViewGroup
                // One row per year, newest first, counting down to the loop's lower bound; the
                // icon is hidden so each row shows only the year.
                for (year in DateUtils.currentYear() downTo 2017) {
                    val itemBinding = ItemBottomMenuBinding.inflate(
                            activity.layoutInflater, container)
                    itemBinding.icon.visibility = View.GONE
                    itemBinding.tvContent.text = "$year"
                    itemBinding.root.setOnClickListener(YearItemClickListener(activity, year))
                }
                activity.mBottomSheetDialog = BottomSheetDialog(activity).apply {
                    setContentView(container)
                }
            }

            activity.mBottomSheetDialog?.show()
        }

        private fun syncMonthWithScroll(activity: ReadCalendarActivity, firstVisibleItemPosition: Int) {
            // sync month position
            val dataByDay = ReadCalendarActivity.getDayAdapter(activity).items
            // An empty grid leaves the highlight unchanged.
            if (dataByDay.isNullOrEmpty()) return
            // Scans forward from the first visible item to the first month header; only that
            // header decides, and the method returns after it whether or not a month was set.
            for (index in firstVisibleItemPosition until dataByDay.size) {
                dataByDay[index].let { item ->
                    if (item is LessonsByMonth) {
                        // A header that is not laid out gives null, and no month is set. When its
                        // top is at or below a third of the root height, the month above it still
                        // fills most of the screen, so the previous month entry is highlighted:
                        // with a 1800 px root the limit is 600, a header at 900 picks the
                        // preceding entry and one at 200 picks its own month.
                        ReadCalendarActivity.getDayLayoutManager(activity).findViewByPosition(index)?.let { anchor ->
                            if (anchor.top >= activity.mBinding.root.height / 3) {
                                val indexOfData = activity.mMonthAdapter.items.indexOf(item)
                                // Index 0 has no preceding entry, and -1 means the header is not
                                // in the month list; both fall through to the header's own month.
                                if (indexOfData > 0) {
                                    activity.setCurrentMonth(activity.mMonthAdapter.items[indexOfData - 1].month)
                                    return
                                }
                            }
                            activity.setCurrentMonth(item.month)
                        }
                        return
                    }
                }
            }
        }

        /**
         * Sums an estimated offset from the list top. It adds a topOffsetDp term only when logged
         * in. Index 0 always adds a header plus lessons.size / 3 day rows, rounded up,
         * so 7 lessons give 3 rows. Every later item whose month is greater than the requested one
         * adds a header plus 11 day rows for 31-day months and 10 rows for the rest.
         */
        private fun computeMonthTop(activity: ReadCalendarActivity, month: Int): Int {

            var top = 0

            if (AppSettings.isLoggedIn) {
                top += DisplayUtil.dpToPx(activity.application, activity.topOffsetDp)
            }
            Log.d("mScrollY", "top=$top")

            // Logged in, with items for months 12 (7 lessons), 11 and 10 and a request for 10: 205
            // + 95 + 3×105 for index 0, plus 95 + 10×105 for month 11, with month 10 adding
            // nothing, gives 1760 dp, converted to pixels term by term.
            activity.mMonthAdapter.items.forEachIndexed { index, lessonsByMonth ->
                if (index > 0) {
                    if (lessonsByMonth.month > month) {
                        val currentMonth = lessonsByMonth.month
                        top += DisplayUtil.dpToPx(activity.application, activity.monthHeaderDp)
                        top += if (currentMonth == 1 || currentMonth == 3 || currentMonth == 5 || currentMonth == 7 ||
                                currentMonth == 8 || currentMonth == 10 || currentMonth == 12) {
                            DisplayUtil.dpToPx(activity.application, activity.dayRowDp) * 11
                        } else {
                            DisplayUtil.dpToPx(activity.application, activity.dayRowDp) * 10
                        }
                    }
                } else {
                    top += DisplayUtil.dpToPx(activity.application, activity.monthHeaderDp)
                    // Adding 2 before the integer division rounds up, so 6 lessons give 2 rows and
                    // 0 lessons give none.
                    top += (lessonsByMonth.lessons.size + 2) / 3 * DisplayUtil.dpToPx(activity.application, activity.dayRowDp)
                    lessonsByMonth.lessons.size
                }
            }

            return Integer.valueOf(top)
        }
    }
}
