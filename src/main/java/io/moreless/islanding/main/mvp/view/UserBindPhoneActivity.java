/*
 * Drives a phone-binding form with a country code, phone number, password and a four-character
 * verification code. Tapping the send button validates the phone, starts a 60-second main-thread
 * countdown that keeps the button disabled, and asks the presenter for a code. Submitting
 * validates the whole form and passes the four values to the presenter's bindPhone. The presenter
 * is injected in onCreate before attachView. The static "...Of" helpers let the anonymous
 * listeners reach private members and state.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;
import io.moreless.islanding.databinding.ActivityUserBindPhoneBinding;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.UserSettingsInjectorImpl;
import io.moreless.islanding.main.mvp.contract.ExcerptEditContract;
import io.moreless.islanding.main.share.CountryCodes;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.text.StringsKt;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class UserBindPhoneActivity extends BaseActivity<ExcerptEditContract.BindPhonePresenter> implements
        ExcerptEditContract.BindPhoneView {

    /**
     * Injected in onCreate; null until injection has run.
     */
    @Inject
    public ExcerptEditContract.BindPhonePresenter mPresenter;

    private ActivityUserBindPhoneBinding mBinding;

    /**
     * True from a send-code tap until the countdown reaches zero. While it is true, further code
     * requests are blocked and the phone text watcher leaves the send button alone.
     */
    private boolean countingDown = false;

    /**
     * Holds the last seconds value passed to updateCountdown.
     */
    private int countdownLeft;

    /**
     * Kept so setCountdown(false) can stop the timer early or when it finishes.
     */
    private Disposable countdownDisposable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_user_bind_phone);
        mBinding = (ActivityUserBindPhoneBinding) binding;
        // Injection must run before attachView, because mPresenter is null until then.
        UserSettingsInjectorImpl.builder()
                .setAppComponent(ComponentHolder.getComponent())
                .build()
                .inject(this);
        mPresenter.attachView(this);
        // Closes the screen without setting a result.
        mBinding.tvSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        // isFormValidOf shows a toast for the first failing field and returns false, so bindPhone
        // is called only with a complete form.
        mBinding.tvThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (isFormValidOf(UserBindPhoneActivity.this)) {
                    UserBindPhoneActivity.this.getPresenter().bindPhone(
                            UserBindPhoneActivity.countryCodeOf(UserBindPhoneActivity.this),
                            UserBindPhoneActivity.phoneNumberOf(UserBindPhoneActivity.this),
                            UserBindPhoneActivity.passwordOf(UserBindPhoneActivity.this),
                            UserBindPhoneActivity.verifyCodeOf(UserBindPhoneActivity.this));
                }
            }
        });
        // The countdown starts before the request is sent, so a second tap while the request is in
        // flight is ignored by the countingDown check.
        mBinding.tvFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (UserBindPhoneActivity.this.isPhoneValid(true) && !UserBindPhoneActivity.isCountingDownOf(UserBindPhoneActivity.this)) {
                    UserBindPhoneActivity.startCountdownOf(UserBindPhoneActivity.this);
                    UserBindPhoneActivity.this.getPresenter().requestPhoneCode(
                            UserBindPhoneActivity.countryCodeOf(UserBindPhoneActivity.this),
                            UserBindPhoneActivity.phoneNumberOf(UserBindPhoneActivity.this));
                }
            }
        });
        EditText editText = mBinding.etThird;
        ((TextView) editText).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                if (!UserBindPhoneActivity.isCountingDownOf(UserBindPhoneActivity.this)) {
                    TextView textView = UserBindPhoneActivity.bindingOf(UserBindPhoneActivity.this).tvFourth;
                    textView.setEnabled(UserBindPhoneActivity.isPhoneValidOf(UserBindPhoneActivity.this));
                }
            }
        });
        EditText editCountryCode = mBinding.etFirst;
        // Prefilled as "+" plus the locale's code; countryCodeOf strips the "+" again before the
        // value is sent.
        editCountryCode.setText("+" + CountryCodes.phoneCodeForLocale());
        mBinding.etThird.requestFocus();
    }

    public final ExcerptEditContract.BindPhonePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Field mapping: etSecond holds the password, etFourth the verification code and etThird the
     * phone number.
     */
    private String getPassword() {
        EditText editText = mBinding.etSecond;
        return editText.getText().toString();
    }

    private String getVerifyCode() {
        EditText editText = mBinding.etFourth;
        return editText.getText().toString();
    }

    private String getPhoneNumber() {
        EditText editText = mBinding.etThird;
        return editText.getText().toString();
    }

    /**
     * Only the length is checked, 7 to 16 inclusive, not the characters. For example, 6 characters
     * fail and 11 pass. The toast appears only when showError is true.
     */
    private boolean isPhoneValid(boolean showError) {
        int length = getPhoneNumber().length();
        if (7 <= length && 16 >= length) {
            return true;
        }
        if (showError) {
            ToastUtils.showResourceMessage(R.string.LL_PHONE_WRONG_NUMBER);
        }
        return false;
    }

    /**
     * Enabling subscribes to a timer and disabling disposes it; countingDown is updated last in
     * both cases.
     */
    private void setCountdown(boolean enabled) {
        if (enabled) {
            // Each tick reports the seconds left before a new code may be requested
            countdownDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).compose(bindUntilDestroy()).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long l) {
                    UserBindPhoneActivity.updateCountdown(UserBindPhoneActivity.this, (int) (60 - l));
                }
            });
        } else {
            Disposable disposable = countdownDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }
        countingDown = enabled;
    }

    /**
     * For i > 0 it shows the counter and keeps the button disabled. At i <= 0 it shows the retry
     * text, re-enables the button only if the phone is still valid, and stops the countdown.
     */
    public static final void updateCountdown(UserBindPhoneActivity userBindPhoneActivity, int i) {
        if (i > 0) {
            TextView textView = userBindPhoneActivity.mBinding.tvFourth;
            textView.setText(userBindPhoneActivity.getString(R.string.edit_bind_phone_send_verify_code_counter, Integer.valueOf(i)));
            TextView textView2 = userBindPhoneActivity.mBinding.tvFourth;
            textView2.setEnabled(false);
        } else {
            TextView textView3 = userBindPhoneActivity.mBinding.tvFourth;
            textView3.setText(userBindPhoneActivity.getString(R.string.edit_bind_phone_send_verify_code_retry));
            TextView textView4 = userBindPhoneActivity.mBinding.tvFourth;
            textView4.setEnabled(userBindPhoneActivity.isPhoneValid(false));
            userBindPhoneActivity.setCountdown(false);
        }
        userBindPhoneActivity.countdownLeft = i;
    }

    /**
     * Checks run in order (phone, code of exactly 4 characters, password of 6 to 24 characters),
     * and only the first failure's toast is shown. For example, a valid phone, code "1234" and
     * password "abc12" (5 characters) give the password-length toast.
     */
    public static final boolean isFormValidOf(UserBindPhoneActivity userBindPhoneActivity) {
        if (!userBindPhoneActivity.isPhoneValid(true)) {
            return false;
        }
        if (userBindPhoneActivity.getVerifyCode().length() != 4) {
            ToastUtils.showResourceMessage(R.string.LL_VERIFICATION_FAILED);
            return false;
        }
        int length = userBindPhoneActivity.getPassword().length();
        if (6 <= length && 24 >= length) {
            return true;
        }
        ToastUtils.showResourceMessage(R.string.LL_PASSWORD_LENGTH_FAILED);
        return false;
    }

    /**
     * Every "+" is removed, so "+44" becomes "44". isBlank also treats a whitespace-only field as
     * empty.
     */
    public static final String countryCodeOf(UserBindPhoneActivity userBindPhoneActivity) {
        EditText editText = userBindPhoneActivity.mBinding.etFirst;
        String countryCode = StringsKt.replace(editText.getText().toString(), "+", "", false);
        // An empty field falls back to the default code
        return StringsKt.isBlank(countryCode) ? "86" : countryCode;
    }

    /**
     * Thin static accessors used by the anonymous listeners in onCreate and by the countdown
     * consumer.
     */
    public static final String phoneNumberOf(UserBindPhoneActivity userBindPhoneActivity) {
        return userBindPhoneActivity.getPhoneNumber();
    }

    public static final String passwordOf(UserBindPhoneActivity userBindPhoneActivity) {
        return userBindPhoneActivity.getPassword();
    }

    public static final String verifyCodeOf(UserBindPhoneActivity userBindPhoneActivity) {
        return userBindPhoneActivity.getVerifyCode();
    }

    public static final boolean isCountingDownOf(UserBindPhoneActivity userBindPhoneActivity) {
        return userBindPhoneActivity.countingDown;
    }

    public static final void startCountdownOf(UserBindPhoneActivity userBindPhoneActivity) {
        userBindPhoneActivity.setCountdown(true);
    }

    public static final boolean isPhoneValidOf(UserBindPhoneActivity userBindPhoneActivity) {
        return userBindPhoneActivity.isPhoneValid(false);
    }

    public static final ActivityUserBindPhoneBinding bindingOf(UserBindPhoneActivity userBindPhoneActivity) {
        return userBindPhoneActivity.mBinding;
    }

    @Override
    public final void onBindSuccess() {
        // -1 is Activity.RESULT_OK, which tells the caller the binding succeeded; the settings
        // screen passes on only results that carry data.
        setResult(RESULT_OK, new Intent());
        // Finishing right after setResult delivers the result to the caller.
        finish();
    }
}
