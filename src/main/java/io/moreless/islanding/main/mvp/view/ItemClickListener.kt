/*
 * Handles a tap on a whole notification row by asking the activity's presenter to load the comment
 * thread for the thought the notification refers to.
 */
package io.moreless.islanding.main.mvp.view

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

import io.moreless.islanding.models.Notification

internal class ItemClickListener(private val activity: NotificationListActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val notification = adapter.data[position] as Notification
        // The order is reply, then comment, then comment-like, so the first payload set supplies
        // thought_id; a row with none of them does nothing.
        if (notification.reply_notification != null) {
            activity.mPresenter.loadNotificationComment(notification.reply_notification.thought_id)
        } else if (notification.comment_notification != null) {
            activity.mPresenter.loadNotificationComment(notification.comment_notification.thought_id)
        } else if (notification.comment_like_notification != null) {
            activity.mPresenter.loadNotificationComment(notification.comment_like_notification.thought_id)
        }
    }
}
