/*
 * Sends a single share request to the right channel and reports the outcome with a toast. execute
 * chooses a method by the kind of ShareEntity. Each method then switches on the ShareOption id and
 * does one of three things: moves the image into the album, starts a system or LINE intent, or
 * builds ShareSDK ShareParams and shares through a platform. Intent and file branches report their
 * result at once. Platform shares report later through the listener attached in obtainPlatform.
 * Every report goes through notifySuccess or notifyFailure, which post the toast on the UI thread.
 */
package io.moreless.islanding.main.share

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import cn.sharesdk.facebook.Facebook
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.twitter.Twitter
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import io.moreless.islanding.R
import io.moreless.islanding.utils.ToastUtils
import io.moreless.islanding.main.mvp.view.ShareOption
import io.moreless.islanding.models.ShareADImageWeChatFriend
import io.moreless.islanding.models.ShareADImageWeChatMoment
import io.moreless.islanding.models.ShareAppLink
import io.moreless.islanding.models.ShareEntity
import io.moreless.islanding.models.ShareLesson
import java.io.File
import java.util.HashMap

/**
 * All state is fixed at construction; imagePath is read only by the two image methods, which
 * return without any toast when it is null.
 */
class ShareDispatcher(private val activity: Activity,
                      private val shareEntity: ShareEntity,
                      private val shareAction: ShareOption,
                      private val imagePath: String?) {

    /**
     * Link and ad-image entities are checked first. A lesson goes out as a mini program only on
     * the WE_CHAT option; on any other option it, and every other entity, falls through to
     * shareImageFile.
     */
    fun execute() {
        when (shareEntity) {
            is ShareAppLink -> {
                shareLink()
            }
            is ShareADImageWeChatFriend, is ShareADImageWeChatMoment -> {
                shareAdImage()
            }
            else -> {
                if (shareAction.id == "WE_CHAT" && shareEntity is ShareLesson) {
                    shareLessonToWeChat()
                } else {
                    shareImageFile()
                }
            }
        }
    }

    private fun shareLink() {
        // The share text is the localized link title with the app's download page address appended
        // after a space.
        val shareContent = getString(R.string.share_link_title) + " https://sj.qq.com/myapp/detail.htm?apkName=io.moreless.islanding"

        // Built lazily, so branches that never use it do not construct it; the Facebook, QZone and
        // Weibo branches mutate this one instance before sharing it.
        val shareParams by lazy {
            Platform.ShareParams().apply {
                shareType = Platform.SHARE_TEXT
                text = shareContent
            }
        }

        activity ?: return
        activity.resources ?: return

        // The icon is decoded before the switch, so if decoding yields null the method returns
        // silently for every option, not only WE_CHAT.
        val icon = getIcon() ?: return

        when (shareAction.id) {
            "MORE" -> {
                // Success is shown as soon as the system share flow is handed the text; whether
                // the user completes it is never observed.
                ShareUtils.shareText(activity, shareContent)
                notifySuccess()
            }
            "TWITTER" -> {
                obtainPlatform(Twitter.NAME).share(shareParams)
            }
            "FACEBOOK" -> {
                shareParams.apply {
                    // Facebook takes the same text as a quote and the download page as the linked
                    // url.
                    quote = text
                    url = "https://sj.qq.com/myapp/detail.htm?apkName=io.moreless.islanding"
                }
                obtainPlatform(Facebook.NAME).share(shareParams)
            }
            "LINE" -> {
                // The share text is placed directly into the LINE deep-link path, and success is
                // shown right after the activity starts.
                val uri = Uri.parse("line://msg/text/" + shareContent)
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                notifySuccess()
            }
            "WE_CHAT" -> {
                // WeChat friends get separate webpage-type params with their own title,
                // description and the app icon as thumbnail, rather than the lazy text params.
                Platform.ShareParams().apply {
                    shareType = Platform.SHARE_WEBPAGE
                    text = getString(R.string.share_link_desc_for_wechat)
                    title = getString(R.string.share_link_title_for_wechat)
                    imageData = icon
                    url = "https://sj.qq.com/myapp/detail.htm?apkName=io.moreless.islanding"
                }.also {
                    obtainPlatform(Wechat.NAME).share(it)
                }
            }
            "WE_CHAT_MOMENT" -> {
                obtainPlatform(WechatMoments.NAME).share(shareParams)
            }
            "QZONE" -> {
                shareParams.apply {
                    // QZone gets the share text as its title and the download page as both its
                    // title link and its site link.
                    title = text
                    titleUrl = "https://sj.qq.com/myapp/detail.htm?apkName=io.moreless.islanding"
                    site = getString(R.string.app_name)
                    siteUrl = "https://sj.qq.com/myapp/detail.htm?apkName=io.moreless.islanding"
                }
                obtainPlatform(QZone.NAME).share(shareParams)
            }
            "WEI_BO" -> {
                shareParams.apply {
                    // Weibo gets the localized topic string placed before the existing share text.
                    text = getString(R.string.share_weibo_topic) + " " + text
                }
                obtainPlatform(SinaWeibo.NAME).share(shareParams)
            }
            else -> {
                notifyFailure()
            }
        }
    }

    private fun shareLessonToWeChat() {
        // execute calls this only when shareEntity is a ShareLesson, so the cast holds.
        val lesson = (shareEntity as ShareLesson).lesson
        val platform = obtainPlatform(Wechat.NAME)
        val shareParams = Platform.ShareParams()
        shareParams.apply {
            // A mini-program share: the cover image url and the lesson page path are both built
            // from lesson.id, so a lesson with id 7 opens "pages/lesson/lesson?id=7".
            shareType = Platform.SHARE_WXMINIPROGRAM
            imageUrl = "https://pics.example/lessons/forward_${lesson.id}.png"
            wxPath = "pages/lesson/lesson?id=${lesson.id}"
            title = getString(R.string.share_title)
            url = "https://sj.qq.com/myapp/detail.htm?apkName=io.moreless.islanding"
        }
        platform.share(shareParams)
    }

    private fun shareImageFile() {
        imagePath ?: return

        val shareParams by lazy {
            Platform.ShareParams().apply {
                shareType = Platform.SHARE_IMAGE
                text = getString(R.string.share_title)
                // The label is required because, inside apply, a bare imagePath names the
                // ShareParams property rather than this class's field.
                imagePath = this@ShareDispatcher.imagePath
            }
        }

        when (shareAction.id) {
            "DOWNLOAD" -> {
                // DOWNLOAD moves the file into the album under its current name rather than
                // copying it. After a successful move, the new path is scanned and the
                // save-specific toasts are used.
                val source = File(imagePath)
                val dest = File(FileUtils.getAlbumDir(), source.name)
                if (FileUtils.moveFile(source, dest)) {
                    val path = dest.absolutePath
                    FileUtils2.scanMediaFile(activity, path)
                    notifySuccess(true)
                } else {
                    notifyFailure(true)
                }
            }
            "MORE" -> {
                ShareUtils.shareImage(activity, imagePath)
                notifySuccess()
            }
            "TWITTER" -> {
                obtainPlatform(Twitter.NAME).share(shareParams)
            }
            "FACEBOOK" -> {
                obtainPlatform(Facebook.NAME).share(shareParams)
            }
            "LINE" -> {
                // The LINE image link is formed by appending the local path to the fixed prefix,
                // and success is reported right after the activity starts.
                val uri = Uri.parse("line://msg/image" + imagePath)
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                notifySuccess()
            }
            "WE_CHAT" -> {
                obtainPlatform(Wechat.NAME).share(shareParams)
            }
            "WE_CHAT_MOMENT" -> {
                obtainPlatform(WechatMoments.NAME).share(shareParams)
            }
            "QZONE" -> {
                shareParams.apply {
                    title = text
                    titleUrl = "https://sj.qq.com/myapp/detail.htm?apkName=io.moreless.islanding"
                    site = getString(R.string.app_name)
                    siteUrl = "https://sj.qq.com/myapp/detail.htm?apkName=io.moreless.islanding"
                }
                obtainPlatform(QZone.NAME).share(shareParams)
            }
            "WEI_BO" -> {
                shareParams.apply {
                    text = getString(R.string.share_weibo_topic) + " " + text
                }
                obtainPlatform(SinaWeibo.NAME).share(shareParams)
            }
            else -> {
                notifyFailure()
            }
        }
    }

    /**
     * Follows the same option switch as shareImageFile, except that the lazy params carry the path
     * in imageUrl instead of imagePath.
     */
    private fun shareAdImage() {
        imagePath ?: return

        val shareParams by lazy {
            Platform.ShareParams().apply {
                shareType = Platform.SHARE_IMAGE
                text = getString(R.string.share_title)
                imageUrl = this@ShareDispatcher.imagePath
            }
        }

        when (shareAction.id) {
            "DOWNLOAD" -> {
                val source = File(imagePath)
                val dest = File(FileUtils.getAlbumDir(), source.name)
                if (FileUtils.moveFile(source, dest)) {
                    val path = dest.absolutePath
                    FileUtils2.scanMediaFile(activity, path)
                    notifySuccess(true)
                } else {
                    notifyFailure(true)
                }
            }
            "MORE" -> {
                ShareUtils.shareImage(activity, imagePath)
                notifySuccess()
            }
            "TWITTER" -> {
                obtainPlatform(Twitter.NAME).share(shareParams)
            }
            "FACEBOOK" -> {
                obtainPlatform(Facebook.NAME).share(shareParams)
            }
            "LINE" -> {
                val uri = Uri.parse("line://msg/image" + imagePath)
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                notifySuccess()
            }
            "WE_CHAT" -> {
                obtainPlatform(Wechat.NAME).share(shareParams)
            }
            "WE_CHAT_MOMENT" -> {
                obtainPlatform(WechatMoments.NAME).share(shareParams)
            }
            "QZONE" -> {
                shareParams.apply {
                    title = text
                    titleUrl = "https://sj.qq.com/myapp/detail.htm?apkName=io.moreless.islanding"
                    site = getString(R.string.app_name)
                    siteUrl = "https://sj.qq.com/myapp/detail.htm?apkName=io.moreless.islanding"
                }
                obtainPlatform(QZone.NAME).share(shareParams)
            }
            "WEI_BO" -> {
                shareParams.apply {
                    text = getString(R.string.share_weibo_topic) + " " + text
                }
                obtainPlatform(SinaWeibo.NAME).share(shareParams)
            }
            else -> {
                notifyFailure()
            }
        }
    }

    /**
     * Looks up the platform by name and attaches a listener. Completion shows the success toast,
     * errors show the failure toast, and cancellation shows nothing.
     */
    private fun obtainPlatform(name: String): Platform {
        val platform = ShareSDK.getPlatform(name)
        platform.platformActionListener = object : PlatformActionListener {
            override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                notifySuccess()
            }

            override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                notifyFailure()
            }

            override fun onCancel(platform: Platform?, i: Int) {

            }
        }
        return platform
    }

    private fun notifySuccess(isSaveAction: Boolean = false) {
        // Platform callbacks are not guaranteed to arrive on the main thread, so the toast is
        // posted to the UI thread.
        activity.runOnUiThread {
            // isSaveAction is true only from the DOWNLOAD branches, which switch to the save
            // messages.
            val text = if (isSaveAction) R.string.share_save_success
            else R.string.share_success
            ToastUtils.showShort(getString(text))
        }
    }

    private fun notifyFailure(isSaveAction: Boolean = false) {
        activity.runOnUiThread {
            val text = if (isSaveAction) R.string.share_save_failed
            else R.string.share_failed
            ToastUtils.showShort(getString(text))
        }
    }

    private fun getString(id: Int): String = activity.getString(id)

    /**
     * Returns null if the resource cannot be decoded; shareLink treats that as a reason to stop.
     */
    private fun getIcon() = BitmapFactory.decodeResource(activity.resources, R.mipmap.icon)
}
