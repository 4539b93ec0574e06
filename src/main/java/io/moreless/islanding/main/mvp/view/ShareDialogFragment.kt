/*
 * A bottom sheet that lets the user pick where to share a lesson, a comment, a lesson quote or an
 * app link. onCreateView runs injection, reads the share entity from the arguments and inflates
 * the binding. onViewCreated then shows or hides sections by entity subtype and fills a horizontal
 * list of targets from ShareUtils. Picking a target either dispatches at once, or asks for storage
 * permission, renders a share image, saves it and hands its URI to ShareDispatcher. Theme switches
 * and close requests go back to the host through ShareDialogListener.
 */
package io.moreless.islanding.main.mvp.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.args.IntentArgs
import com.elvishew.xlog.XLog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import io.moreless.islanding.R
import io.moreless.islanding.auth.AppSettings
import io.moreless.islanding.databinding.ShareDialogBinding
import io.moreless.islanding.main.ideas.ShareActionAdapter
import io.moreless.islanding.main.injection.ComponentHolder
import io.moreless.islanding.main.injection.ShareDialogInjectorImpl
import io.moreless.islanding.main.interactor.LessonInteractor
import io.moreless.islanding.main.interactor.QrcodeInteractor
import io.moreless.islanding.main.share.ShareDispatcher
import io.moreless.islanding.main.share.ShareUtils
import io.moreless.islanding.main.rx.RxGlide
import io.moreless.islanding.models.ShareAppLink
import io.moreless.islanding.models.ShareComment
import io.moreless.islanding.models.ShareEntity
import io.moreless.islanding.models.ShareLesson
import io.moreless.islanding.models.ShareLessonSelection
import io.moreless.islanding.utils.ToastUtils
import io.moreless.islanding.utils.UsageEvent
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class ShareDialogFragment : BottomSheetDialogFragment() {
    /**
     * Being lateinit, reading either use case before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareUseCase: QrcodeInteractor
    lateinit var lessonUseCase: LessonInteractor

    /**
     * Optional host callback; when null, the write-comment and theme rows only dismiss the sheet.
     */
    var listener: ShareDialogListener? = null

    /**
     * Its concrete subtype decides which sections are visible, which targets are listed and which
     * image builder runs; onViewCreated checks whether it was set before using it.
     */
    lateinit var shareEntity: ShareEntity

    private lateinit var binding: ShareDialogBinding

    private lateinit var adapter: ShareActionAdapter

    /**
     * Holds the latest permission, render and save chain so onDestroyView can cancel it and its
     * callbacks stop touching the binding.
     */
    private var shareDisposable: Disposable? = null

    /**
     * A separate AlertDialog window, so it must be dismissed explicitly and is not closed along
     * with the sheet.
     */
    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection runs before the entity is read and the view is inflated, so the use cases are
        // in place before any share click.
        ShareDialogInjectorImpl.builder()
                .setAppComponent(ComponentHolder.getComponent())
                .build()
                .inject(this)
        IntentArgs.readShareEntity(this, arguments)
        binding = ShareDialogBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an entity no listeners are attached and the target list stays empty;
        // notifyShareFailed(false) shows the generic share_failed message.
        if (!this::shareEntity.isInitialized) {
            notifyShareFailed(false)
            return
        }
        binding.tvClose.setOnClickListener { dismiss() }

        // The selected state is read later as showAuthor, but only while the user is logged in.
        binding.layoutShowProfile.setOnClickListener { binding.ivShowProfile.isSelected = !binding.ivShowProfile.isSelected }

        binding.layoutWriteComment.setOnClickListener {
            listener?.onCloseRequested()
            dismissAllowingStateLoss()
        }

        binding.layoutDayNightMode.setOnClickListener {
            listener?.onThemeSwitched()
            dismissAllowingStateLoss()
        }

        val shareActionAdapter = ShareActionAdapter(object : ShareActionAdapter.ShareActionListener {
            override fun onShareActionClick(option: ShareOption) {
                shareWithPermission(option)
            }
        })
        adapter = shareActionAdapter
        binding.rvShareAction.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvShareAction.adapter = adapter

        // Lessons show both content and actions, quote selections show content only, and comments
        // and app links hide both; any other subtype keeps the layout's defaults.
        when (shareEntity) {
            is ShareLesson -> {
                binding.layoutLessonContent.visibility = View.VISIBLE
                binding.layoutLessonAction.visibility = View.VISIBLE
                val shareLesson = shareEntity as ShareLesson
                binding.tvProvenance.text = shareLesson.lesson.provenance
                binding.tvAuthor.text = shareLesson.lesson.author?.name
                // Logged-in users start with the profile toggle selected; for logged-out users the
                // toggle is hidden and shareWithPermission forces showAuthor to false.
                if (AppSettings.isLoggedIn) {
                    binding.ivShowProfile.isSelected = true
                } else {
                    binding.layoutShowProfile.visibility = View.GONE
                }

                // Theme 1 offers the day-mode entry and theme 0 the night-mode entry; any other
                // value keeps the title and icon from the layout.
                if (AppSettings.getTheme() == 1) {
                    binding.layoutDayNightMode.setTitle(R.string.share_day_mode)
                    binding.layoutDayNightMode.setIcon(R.drawable.ic_baitian)
                } else if (AppSettings.getTheme() == 0) {
                    binding.layoutDayNightMode.setTitle(R.string.share_night_mode)
                    binding.layoutDayNightMode.setIcon(R.drawable.ic_yejian)
                }
            }
            is ShareComment -> {
                binding.layoutLessonContent.visibility = View.GONE
                binding.layoutLessonAction.visibility = View.GONE
            }
            is ShareAppLink -> {
                binding.layoutLessonContent.visibility = View.GONE
                binding.layoutLessonAction.visibility = View.GONE
            }
            is ShareLessonSelection -> {
                binding.layoutLessonContent.visibility = View.VISIBLE
                binding.layoutLessonAction.visibility = View.GONE
                val shareLesson = shareEntity as ShareLessonSelection
                binding.tvProvenance.text = shareLesson.lesson.provenance
                binding.tvAuthor.text = shareLesson.lesson.author?.name
                if (AppSettings.isLoggedIn) {
                    binding.ivShowProfile.isSelected = true
                } else {
                    binding.layoutShowProfile.visibility = View.GONE
                }
            }
        }

        // The platform list replaces the adapter items entirely, and the full refresh below
        // redraws them.
        val platforms = ShareUtils.getSharePlatforms(requireContext(), shareEntity)
        this.adapter.items.apply {
            clear()
            addAll(platforms)
        }
        this.adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Cancelling here stops a pending render or save from calling hideLoading, performShare or
        // a toast after the view is gone.
        shareDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // Dismisses the loading window, which would otherwise stay on screen after the sheet's
        // view is destroyed.
        hideLoading()
        super.onDestroyView()
    }

    private fun shareWithPermission(shareOption: ShareOption) {
        // 分享应用链接不需要权限
        if (shareEntity is ShareAppLink) {
            performShare(shareOption, null)
            return
        }
        // 分享文章到微信不需要权限
        if (shareOption.id == "WE_CHAT" && shareEntity is ShareLesson) {
            performShare(shareOption, null)
            return
        }

        // RxPermissions emits one Boolean that is true only if both permissions are granted;
        // firstOrError turns that first emission into a Single.
        shareDisposable = RxPermissions(this)
                .request(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .firstOrError()
                .flatMap {
                    if (it) {
                        // Captured once on the main thread before the chain subscribes, so later
                        // clicks on the toggle do not change an image already in progress.
                        val showAuthor = if (AppSettings.isLoggedIn) binding.ivShowProfile.isSelected else false
                        val context = requireContext()
                        val shareEntity = this.shareEntity
                        val shareOptionId = shareOption.id
                        val qrcodeInteractor = this.shareUseCase
                        val lessonInteractor = this.lessonUseCase
                        // Both WeChat targets count as WeChat here, so for example WE_CHAT_MOMENT
                        // gets the same layout flag as WE_CHAT.
                        val isWeChat = shareOptionId == "WE_CHAT" || shareOptionId == "WE_CHAT_MOMENT"
                        // Each branch reports a usage event, then builds a Single of the share
                        // view together with its QR code. Lessons and quotes fetch the QR code by
                        // lesson id; comments fetch it by comment id and also load the lesson. A
                        // null id hits !! inside the flatMap mapper, RxJava routes that to
                        // onError, and because it is not an IllegalStateException it ends in
                        // notifyShareFailed.
                        when (shareEntity) {
                            is ShareLesson -> {
                                val lesson = shareEntity.lesson
                                UsageEvent("share_lesson").apply {
                                    putParam("lessonId", lesson?.id)
                                    putParam("lessonTitle", lesson?.title)
                                    putParam("From", "文章详情页")
                                    putParam("source", shareOptionId)
                                }.report(context)
                                ShareUtils.buildLessonShareView(context, lesson, showAuthor, isWeChat, qrcodeInteractor.fetchQrcode(lesson!!.id!!))
                            }
                            is ShareComment -> {
                                val comment = shareEntity.comment
                                UsageEvent("share_thought").apply {
                                    putParam("lessonId", comment?.lesson_id)
                                    putParam("lessonTitle", comment?.lesson?.title)
                                    putParam("From", "探索页")
                                    putParam("source", shareOptionId)
                                }.report(context)
                                ShareUtils.buildCommentShareView(context, comment, isWeChat, qrcodeInteractor.repository.fetchCommentQrcode(comment!!.id!!).compose(RxGlide.defaultTransformer()), lessonInteractor.getLessonWithCache(comment.lesson_id))
                            }
                            is ShareLessonSelection -> {
                                val lesson = shareEntity.lesson
                                UsageEvent("share_quote").apply {
                                    putParam("lessonId", lesson?.id)
                                    putParam("lessonTitle", lesson?.title)
                                    putParam("source", shareOptionId)
                                }.report(context)
                                ShareUtils.buildQuoteShareView(context, lesson, shareEntity.selection, showAuthor, isWeChat, qrcodeInteractor.fetchQrcode(lesson!!.id!!))
                            }
                            else -> throw IllegalArgumentException("unsupported type: ${shareEntity.javaClass}")
                        }.doOnSuccess { v ->
                            ShareUtils.BackgroundApplier.accept(v)
                        }.flatMap { view ->
                            ShareUtils.saveViewAsImage(requireContext(), view)
                        }.doOnSubscribe {
                            // The loading window appears only when the render chain is subscribed,
                            // so a denied permission never shows it.
                            showLoading()
                        }
                    } else {
                        // The error handler below maps IllegalStateException to the storage
                        // permission toast.
                        Single.error<String>(IllegalStateException("permission denied: WRITE_EXTERNAL_STORAGE"))
                    }
                }
                .subscribe({
                    // The saved image location comes in as it, and performShare dismisses the
                    // sheet after dispatching.
                    hideLoading()
                    performShare(shareOption, it)
                }, {
                    XLog.e("share failed--->", it)
                    hideLoading()
                    // For example, a failure while the option id is DOWNLOAD shows
                    // share_save_failed, and any other option shows share_failed; the sheet is
                    // dismissed in every error case.
                    if (it is IllegalStateException) {
                        showStorageError()
                    } else {
                        notifyShareFailed(shareOption.id == "DOWNLOAD")
                    }
                    dismissAllowingStateLoss()
                })
    }

    private fun performShare(shareOption: ShareOption, imageUri: String?) {
        // imageUri is null on the direct paths taken for app links and for WeChat lesson shares.
        ShareDispatcher(requireActivity(), shareEntity, shareOption, imageUri).execute()
        dismissAllowingStateLoss()
    }

    private fun notifyShareFailed(onlySave: Boolean) {
        // Posting through the root view runs the toast on the main thread after the current frame.
        binding.root.post {
            ToastUtils.showResourceMessage(if (onlySave) R.string.share_save_failed else R.string.share_failed)
        }
    }

    private fun showLoading() {
        loadingDialog = AlertDialog.Builder(requireContext(), R.style.DialogTheme)
                .setView(R.layout.dialog_share_loading)
                .setCancelable(false)
                .show()
        // Hiding the sheet's content leaves only the loading window visible while the image is
        // produced.
        binding.root.visibility = View.GONE
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    private fun showStorageError() {
        // Reuses one stateless Runnable instead of allocating a lambda for each error.
        binding.root.post(StorageErrorToastMessage)
    }

    private object StorageErrorToastMessage : Runnable {
        override fun run() {
            ToastUtils.showResourceMessage(R.string.permission_error_storage)
        }
    }

    /**
     * Implemented by the host; both calls are followed by the sheet dismissing itself with state
     * loss allowed.
     */
    interface ShareDialogListener {
        fun onThemeSwitched()
        fun onCloseRequested()
    }
}
