// Stand-in for RxImagePicker 2.x (com.mlsdev.rximagepicker:library, not on Maven Central): a headless fragment that starts the camera or gallery and emits the picked image's Uri, or completes empty when the user cancels. The camera returns its preview image, saved to the cache dir (no file provider here).
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxImagePicker extends Fragment {
    private static final String TAG = "RxImagePicker";
    private static final int REQUEST_CODE = 99;

    private PublishSubject<Uri> publishSubject = PublishSubject.create();
    private PublishSubject<Integer> canceledSubject = PublishSubject.create();
    private Sources imageSource = Sources.GALLERY;
    private boolean pickPending;

    public static RxImagePicker with(FragmentManager fragmentManager) {
        RxImagePicker picker = (RxImagePicker) fragmentManager.findFragmentByTag(TAG);
        if (picker == null) {
            picker = new RxImagePicker();
            fragmentManager.beginTransaction().add(picker, TAG).commit();
        }
        return picker;
    }

    public Observable<Uri> requestImage(Sources source) {
        publishSubject = PublishSubject.create();
        canceledSubject = PublishSubject.create();
        imageSource = source;
        if (isAdded()) {
            pickImage();
        } else {
            pickPending = true;
        }
        return publishSubject.takeUntil(canceledSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (pickPending) {
            pickPending = false;
            pickImage();
        }
    }

    private void pickImage() {
        Intent intent;
        if (imageSource == Sources.CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            uri = imageSource == Sources.CAMERA ? saveCameraPreview(data) : data.getData();
        }
        if (uri != null) {
            publishSubject.onNext(uri);
        } else {
            canceledSubject.onNext(0);
        }
    }

    private Uri saveCameraPreview(Intent data) {
        Object preview = data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(preview instanceof Bitmap)) {
            return data.getData();
        }
        File file = new File(requireContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) preview).compress(Bitmap.CompressFormat.JPEG, 95, out);
            return Uri.fromFile(file);
        } catch (Exception e) {
            publishSubject.onError(e);
            return null;
        }
    }
}
