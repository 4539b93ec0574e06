/*
 * Runs the screen where the user types an SMS verification code for `phone` and `nationalCode`.
 * When the view is created it shows the keyboard, starts a 60-second resend countdown and wires
 * two ways to submit. A completed entry submits by itself, and the confirm button submits if at
 * least 4 characters were typed. Each submission goes through `loginByCode` when `purpose` equals
 * `loginType` and through `registerByCode` otherwise. The success consumers then cancel the shared
 * `countDownTimer`. Tapping the timer label asks for a new code and restarts the countdown.
 */
package io.moreless.islanding.ui.fragments

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.jkb.vcedittext.VerificationAction.OnVerificationCodeChangedListener
import com.jkb.vcedittext.VerificationCodeEditText
import io.moreless.islanding.R
import io.moreless.islanding.app.AppServices
import io.moreless.islanding.app.GBaseFragment
import io.moreless.islanding.main.widgets.SoftInputHelper
import io.moreless.islanding.models.RegisterResp
import io.moreless.islanding.models.body.PhoneCodeBody
import io.moreless.islanding.models.body.PhoneLoginBody
import io.moreless.islanding.network.ApiObserver
import io.moreless.islanding.utils.ToastUtils
import io.moreless.islanding.utils.GlideRxExtensionsKt.observeOnMain

class CodeVerifyFragment : GBaseFragment() {

    /**
     * `phone` and `nationalCode` are lateinit, so the caller must assign them before any code
     * request or submission runs, or reading them throws.
     */
    lateinit var phone: String
    lateinit var nationalCode: String
    var purpose: Int = 0
        set(value) { field = value }

    /**
     * Shared with both success consumers, which cancel it. Only `startCountDown` assigns it, so it
     * exists once `onViewCreated` has run.
     */
    lateinit var countDownTimer: CountDownTimer

    // Purpose value for which the code logs the user in; any other value registers.
    private val loginType = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_code_verify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnBack = view.findViewById<View>(R.id.btnBack)
        val btnConfirm = view.findViewById<View>(R.id.btnConfirm)
        val VerificationCodeEditText = view.findViewById<VerificationCodeEditText>(R.id.VerificationCodeEditText)
        val timer = view.findViewById<View>(R.id.timer)

        // Cancelling first stops the timer ticking after the user leaves the screen.
        btnBack.setOnClickListener {
            countDownTimer.cancel()
            fragmentManager?.popBackStack()
        }

        VerificationCodeEditText.requestFocus()
        // Focus and keyboard are given at once so the user can type the code without tapping the
        // field.
        SoftInputHelper.getInstance().showKeyboard(VerificationCodeEditText)

        VerificationCodeEditText.setOnVerificationCodeChangedListener(object : OnVerificationCodeChangedListener {
            // Submits automatically once the code is complete.
            override fun onInputCompleted(oldText: CharSequence?) {
                // `length > 3` means 4 or more characters. A completion with "123" is ignored.
                if (oldText != null && oldText.length > 3) {

                    // The code is read before the field is cleared just below, otherwise the
                    // submitted code would be empty.
                    val code = VerificationCodeEditText.text.toString()

                    VerificationCodeEditText.setText("")
                    VerificationCodeEditText.clearFocus()

                    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)

                    if (purpose == loginType) {
                        loginByCode(code)
                    } else {
                        registerByCode(code)
                    }
                }
            }


        })

        // The resend label stays disabled for the first 60 seconds after the screen opens.
        startCountDown()

        btnConfirm.setOnClickListener {
            val code = VerificationCodeEditText.text.toString()
            // Applies the same 4-character minimum as auto-submit. Shorter input shows a failure
            // toast and sends no request, and the field is not cleared here.
            if (code.length < 4) {
                ToastUtils.showShort(resources.getString(R.string.LL_VERIFICATION_FAILED))
                return@setOnClickListener
            }
            if (purpose == loginType) {
                loginByCode(code)
            } else {
                registerByCode(code)
            }
        }

        // The timer label doubles as the resend button and is tappable only after `onFinish`
        // re-enables it. A successful request restarts the countdown, and a failure shows the
        // send-failed message through `ApiObserver`.
        timer.setOnClickListener {
            observeOnMain(AppServices.getService().requestPhoneRegistration(PhoneCodeBody(phone_number = phone, nation_code = nationalCode)))
				.subscribe(object : ApiObserver<RegisterResp>(true, resources.getString(R.string.LL_VERIFICATION_SEND_FAILED)) {
                    override fun onSuccess(result: RegisterResp) {
                        startCountDown()
                    }
                })
        }
    }

    /**
     * Disables and greys the label, replaces any running timer, then counts down 60 seconds with a
     * tick each second.
     */
    fun startCountDown() {
        val timer = requireView().findViewById<TextView>(R.id.timer)
        timer.isEnabled = false
        timer.setTextColor(resources.getColor(R.color.c3))

        // The previous timer is cancelled so two timers never write the label at once. The
        // `isInitialized` check covers the first call, when no timer exists yet.
        if (this::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The view is null once the fragment's view is gone, but the timer keeps
                // ticking.
                val timer = view?.findViewById<TextView>(R.id.timer)
                if (timer != null) {
                    // Integer division gives whole seconds: 59999 ms left shows 59.
                    timer.text = "重新获取·${millisUntilFinished / 1000}"
                }
            }

            // Re-enables the label and restores its colour so a new code can be requested.
            override fun onFinish() {
                val timer = view?.findViewById<TextView>(R.id.timer)
                if (timer != null) {
                    timer.text = "重新获取"
                    timer.isEnabled = true
                    timer.setTextColor(
                        resources.getColor(
                            R.color.c1
                        )
                    )
                }

            }
        }.start()
    }

    /**
     * `UserLoginConsumer` runs on the emitted result before the observer does. A failed request
     * shows the verification-failed message.
     */
    private fun loginByCode(code: String) {
        observeOnMain(AppServices.getService().phoneLogin(PhoneLoginBody(phone_number = phone, nation_code = nationalCode, verify_code = code)))
			.doOnSuccess(UserLoginConsumer(fragment = this))
			.subscribe(ApiObserver(true, getString(R.string.LL_VERIFICATION_FAILED)))
    }


    /**
     * `VerifyCodeConsumer` checks the response status itself. The observer here is built with its
     * default arguments.
     */
    private fun registerByCode(code: String) {
        observeOnMain(AppServices.getService().confirmPhoneRegistrationCode(PhoneLoginBody(phone_number = phone, nation_code = nationalCode, verify_code = code)))
            .doOnSuccess(VerifyCodeConsumer(this, code))
			.subscribe(ApiObserver())
    }

    /**
     * Stops the countdown so its callbacks do not keep firing after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }
	
}
