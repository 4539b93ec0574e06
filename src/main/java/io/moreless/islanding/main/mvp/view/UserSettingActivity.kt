/*
 * Shows and edits the presenter's user profile: avatar, nickname, signature, phone, password,
 * linked social accounts and a favourites-visibility switch. onCreate inflates the binding,
 * injects the presenter, attaches itself as the view, wires the click listeners and renders the
 * current user through the show methods, which the presenter can also call later as the view
 * contract. Edits open other screens through IntentArgs and ActivityResultHelper and pass the
 * returned values to the presenter, while the avatar path picks, crops and resolves a file path
 * before uploading. A user snapshot taken at creation is compared on destroy to decide whether to
 * post a Placeholder event.
 */
package io.moreless.islanding.main.mvp.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.args.IntentArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.florent37.inlineactivityresult.Result
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.moreless.islanding.R
import io.moreless.islanding.utils.EventBus
import io.moreless.islanding.utils.ToastUtils
import io.moreless.islanding.utils.GlideRxExtensionsKt
import io.moreless.islanding.databinding.BottomMenuBinding
import io.moreless.islanding.databinding.ItemBottomMenuBinding
import io.moreless.islanding.databinding.SettingsBinding
import io.moreless.islanding.main.base.BaseActivity
import io.moreless.islanding.main.event.Placeholder
import io.moreless.islanding.main.injection.ComponentHolder
import io.moreless.islanding.main.injection.UserSettingsInjectorImpl
import io.moreless.islanding.main.mvp.contract.UserCardContract
import io.moreless.islanding.main.rx.ActivityResultHelper
import io.moreless.islanding.main.rx.RxGlide
import io.moreless.islanding.main.share.FileUtils2
import io.moreless.islanding.main.share.ImagePicker
import io.moreless.islanding.main.share.SocialLogin
import io.moreless.islanding.main.widgets.CommonItemLayout
import io.moreless.islanding.models.User
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * 个人设置页面
 */
class UserSettingActivity : BaseActivity<UserCardContract.ProfilePresenterContract>(), UserCardContract.ProfileView {
    @Inject
    lateinit var mPresenter: UserCardContract.ProfilePresenterContract

    /**
     * Assigned first in onCreate, so every show method and listener relies on onCreate having run.
     */
    private lateinit var mBinding: SettingsBinding
    /**
     * Built on the first avatar tap and reused afterwards, so the menu rows are inflated only
     * once.
     */
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Snapshot of the presenter's user at creation; onDestroy compares it with != (equals), so the
     * event fires only when the current user no longer equals this value.
     */
    private lateinit var mOldUser: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_setting)
        // Injection must finish before mPresenter is touched on the next line, or the lateinit
        // property throws UninitializedPropertyAccessException.
        UserSettingsInjectorImpl.builder()
            .setAppComponent(ComponentHolder.component)
            .build()
            .inject(this)
        mPresenter.attachView(this)
        mBinding.btnBack.setOnClickListener { finish() }
        mBinding.ivAvatar.setOnClickListener { showAvatarMenu() }
        mBinding.itemNickname.setOnClickListener { editNickname() }
        mBinding.itemSignature.setOnClickListener { editSign() }
        // The phone row starts the bind-phone flow, whose return refreshes the masked number.
        mBinding.itemPhone.setOnClickListener { editPassword() }
        // This row is visible only when a phone number exists, as set in showPhone.
        mBinding.itemPassword.setOnClickListener {
            IntentArgs.passwordBuilder().start(this)
        }
        mBinding.itemWechat.setOnClickListener {
            // Each bind listener acts only while that account id is empty, so tapping an already
            // bound account does nothing.
            if (mPresenter.user.getWecahtId().isEmpty()) mPresenter.bindWechat()
        }
        mBinding.itemWeibo.setOnClickListener {
            if (mPresenter.user.getWeiboId().isEmpty()) mPresenter.bindWeibo()
        }
        mBinding.itemFacebook.setOnClickListener {
            if (mPresenter.user.getFacebookId().isEmpty()) mPresenter.bindFacebook(this@UserSettingActivity)
        }
        mBinding.itemGoogle.setOnClickListener {
            if (mPresenter.user.getGoogleId().isEmpty()) mPresenter.bindGoogle(this@UserSettingActivity)
        }
        mBinding.itemHideLikeLesson.setSwitchListener(object : CommonItemLayout.OnSwitchListener {
            override fun onCheckedChanged(isCheck: Boolean) {
                mPresenter.setWhoSeeMyFavourite(isCheck)
            }
        })

        mOldUser = mPresenter.user
        val user = mPresenter.user
        user?.let {
            showAvatar(it)
            showNickname(it)
            showSign(it)
            showPhone(it)
            showWechat(it)
            showWeibo(it)
            showFacebook(it)
            showGoogle(it)
            showFavouriteSwitch(it)
        }
    }

    override fun onDestroy() {
        // Posted before super.onDestroy so listeners learn of profile changes while this screen is
        // still being torn down.
        if (mOldUser != mPresenter.user) EventBus.getInstance().post(Placeholder())
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The superclass handler runs when data is present or the result is RESULT_CANCELED (0);
        // an OK result with null data skips it. SocialLogin receives every result, so third-party
        // login callbacks still complete.
        if (data != null || resultCode == 0) {
            super.onActivityResult(requestCode, resultCode, data)
        }
        SocialLogin.onActivityResult(requestCode, resultCode, data)
    }

    override fun showAvatar(user: User) {
        // An empty avatar falls back to the bundled drawable, circle-cropped to match the loaded
        // image.
        if (user.avatar.isNotEmpty()) {
            GlideRxExtensionsKt.loadImage(mBinding.ivAvatar, user.avatar)
        } else {
            Glide.with(mBinding.ivAvatar).load(R.drawable.ic_avatar).apply(RequestOptions.circleCropTransform()).into(mBinding.ivAvatar)
        }
    }

    override fun showNickname(user: User) {
        mBinding.itemNickname.setType(user.nickname)
    }

    override fun showSign(user: User) {
        val sign: String = user.sign
        // An empty signature shows the generic signature label instead of a blank row.
        mBinding.itemSignature.setType(if (sign.isEmpty()) getString(R.string.signature) else sign)
    }

    private fun showPhone(user: User) {
        var phone = user.phone_number
        // Without a phone number the password row is hidden and the phone row shows an empty
        // value.
        if (phone.isEmpty()) {
            mBinding.itemPassword.visibility = View.GONE
            mBinding.itemPhone.setType("")
        } else {
            mBinding.itemPassword.visibility = View.VISIBLE
            val length = phone.length
            // mask the middle digits, keeping the first 3 and the last 4
            if (length > 7) {
                // For "13812345678" (length 11) this replaces indices 3 to 7 with four stars,
                // giving "138****5678"; numbers of 7 or fewer characters are shown unmasked.
                phone = phone.replaceRange(3, length - 4, "*".repeat(length - 7))
            }
            mBinding.itemPhone.setType(phone)
        }
    }

    override fun showWechat(user: User) {
        val wechat = user.getWecahtId()
        // Only emptiness of the id decides the bound or unbound label.
        mBinding.itemWechat.setType(getString(if (wechat.isNotEmpty()) R.string.edit_login_bound else R.string.edit_login_unbind))
    }

    override fun showWeibo(user: User) {
        val weibo = user.getWeiboId()
        mBinding.itemWeibo.setType(getString(if (weibo.isNotEmpty()) R.string.edit_login_bound else R.string.edit_login_unbind))
    }

    override fun showFacebook(user: User) {
        val facebook = user.getFacebookId()
        mBinding.itemFacebook.setType(getString(if (facebook.isNotEmpty()) R.string.edit_login_bound else R.string.edit_login_unbind))
    }

    override fun showGoogle(user: User) {
        val google = user.getGoogleId()
        mBinding.itemGoogle.setType(getString(if (google.isNotEmpty()) R.string.edit_login_bound else R.string.edit_login_unbind))
    }

    override fun showFavouriteSwitch(user: User) {
        // Only the value 1 checks the switch; any other value leaves it unchecked.
        mBinding.itemHideLikeLesson.setSwitchCheck(user.who_see_my_favourite == 1)
    }

    override fun showBindSuccess(resId: Int) {
        val bindTypeStr: String = getString(resId)
        // resId names the account type, which is formatted into the success message.
        ToastUtils.showShort(getString(R.string.edit_bind_success, bindTypeStr))
    }

    override fun showBindFailure(resId: Int) {
        val bindTypeStr: String = getString(resId)
        ToastUtils.showShort(getString(R.string.edit_bind_failed, bindTypeStr))
    }

    private fun showAvatarMenu() {
        if (bottomSheet == null) {
            val menuLayout = BottomMenuBinding.inflate(layoutInflater, mBinding.root as ViewGroup).root as ViewGroup

            // Two rows, camera then gallery, each hide the icon and dismiss the sheet right after
            // starting the pick.
            val camera = ItemBottomMenuBinding.inflate(layoutInflater, menuLayout)
            camera.icon.visibility = View.GONE
            camera.tvContent.setText(R.string.camera)
            camera.root.setOnClickListener {
                pickAvatar(true)
                bottomSheet?.dismiss()
            }

            val album = ItemBottomMenuBinding.inflate(layoutInflater, menuLayout)
            album.icon.visibility = View.GONE
            album.tvContent.setText(R.string.gallery)
            album.root.setOnClickListener {
                pickAvatar(false)
                bottomSheet?.dismiss()
            }

            bottomSheet = BottomSheetDialog(this)
            bottomSheet?.setContentView(menuLayout)
        }
        bottomSheet?.show()
    }

    private fun editNickname() {
        val intent: Intent = IntentArgs.nickNameBuilder(mPresenter.user.nickname).buildIntent(this@UserSettingActivity)
        // If the screen returns without data, the !! throws inside map and the empty error handler
        // drops it, so no nickname update is sent.
        ActivityResultHelper(this@UserSettingActivity).requestResultSingle(intent)
            .map { it.data!!.getStringExtra("RESULT_KEY_NICK_NAME") }
            .subscribe({
                mPresenter.updateNickname(it)
            }, { })
    }

    private fun editSign() {
        val intent: Intent = IntentArgs.signBuilder(mPresenter.user.sign).buildIntent(this@UserSettingActivity)
        // Same flow as editNickname, reading the signature extra instead.
        ActivityResultHelper(this@UserSettingActivity).requestResultSingle(intent)
            .map { it.data!!.getStringExtra("RESULT_KEY_SIGN") }
            .subscribe({
                mPresenter.updateSign(it)
            }, { })
    }

    private fun editPassword() {
        val intent: Intent = IntentArgs.bindPhoneBuilder().buildIntent(this@UserSettingActivity)
        ActivityResultHelper(this@UserSettingActivity).requestResultSingle(intent)
            .subscribe(Consumer<Result> {
                // The Result contents are ignored; the row is redrawn from the presenter's user,
                // which the bind-phone screen is expected to have updated.
                showPhone(mPresenter.user)
            }, Consumer<Throwable> { })
    }

    private fun pickAvatar(isCamera: Boolean) {
        // Pick, then crop, then resolve a file path; bindUntilDestroy ends the chain when the
        // activity is destroyed and the retry transformer is applied before the path reaches
        // uploadAvatar.
        ImagePicker.pickImage(this@UserSettingActivity, isCamera).flatMap {
            ImagePicker.cropImage(this@UserSettingActivity, it)
        }.map {
            // A null path makes !! throw, which turns into an error handled by
            // IgnoreAvatarConsumer.
            FileUtils2.getFilePathFromUri(this@UserSettingActivity, it)!!
        }.compose(bindUntilDestroy())
            .compose(RxGlide.retryTransformer())
            .subscribe({
                mPresenter.uploadAvatar(it)
            }, IgnoreAvatarConsumer)
    }

    /**
     * Shared error consumer that discards every throwable, so a cancelled pick, crop or failed
     * path lookup ends without any message.
     */
    private object IgnoreAvatarConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }
}
