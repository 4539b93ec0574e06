/*
 * Full-screen dialog that shows a user's name, join date and reading, writing and check-in totals
 * from a UserProfile. If no profile was assigned by the time the view is created, it dismisses at
 * once. Otherwise one 1.8 s animator reveals the blur, the content and then each statistic line in
 * turn. Every dismissal, including calls to dismiss(), first runs a 200 ms fade-out and only then
 * closes the dialog. onDetach cancels both animators so neither touches the binding or dismisses
 * after detach.
 */
package io.moreless.islanding.main.mvp.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import app.args.IntentArgs
import com.gyf.immersionbar.ImmersionBar
import io.moreless.islanding.R
import io.moreless.islanding.databinding.ReadStatisticDialogBinding
import io.moreless.islanding.main.share.MathUtils
import io.moreless.islanding.main.share.StatusBarUtil
import io.moreless.islanding.main.share.TypefaceHelper
import io.moreless.islanding.models.UserProfile
import org.joda.time.DateTime

class MyReadStatisticDialogFragment : DialogFragment() {

    lateinit var mUserProfile: UserProfile
    private lateinit var mBinding: ReadStatisticDialogBinding
    /**
     * Kept as fields so onDetach can cancel them.
     */
    private lateinit var mShowAnimator: ValueAnimator
    private lateinit var mDismissAnimator: ValueAnimator
    /**
     * Lazy because resources can only be read once the fragment is attached; dp16 offsets each
     * statistic line and dp64 offsets the content block.
     */
    private val dp16 by lazy { resources.getDimensionPixelSize(R.dimen.dp16) }
    private val dp64 by lazy { resources.getDimensionPixelSize(R.dimen.dp64) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        IntentArgs.readUserProfile(this, arguments)
        mBinding = ReadStatisticDialogBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a profile there is nothing to show, so the exit animation runs on the blank
        // layout.
        if (!::mUserProfile.isInitialized) {
            dismissWithAnimation()
            return
        }
        dialog?.window?.let {
            ImmersionBar.hideStatusBar(it)
            StatusBarUtil.getFragmentBar(this).init()
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // No window animation and no dim, so the view animators and the blur view alone
            // control how the dialog looks.
            it.setWindowAnimations(0)
            it.setDimAmount(0f)
        }
        // Not cancelable, so the back key cannot close the dialog without the exit animation.
        setCancelable(false)

        mBinding.root.setOnClickListener {
            dismissWithAnimation()
        }

        val user = mUserProfile.user
        // created_at is in seconds and DateTime takes milliseconds, so 1,500,000,000 becomes
        // 1,500,000,000,000 ms; the 1000L keeps the product a Long.
        val joinTime = DateTime(user.created_at * 1000L)
        mBinding.tvName.text = user.nickname
        // Joda's monthOfYear is 1-based, so January shows as 1.
        mBinding.tvDate.text = mBinding.root.context.getString(R.string.read_calendar_register_date, joinTime.year, joinTime.monthOfYear, joinTime.dayOfMonth)
        mBinding.tvStatisticRead.text = mBinding.root.context.getString(R.string.read_calendar_mine_statistic_read, mUserProfile.readLessonsCount)
        mBinding.tvStatisticWrite.text = mBinding.root.context.getString(R.string.read_calendar_mine_statistic_write, user.words_count)
        mBinding.tvStatisticCheckin.text = mBinding.root.context.getString(R.string.read_calendar_mine_statistic_checkin, user.sum_checkin_times)
        mBinding.tvTips.typeface = TypefaceHelper.getTypefaceForStyle(activity, 1, false)

        // Range 0 to 1.8 over 1800 ms with a linear interpolator, so the animated value equals
        // elapsed seconds.
        mShowAnimator = ValueAnimator.ofFloat(0f, 1.8f).apply {
            duration = 1800L
            interpolator = LinearInterpolator()
            addUpdateListener(ShowAnimationUpdateListener(this, this@MyReadStatisticDialogFragment))
            start()
        }
    }

    override fun onDetach() {
        if (::mShowAnimator.isInitialized) {
            mShowAnimator.cancel()
        }
        if (::mDismissAnimator.isInitialized) {
            // cancel() also fires onAnimationEnd, so the listeners are removed first to keep
            // super.dismiss() from running on a detached fragment.
            mDismissAnimator.removeAllListeners()
            mDismissAnimator.cancel()
        }
        super.onDetach()
    }

    override fun dismiss() {
        // Any dismiss call goes through the fade-out; the real close happens in onAnimationEnd.
        dismissWithAnimation()
    }

    private fun dismissWithAnimation() {
        ValueAnimator.ofFloat(0f, 0.2f).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener {
                // v runs from 0 to 1; at an animated value of 0.1, v is 0.5, so alpha is 0.5 and
                // the content sits dp64 × 0.5 lower.
                val v = it.animatedValue as Float / 0.2f
                mBinding.blurView.alpha = 1 - v
                mBinding.layoutContent.alpha = 1 - v
                mBinding.layoutContent.translationY = dp64 * v
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Calls DialogFragment.dismiss directly, because the overridden dismiss would
                    // start the fade again.
                    super@MyReadStatisticDialogFragment.dismiss()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            start()
            // Stored so onDetach can stop this animator and drop its listener.
            mDismissAnimator = this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Fades in the blur and the content, then each statistic line one after another
    private class ShowAnimationUpdateListener(private val animator: ValueAnimator,
                                              private val fragment: MyReadStatisticDialogFragment)
        : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            val v = valueAnimator.animatedValue as Float
            // The blur reaches full opacity at 0.1 s, since v / 0.1 equals 1 there.
            fragment.mBinding.blurView.alpha = MathUtils.clamp(v / 0.1f, 0f)
            val a1 = MathUtils.clamp(v / 0.3f, 0f)
            fragment.mBinding.layoutContent.alpha = a1
            // The content rises from dp64 below as it fades in over 0 to 0.3 s; at 0.15 s a1 is
            // 0.5, so it sits dp64 × 0.5 lower.
            fragment.mBinding.layoutContent.translationY = fragment.dp64 * (1 - a1)
            // The header texts, divider and tips fade in from 0.3 to 0.4 s; at 0.35 s a2 is about
            // 0.5.
            val a2 = MathUtils.clamp((v - 0.3f) / 0.099999994f, 0f)
            fragment.mBinding.tvName.alpha = a2
            fragment.mBinding.tvDate.alpha = a2
            fragment.mBinding.divider.alpha = a2
            fragment.mBinding.tvTips.alpha = a2
            // The read line fades in from 0.4 to 0.8 s while sliding up dp16.
            val a3 = MathUtils.clamp((v - 0.4f) / 0.4f, 0f)
            fragment.mBinding.tvStatisticRead.alpha = a3
            fragment.mBinding.tvStatisticRead.translationY = fragment.dp16 * (1 - a3)
            // The write line fades in from 0.9 to 1.3 s, after a 0.1 s gap following the read
            // line.
            val a4 = MathUtils.clamp((v - 0.9f) / 0.39999998f, 0f)
            fragment.mBinding.tvStatisticWrite.alpha = a4
            fragment.mBinding.tvStatisticWrite.translationY = fragment.dp16 * (1 - a4)
            // The check-in line fades in from 1.4 to 1.8 s, ending with the animator.
            val a5 = MathUtils.clamp((v - 1.4f) / 0.39999998f, 0f)
            fragment.mBinding.tvStatisticCheckin.alpha = a5
            fragment.mBinding.tvStatisticCheckin.translationY = fragment.dp16 * (1 - a5)
        }
    }
}
