/*
 * Shows the user's notifications in a paged list and opens the related thought or user profile
 * when an item is tapped. onCreate inflates the layout, binds the title bar, injects the presenter
 * and attaches itself as the presenter's view, wires the RecyclerView and click listeners, then
 * requests the first page. Results come back through the view callbacks, which replace or append
 * the adapter data. Later pages are requested from a NestedScrollView scroll listener that is
 * gated by canLoadMore, which onNoMoreData clears. A blur overlay is shown when comment detail
 * opens and hidden again in onResume.
 */
package io.moreless.islanding.main.mvp.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mmin18.widget.RealtimeBlurView

import io.moreless.islanding.R
import io.moreless.islanding.main.ideas.NotificationAdapter
import io.moreless.islanding.main.base.BaseActivity
import io.moreless.islanding.main.injection.ComponentHolder
import io.moreless.islanding.main.injection.NotificationListInjectorImpl
import io.moreless.islanding.main.di.ModelModule
import io.moreless.islanding.main.mvp.contract.NotificationContract
import io.moreless.islanding.main.share.AppUtils
import io.moreless.islanding.main.share.PreferenceUtils
import io.moreless.islanding.main.share.StatusBarUtil
import io.moreless.islanding.models.Comment
import io.moreless.islanding.models.Notification
import io.moreless.islanding.ui.activities.SettingReplyNotificationActivity

import javax.inject.Inject

class NotificationListActivity : BaseActivity<NotificationContract.NotificationPresenterContract>(), NotificationContract.NotificationView {
    @Inject
    lateinit var mPresenter: NotificationContract.NotificationPresenterContract

    private val adapter = NotificationAdapter(this)
    /**
     * Starts as true and is set to false only in onNoMoreData. Nothing here sets it back, so once
     * it is false, scrolling requests no more pages for the rest of this activity's life.
     */
    private var canLoadMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifiaction_list)
        // Needs the inflated layout from setContentView, because it binds the title bar and
        // buttons by their ids.
        onLoadStart()
        // mPresenter is lateinit, so injection has to come before attachView and loadNotifications
        // use it.
        NotificationListInjectorImpl.builder()
            .setAppComponent(ComponentHolder.getComponent())
            .setNotificationListModule(ModelModule())
            .build()
            .inject(this)

        mPresenter.attachView(this)

        val recyclerView =
            findViewById<RecyclerView>(R.id.recyclerView)
        // Paging is driven by the NestedScrollView's scroll position in setupLoadMore, not by the
        // RecyclerView's own scrolling.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        adapter.onItemClickListener = ItemClickListener(this)
        adapter.onItemChildClickListener = ItemChildClickListener(this)

        mPresenter.loadNotifications()
        // The preference defaults to true when unset, so the settings screen opens on top only
        // after it has been stored as false.
        if (!PreferenceUtils.getBoolean(this, "reply_notification", true)) {
            val intent = Intent()
            intent.setClass(this, SettingReplyNotificationActivity::class.java)
            startActivity(intent)
        }
    }

    override fun attachPresenter(presenter: NotificationContract.NotificationPresenterContract) {
    }

    override fun onViewReady() {
    }

    override fun onLoadStart() {
        StatusBarUtil.adjustViewForStatusBar(this, findViewById(R.id.rlTitle), 5)
        findViewById<View>(R.id.btnBack).setOnClickListener {
            finish()
        }
        val title = findViewById<TextView>(R.id.toolbarTitle)
        title.text = getString(R.string.notification_title)
        findViewById<View>(R.id.tv_open_notification).setOnClickListener {
            AppUtils.InstanceHolder.getInstance()
            AppUtils.openNotificationSettings(this)
        }
    }

    override fun setNotifications(lessons: List<Notification>) {
        // setNewData replaces the whole list (first page), while appendNotifications adds a later
        // page after the existing items.
        adapter.setNewData(lessons)
    }

    override fun appendNotifications(lessons: List<Notification>) {
        adapter.addData(lessons)
    }

    override fun openCommentDetail(comment: Comment) {
        // Wraps the one comment in a list so the pager shows it on its own, with the selected
        // index 0 and ideaSize 1.
        val mIdea = ArrayList<Comment>()
        mIdea.add(comment)
        val intent = Intent(this, IdeaViewPagerActivity::class.java)
        intent.putParcelableArrayListExtra("commentList", mIdea)
        intent.putExtra("comment_select", 0)
        intent.putExtra("ideaSize", mIdea.size)
        intent.putExtra("show_lesson", true)
        startActivity(intent)
        // Blurs this screen behind the detail screen; onResume clears it when the user returns.
        findViewById<RealtimeBlurView>(R.id.rbv).setBlurRadius(60f)
        findViewById<View>(R.id.rbv).visibility = View.VISIBLE
    }

    /**
     * Runs on each return, so the permission hint updates after the user comes back from the
     * system notification settings.
     */
    override fun onResume() {
        findViewById<RealtimeBlurView>(R.id.rbv).setBlurRadius(0f)
        findViewById<View>(R.id.rbv).visibility = View.GONE
        AppUtils.InstanceHolder.getInstance()
        if (AppUtils.areNotificationsEnabled2(this).not()) {
            findViewById<View>(R.id.card_message_permissions_hint).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.card_message_permissions_hint).visibility = View.GONE
        }
        super.onResume()
    }

    override fun onLoadMoreComplete() {
        adapter.loadMoreComplete()
    }

    override fun onNoMoreData() {
        // Blocks further scroll-triggered requests and switches the adapter's footer to its end
        // state.
        canLoadMore = false
        adapter.loadMoreEnd()
    }

    override fun bindRecyclerView() {
        adapter.bindToRecyclerView(findViewById(R.id.recyclerView))
    }

    override fun setupLoadMore() {
        // The listener does nothing; it only turns on the adapter's load-more footer, because the
        // actual requests come from the scroll listener below.
        adapter.setOnLoadMoreListener(EmptyLoadMoreListener, findViewById(R.id.recyclerView))
        // Loads the next page once the scroll view reaches the bottom of its content
        findViewById<NestedScrollView>(R.id.ntScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val view = v.getChildAt(0)
            // The child's height minus the viewport's height is the largest possible scroll. For
            // example, content 3000 and viewport 1800 give diff 0 at scrollY 1200, so a page is
            // requested only at the exact bottom.
            val diff = scrollY - (view.measuredHeight - v.measuredHeight)
            if (diff == 0 && canLoadMore)
                mPresenter.loadNotifications()
        })
    }
}
