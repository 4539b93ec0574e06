/*
 * Sends a tap on a child view inside a notification row to the profile screen of the user tied to
 * that view. The user depends on which payload the notification carries: the sender of a reply or
 * comment, or one of the users who liked a comment. Each branch builds the intent through
 * IntentArgs.userProfileBuilder and starts it from the owning activity.
 */
package io.moreless.islanding.main.mvp.view

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

import io.moreless.islanding.R
import io.moreless.islanding.models.Notification
import io.moreless.islanding.models.User

import app.args.IntentArgs

internal class ItemChildClickListener(private val activity: NotificationListActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes adapter.data directly, so the adapter's data list is expected to
        // hold Notification items.
        val notification = adapter.data[position] as Notification
        when (view.id) {
            R.id.iv_avatar -> {
                // The payloads are checked as reply, then comment, then comment-like, so the first
                // one set decides the user; a notification with none of them ignores the tap.
                when {
                    notification.reply_notification != null -> activity.startActivity(IntentArgs.userProfileBuilder(notification.reply_notification.from_user.id).buildIntent(activity))
                    notification.comment_notification != null -> activity.startActivity(IntentArgs.userProfileBuilder(notification.comment_notification.from_user.id).buildIntent(activity))
                    notification.comment_like_notification != null -> activity.startActivity(IntentArgs.userProfileBuilder((notification.comment_like_notification.by_users[0] as User).id).buildIntent(activity))
                }
            }
            // The first name in the row opens the same profile as the avatar, in the same order of
            // precedence.
            R.id.tv_like_comment_first -> {
                when {
                    notification.reply_notification != null -> activity.startActivity(IntentArgs.userProfileBuilder(notification.reply_notification.from_user.id).buildIntent(activity))
                    notification.comment_notification != null -> activity.startActivity(IntentArgs.userProfileBuilder(notification.comment_notification.from_user.id).buildIntent(activity))
                    notification.comment_like_notification != null -> activity.startActivity(IntentArgs.userProfileBuilder((notification.comment_like_notification.by_users[0] as User).id).buildIntent(activity))
                }
            }
            R.id.tv_like_comment_second -> {
                // The second liker opens only when there are at least two; for example, with one
                // liker by_users.size is 1 and the tap does nothing.
                if (notification.comment_like_notification != null && notification.comment_like_notification.by_users.size > 1) {
                    activity.startActivity(IntentArgs.userProfileBuilder((notification.comment_like_notification.by_users[1] as User).id).buildIntent(activity))
                }
            }
            // The two like avatars map to by_users index 0 and index 1.
            R.id.iv_avatar_like_1 -> {
                if (notification.comment_like_notification != null) {
                    activity.startActivity(IntentArgs.userProfileBuilder((notification.comment_like_notification.by_users[0] as User).id).buildIntent(activity))
                }
            }
            R.id.iv_avatar_like_2 -> {
                if (notification.comment_like_notification != null) {
                    activity.startActivity(IntentArgs.userProfileBuilder((notification.comment_like_notification.by_users[1] as User).id).buildIntent(activity))
                }
            }
        }
    }
}
