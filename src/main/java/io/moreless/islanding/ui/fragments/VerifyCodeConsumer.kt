/*
 * Handles the result of the registration code check for `CodeVerifyFragment`. The raw result is
 * cast to a Retrofit `Response`. A 2xx status stops the fragment's countdown, records sign-in
 * usage events and opens the password-setting screen with nation code, phone and the verified
 * code. Any other status shows a verification-failed toast.
 */
package io.moreless.islanding.ui.fragments

import io.moreless.islanding.R
import io.moreless.islanding.app.GApplication
import io.moreless.islanding.auth.FragmentNavigator
import io.moreless.islanding.utils.ToastUtils
import io.moreless.islanding.utils.UsageEvent
import io.reactivex.functions.Consumer
import retrofit2.Response

class VerifyCodeConsumer(
    val fragment: CodeVerifyFragment,
    private val code: String
) : Consumer<Any> {
    override fun accept(responseRow: Any) {
        // The cast throws if the upstream emits anything other than a `Response`.
        val response = responseRow as Response<*>
        when (response.isSuccessful) {
            true -> {
                fragment.countDownTimer.cancel()
                UsageEvent("login")
                UsageEvent.profileSignIn(GApplication.getAppContext(), "PhoneNumber", "")
                FragmentNavigator.showFragment(
                    SettingPasswordFragmentBuilder(
                        fragment.nationalCode,
                        fragment.phone,
                        code
                    ).build()
                )
            }
            false -> {
                ToastUtils.showShort(fragment.resources.getString(R.string.LL_VERIFICATION_FAILED))
            }
        }
    }
}
