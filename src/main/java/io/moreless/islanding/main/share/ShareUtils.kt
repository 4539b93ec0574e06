/*
 * Builds and launches Android share actions for lessons, comments, quoted text and images,
 * including rendering share cards off-screen into PNG files. The card builders inflate a shared
 * container layout, fill in text, and lay it out at screen width. Each builder returns a Single
 * that emits the root view once the avatar and QR code images have both loaded. A caller can then
 * pass that view to saveViewAsImage to get a file path, and pass the path to shareImage.
 * getSharePlatforms and canShareTo together decide which platform options to show, based on
 * installed packages and the stored country code.
 */
package io.moreless.islanding.main.share

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Parcelable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.FileProvider
import com.muddzdev.pixelshot.PixelShot
import io.moreless.islanding.R
import io.moreless.islanding.auth.AccountManager
import io.moreless.islanding.auth.AppSettings
import io.moreless.islanding.databinding.ShareCommentBinding
import io.moreless.islanding.databinding.ShareLessonBinding
import io.moreless.islanding.databinding.LayoutShareContainerBinding
import io.moreless.islanding.main.mvp.view.ShareOption
import io.moreless.islanding.main.rx.RxGlide.loadImage
import io.moreless.islanding.main.rx.RxGlide.loadImageWithoutDefault
import io.moreless.islanding.models.Comment
import io.moreless.islanding.models.CopyTextWeChat
import io.moreless.islanding.models.Lesson
import io.moreless.islanding.models.QrcodeResp
import io.moreless.islanding.models.ShareADImageWeChatFriend
import io.moreless.islanding.models.ShareADImageWeChatMoment
import io.moreless.islanding.models.ShareAppLink
import io.moreless.islanding.models.ShareComment
import io.moreless.islanding.models.ShareEntity
import io.moreless.islanding.models.ShareLesson
import io.moreless.islanding.models.ShareLessonSelection
import io.moreless.islanding.utils.IntentUtils
import io.moreless.islanding.utils.ChineseUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale

object ShareUtils {
  @JvmStatic
  fun shareImage(activity: Activity, imagePath: String) {
    // The authority string must match the FileProvider declared in the manifest. getUriForFile
    // throws if the file lies outside that provider's configured paths.
    val img = File(imagePath)
    val imageUri = FileProvider.getUriForFile(activity,
        "${activity.packageName}.fileprovider", img)

    if (imageUri != null) {
      val shareIntent = Intent()
      shareIntent.action = Intent.ACTION_SEND
      // Without this grant, the receiving app cannot open the content URI.
      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      shareIntent.setDataAndType(imageUri, activity.contentResolver.getType(imageUri))
      shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri as Parcelable)
      activity.startActivity(Intent.createChooser(shareIntent, null))
    }
  }

  @JvmStatic
  fun shareText(activity: Activity, text: String) {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, text)
    activity.startActivity(Intent.createChooser(shareIntent, null))
  }

  /**
   * The order of the addPlatform calls sets the order of the returned options. The CopyTextWeChat
   * and ad-image branches return early, so they get neither DOWNLOAD nor MORE. An entity type that
   * matches no branch gets only DOWNLOAD and MORE.
   */
  @JvmStatic
  fun getSharePlatforms(context: Context, shareEntity: ShareEntity): List<ShareOption> {
    val platforms = mutableListOf<ShareOption>()
    val installedPackages = IntentUtils.getInstalledPackages(context)
    // Platforms that canShareTo rejects, such as apps that are not installed or unknown keys, are
    // silently left out.
    fun addPlatform(platform: String) {
      if (canShareTo(installedPackages, platform)) {
        platforms.add(ShareOption.Companion.fromPlatform(platform))
      }
    }
    when {
      shareEntity is ShareLesson -> {
        addPlatform("WE_CHAT")
        addPlatform("WE_CHAT_MOMENT")
        addPlatform("WEI_BO")
      }
      shareEntity is CopyTextWeChat -> {
        addPlatform("WE_CHAT")
        return platforms
      }
      shareEntity is ShareADImageWeChatFriend -> {
        addPlatform("WE_CHAT")
        return platforms
      }
      shareEntity is ShareADImageWeChatMoment -> {
        addPlatform("WE_CHAT_MOMENT")
        return platforms
      }
      // These entity types share one set of platforms, and only the order depends on the region.
      // Mainland China puts the WeChat and Weibo keys first, the listed regions put LINE first,
      // and every other code puts FACEBOOK first.
      shareEntity is ShareComment
          || shareEntity is ShareLessonSelection
          || shareEntity is ShareAppLink -> {
        when (AppSettings.getCountryCode(context)) {
          Locale.SIMPLIFIED_CHINESE.country -> {
            addPlatform("WE_CHAT")
            addPlatform("WE_CHAT_MOMENT")
            addPlatform("WEI_BO")
            addPlatform("FACEBOOK")
            addPlatform("TWITTER")
            addPlatform("LINE")
          }
          "SG", "HK", "MO", "TW" -> {
            addPlatform("LINE")
            addPlatform("FACEBOOK")
            addPlatform("TWITTER")
            addPlatform("WE_CHAT")
            addPlatform("WE_CHAT_MOMENT")
            addPlatform("WEI_BO")
          }
          else -> {
            addPlatform("FACEBOOK")
            addPlatform("TWITTER")
            addPlatform("LINE")
            addPlatform("WE_CHAT")
            addPlatform("WE_CHAT_MOMENT")
            addPlatform("WEI_BO")
          }
        }
      }
    }
    // App-link shares skip DOWNLOAD, but MORE is still appended for every entity that reaches this
    // point.
    if (shareEntity !is ShareAppLink) {
      addPlatform("DOWNLOAD")
    }
    addPlatform("MORE")
    return platforms
  }

  /**
   * The view must already be measured and laid out (see measureAndLayout), or the capture has no
   * size. The Single subscribes on the io scheduler and delivers on the main thread. Failure emits
   * a plain Exception with no message.
   */
  @JvmStatic
  fun saveViewAsImage(context: Context, view: View): Single<String> {
    // The !! throws if external cache storage is unavailable. Captures are written under a
    // shared_images folder in that cache.
    val parent = File(context.externalCacheDir!!.absolutePath, "shared_images").absolutePath
    return Single.create<String> { emitter ->
      PixelShot.of(view)
          .setPath(parent)
          .setScaleFactor(context.getScaleFactor())
          .toPNG()
          .setResultListener(object : PixelShot.PixelShotListener {
            override fun onPixelShotSuccess(path: String) {
              // The capture can finish after the subscriber has disposed, so results are only
              // emitted while the subscription is still live.
              if (!emitter.isDisposed) {
                emitter.onSuccess(path)
              }
            }

            override fun onPixelShotFailed() {
              if (!emitter.isDisposed) {
                emitter.onError(Exception())
              }
            }
          }).save()
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * When noQrcode is true, the QR image is loaded from the url that qrcodeSource emits; otherwise
   * the bundled download QR drawable is used. showUser picks between the current user's name and
   * avatar and the app's name and description.
   */
  @JvmStatic
  fun buildLessonShareView(
      context: Context,
      lesson: Lesson,
      showUser: Boolean,
      noQrcode: Boolean,
      qrcodeSource: Single<QrcodeResp>
  ): Single<View> {
    // Inflation and binding happen inside flatMap, so the views are only built when the Single is
    // subscribed.
    return Single.just(Unit).flatMap {
      val layoutInflater = LayoutInflater.from(context)
      val containerBinding = LayoutShareContainerBinding.inflate(layoutInflater)
      containerBinding.run {
        val me = AccountManager.getUser()
        if (showUser) {
          tvName.text = me?.nickname
          tvDescription.setText(R.string.share_a_lesson)
        } else {
          tvName.text = context.getString(R.string.is_landing)
          tvDescription.setText(R.string.app_description)
        }
        // The lesson layout is inflated into the container's contentContainer, so measuring root
        // also covers it.
        val binding = ShareLessonBinding.inflate(layoutInflater, contentContainer)
        binding.apply {
          val style = AppSettings.getFontIndex()
          tvContent.setLineSpacing(tvContent.lineSpacingExtra,
              TypefaceHelper.getLineSpacing(context, style))
          tvTitle.setLineSpacing(0f, 1.2f)
          tvDate.setLineSpacing(0f, 1.1f)
          tvContent.typeface = TypefaceHelper.getTypefaceForStyle(context, style, false)
          tvTitle.typeface = TypefaceHelper.getTypefaceForStyle(context, style, true)
          tvDate.typeface = TypefaceHelper.getTypefaceForStyle(context, style, false)
          // The !! on article, provenance and author name throws inside the Single, which surfaces
          // as an error to the subscriber.
          var article = lesson.article!!
          // Long articles are cut to their first 320 characters and a white gradient mask is
          // shown. For example, a 500-character article keeps characters 0 through 319, and so
          // does one of exactly 320.
          if (article.length >= 320) {
            article = article.substring(0, 320)
            mask.setBackgroundResource(R.drawable.rect_gradient_linear_vertical_white)
          }
          // All visible lesson text passes through ChineseUtils.convertToTraditional with the
          // context, including the formatted date and the provenance wrapped in title marks.
          tvContent.text = ChineseUtils.convertToTraditional(article, context)
          tvTitle.text = ChineseUtils.convertToTraditional(lesson.title, context)
          tvDate.text = ChineseUtils.convertToTraditional(
              DateUtils.toChineseMonthDay(lesson.date_by_day.toString()), context)
          val provenance = lesson.provenance!!
          val author = lesson.author!!.name!!
          tvProvenance.text = ChineseUtils.convertToTraditional("《$provenance》", context)
          tvAuthor.text = ChineseUtils.convertToTraditional(author, context)
        }
        val width = ScreenUtils.getScreenWidth(context)
        // Layout happens before the images load, so the card height does not depend on the avatar
        // or QR bitmaps.
        measureAndLayout(root, width)
        // A null url is passed when the user is hidden or not signed in, leaving the loader to
        // choose what to show.
        val singleAvatar = loadImage(ivAvatar, if (showUser && me != null) me.avatar else null)
        val singleQrcode = if (noQrcode) {
          qrcodeSource.flatMap {
            loadImageWithoutDefault(ivQrCode, it.url)
          }
        } else {
          Single.just(Unit).map {
            ivQrCode.setImageResource(R.drawable.download_qrcode)
          }
        }
        // zip waits for both image loads and then emits the container root. An error from either
        // load fails the whole Single.
        Single.zip(singleAvatar, singleQrcode, BiFunction<Unit, Unit, View> { _, _ -> root })
      }
    }
  }

  /**
   * Works like buildLessonShareView, but the name and avatar always come from the comment's
   * author. The lesson is fetched through commentLessonSource and stored on the comment before the
   * card is built.
   */
  @JvmStatic
  fun buildCommentShareView(
      context: Context,
    comment: Comment,
    noQrcode: Boolean,
    qrcodeSource: Single<QrcodeResp>,
    commentLessonSource: Single<Lesson>
  ): Single<View> {
    comment.lesson = null
    val lessonSingle = if (comment.lesson == null) {
      commentLessonSource.doOnSuccess {
        comment.lesson = it
      }
    } else {
      Single.just(Unit)
    }
    // By the time this runs, comment.lesson has been set by doOnSuccess, and the lesson line below
    // reads it with !!.
    return lessonSingle.flatMap {
      val layoutInflater = LayoutInflater.from(context)
      val containerBinding = LayoutShareContainerBinding.inflate(layoutInflater)
      containerBinding.run {
        tvName.text = comment.user?.nickname
        tvDescription.setText(R.string.share_write_a_comment)
        val binding = ShareCommentBinding.inflate(layoutInflater, contentContainer)
        binding.apply {
          ivShareIcon.setImageResource(R.drawable.ic_share_comment_3x)
          tvFrom.setText(R.string.share_publish_at)
          val lesson = comment.lesson!!
          tvProvenance.text = lesson.provenance
          // created_at is multiplied by 1000, so it is treated as seconds and turned into
          // milliseconds for formatting.
          tvAuthorTime.text = DateUtils.formatSlashDate(comment.created_at * 1000L)
          tvContent.typeface = TypefaceHelper.getTypeface(context)
          // Only a country code equal to the traditional-Chinese locale's country uses the
          // content_tr_zh_hant field. Every other code uses the plain content field, with no
          // conversion.
          val content = when (AppSettings.getCountryCode(context)) {
            Locale.TRADITIONAL_CHINESE.country -> {
              comment.content_tr_zh_hant
            }
            else -> {
              comment.content
            }
          }
          when {
            // Shorter text gets a larger font. For example, 20 characters gives sp28 with 1.2 line
            // spacing, 25 gives sp22 with 1.4, and 40 gives sp17 with 1.4.
            content.length < 24 -> {
              tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                  context.resources.getDimension(R.dimen.sp28))
              tvContent.setLineSpacing(0f, 1.2f)
            }
            content.length < 28 -> {
              tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                  context.resources.getDimension(R.dimen.sp22))
              tvContent.setLineSpacing(0f, 1.4f)
            }
            else -> {
              tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                  context.resources.getDimension(R.dimen.sp17))
              tvContent.setLineSpacing(0f, 1.4f)
            }
          }
          tvContent.text = content
        }
        val width = ScreenUtils.getScreenWidth(context)
        measureAndLayout(root, width)
        val singleAvatar = loadImage(ivAvatar, comment.user?.avatar)
        val singleQrcode = if (noQrcode) {
          qrcodeSource.flatMap {
            loadImageWithoutDefault(ivQrCode, it.url)
          }
        } else {
          Single.just(Unit).map {
            ivQrCode.setImageResource(R.drawable.download_qrcode)
          }
        }
        Single.zip(singleAvatar, singleQrcode, BiFunction<Unit, Unit, View> { _, _ -> root })
      }
    }
  }

  /**
   * Reuses the comment card layout to show a selected passage. The provenance and author name come
   * from the lesson, and the header follows showUser as in buildLessonShareView.
   */
  @JvmStatic
  fun buildQuoteShareView(context: Context,
                   lesson: Lesson,
                   selection: String,
                   showUser: Boolean,
                   noQrcode: Boolean,
                   qrcodeSource: Single<QrcodeResp>): Single<View> {
    return Single.just(Unit).flatMap {
      val layoutInflater = LayoutInflater.from(context)
      val containerBinding = LayoutShareContainerBinding.inflate(layoutInflater)
      containerBinding.run {
        val me = AccountManager.getUser()
        if (showUser) {
          tvName.text = me?.nickname
          tvDescription.setText(R.string.share_piece_of_text)
        } else {
          tvName.setText(R.string.is_landing)
          tvDescription.setText(R.string.app_description)
        }
        val binding = ShareCommentBinding.inflate(layoutInflater, contentContainer)
        binding.apply {
          ivShareIcon.setImageResource(R.drawable.ic_share_quote_3x)
          tvFrom.setText(R.string.share_select_from)

          tvProvenance.text = lesson.provenance

          val author = lesson.author
          tvAuthorTime.text = author?.name
          tvContent.typeface = TypefaceHelper.getTypeface(context)
          // The size thresholds below are checked against the converted text. Single newlines are
          // then removed, so "a\nb\n\nc" becomes "ab\n\nc".
          val content: String = ChineseUtils.convertToTraditional(selection, context)
          when {
            content.length < 24 -> {
              tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                  context.resources.getDimension(R.dimen.sp28))
              tvContent.setLineSpacing(0f, 1.2f)
            }
            content.length < 28 -> {
              tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                  context.resources.getDimension(R.dimen.sp22))
              tvContent.setLineSpacing(0f, 1.4f)
            }
            else -> {
              tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                  context.resources.getDimension(R.dimen.sp17))
              tvContent.setLineSpacing(0f, 1.4f)
            }
          }
          // Drop single line breaks, keep paragraph breaks
          tvContent.text = content.replace("(?<!\n)\n(?!\n)".toRegex(), "")
        }
        val width = ScreenUtils.getScreenWidth(context)
        measureAndLayout(root, width)
        val singleAvatar = loadImage(ivAvatar, if (showUser && me != null) me.avatar else null)
        val singleQrcode = if (noQrcode) {
          qrcodeSource.flatMap {
            loadImageWithoutDefault(ivQrCode, it.url)
          }
        } else {
          Single.just(Unit).map {
            ivQrCode.setImageResource(R.drawable.download_qrcode)
          }
        }
        Single.zip(singleAvatar, singleQrcode, BiFunction<Unit, Unit, View> { _, _ -> root })
      }
    }
  }

  /**
   * MORE and DOWNLOAD are always available, and any key not listed returns false. Each app key is
   * checked against the given package list rather than querying the system again.
   */
  @JvmStatic
  fun canShareTo(packages: List<PackageInfo>, platform: String): Boolean {
    return when (platform) {
      "WE_CHAT" -> IntentUtils.isPackageInstalled(packages, "com.tencent.mm")
      "WE_CHAT_MOMENT" -> IntentUtils.isPackageInstalled(packages, "com.tencent.mm")
      "WEI_BO" -> IntentUtils.isPackageInstalled(packages, "com.sina.weibo")
      "QZONE" -> IntentUtils.isPackageInstalled(packages, "com.tencent.mobileqq")
      "LINE" -> IntentUtils.isPackageInstalled(packages, "jp.naver.line.android")
      "FACEBOOK" -> IntentUtils.isPackageInstalled(packages, "com.facebook.katana")
      "TWITTER" -> IntentUtils.isPackageInstalled(packages, "com.twitter.android")
      "MORE", "DOWNLOAD" -> true
      else -> false
    }
  }

  @JvmStatic
  fun measureAndLayout(containerRoot: View, width: Int) {
    // The width is fixed exactly while the height is left unspecified, so the view grows to its
    // full content height. An off-screen view needs this before it can be drawn or captured.
    containerRoot.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    containerRoot.layout(0, 0, containerRoot.measuredWidth, containerRoot.measuredHeight)
  }

  /**
   * Reads the view's current height, so it must be applied after layout. A view with height 0 gets
   * the gradient branch.
   */
  object BackgroundApplier : Consumer<View> {
    override fun accept(view: View) {
      view.background = view.height.createGradientBackground()
    }
  }

  /**
   * The receiver is a pixel height. The palette is chosen by DateUtils.sleepCycleCount, and a
   * count of 15 is treated as 14 before indexing ColorPalette.palettes.
   */
  @JvmStatic
  fun Int.createGradientBackground(): Drawable {
    var sleepCycleCount = DateUtils.sleepCycleCount()
    if (sleepCycleCount == 15) {
      sleepCycleCount = 14
    }
    val colors = ColorPalette.palettes[sleepCycleCount]
    // Views taller than 12000 pixels get a solid fill of the palette's first color instead of a
    // linear top-to-bottom gradient.
    val gradientDrawable = if (this > 12000) {
      ColorDrawable(colors[0])
    } else {
      GradientDrawable().apply {
        orientation = GradientDrawable.Orientation.TOP_BOTTOM
        this.colors = colors
        gradientType = GradientDrawable.LINEAR_GRADIENT
      }
    }
    // The gradient is layered over an opaque base color, so transparent palette colors do not show
    // what lies behind the view.
    return LayerDrawable(arrayOf<Drawable>(ColorDrawable(Color.parseColor("#FAFAFA")), gradientDrawable))
  }

  /**
   * Computes the capture scale so the output approaches a 1080-pixel-wide image, adjusted for
   * density and SDK level. The result is capped at 5.
   */
  @JvmStatic
  fun Context.getScaleFactor(): Float {
    val terminalWidth = ScreenUtils.getScreenWidth(this).toFloat()
    val finalWidth = 1080.toFloat()
    // For example, a 720-pixel-wide screen at 320 dpi gives 1080/720 = 1.5, and a density of 2
    // then gives 1.5 × 3 = 4.5.
    var times = finalWidth / terminalWidth
    val densityDpi = this.resources.displayMetrics.densityDpi.toFloat()
    val density = densityDpi / DisplayMetrics.DENSITY_DEFAULT
    times *= if (density >= 2) 3 else 2
    // On SDK levels up to N_MR1, the value is scaled by 0.7, so the 4.5 from the example becomes
    // about 3.15. Newer levels keep it unchanged.
    times *= when {
      Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 -> 0.7f
      Build.VERSION.SDK_INT <= Build.VERSION_CODES.M -> 0.5f
      else -> 1f
    }
    // Small, dense screens are capped here. For example, a 360-pixel width at density 3 gives 3 ×
    // 3 = 9, which becomes 5.
    if (times > 5) {
      times = 5f
    }
    return times
  }
}
