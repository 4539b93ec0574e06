/*
 * Gets an image Uri from the camera or gallery and crops it, each step as a Single that emits one
 * Uri. pickImage first asks for the runtime permission the source needs, then opens the picker;
 * cropImage launches UCrop on a given Uri through ActivityResultHelper and maps the result to the
 * cropped file's Uri. Both attach toast handlers with doOnError, which does not consume the error,
 * so subscribers still receive it.
 */
package io.moreless.islanding.main.share;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import io.moreless.islanding.main.rx.ActivityResultHelper;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

import java.io.File;

final public class ImagePicker {
    @NotNull
    public static final ImagePicker INSTANCE = new ImagePicker();

    @NotNull
    public static Single<Uri> pickImage(@NotNull final FragmentActivity activity, final boolean camera) {
        // Camera capture needs CAMERA; reading from the gallery needs READ_EXTERNAL_STORAGE.
        String permission = camera ? "android.permission.CAMERA"
                                   : "android.permission.READ_EXTERNAL_STORAGE";

        Single<Uri> result = new RxPermissions(activity)
                .request(permission)
                .flatMap(new Function<Boolean, Observable<Uri>>() {
                    @Override
                    public final Observable<Uri> apply(Boolean granted) {
                        if (!granted) {
                            // A denial becomes an error carrying the permission name;
                            // PickErrorHandler shows the get-photo-failed toast for it, since it
                            // is not a NoSuchElementException.
                            return Observable.error(new IllegalStateException("permission denied: " + permission));
                        }

                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                        // Reuses the RxImagePicker fragment already added to this manager, or adds
                        // one. Errors reach PickErrorHandler.
                        RxImagePicker picker = RxImagePicker.with(supportFragmentManager);

                        Sources source = camera
                                ? Sources.CAMERA
                                : Sources.GALLERY;

                        return picker.requestImage(source);
                    }
                }, Integer.MAX_VALUE)
                .firstOrError()
                .doOnError(PickErrorHandler.INSTANCE);

        return result;
    }

    @NotNull
    public static Single<Uri> cropImage(@NotNull final FragmentActivity activity, @NotNull final Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);

        // Each crop writes to a new cache file named by the current time in milliseconds, so
        // earlier crops are not overwritten.
        Intent intent = UCrop.of(uri, Uri.fromFile(new File(activity.getCacheDir(),
                                                            String.valueOf(System.currentTimeMillis()))))
                             .withOptions(options)
                             .getIntent(activity);

        //noinspection WrongConstant
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // setFlags above replaces any flags already on the intent with the read-URI grant alone.
        // Only the first result is kept; for result code 0 CropErrorHandler skips the toast, but
        // the error still reaches subscribers.
        Single<Uri> result = new ActivityResultHelper(activity)
                .requestResult(intent)
                .firstOrError()
                .map(CropResultMapper.INSTANCE)
                .doOnError(CropErrorHandler.INSTANCE);

        return result;
    }

    /**
     * The static methods are called directly, and INSTANCE is the only object built.
     */
    private ImagePicker() {}
}
