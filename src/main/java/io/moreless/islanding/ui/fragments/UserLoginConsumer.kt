/*
 * Completes a successful code login: it casts the result to `User`, stops the fragment's resend
 * countdown, signs the user in through `AccountManager`, then removes the hosting activity from
 * `ActivityManager`.
 */
package io.moreless.islanding.ui.fragments

import io.moreless.islanding.auth.AccountManager
import io.moreless.islanding.models.User
import io.moreless.islanding.utils.ActivityManager
import io.reactivex.functions.Consumer

class UserLoginConsumer(private val fragment: CodeVerifyFragment) : Consumer<Any> {
    override fun accept(r: Any) {
        val user = r as User
        fragment.countDownTimer.cancel()
        AccountManager.login(user)
        ActivityManager.Companion.getInstance().removeActivity(fragment.requireActivity())
    }
}
