/*
 * Turns the crop activity's result into the cropped image Uri by asking UCrop to read the output
 * Uri from the returned Intent; ImagePicker.cropImage maps its result through the shared INSTANCE.
 */
package io.moreless.islanding.main.share;

import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Function;

final class CropResultMapper implements Function<com.github.florent37.inlineactivityresult.Result, Uri> {
    @Override
    public final Uri apply(com.github.florent37.inlineactivityresult.Result it) {
        Uri uri;

        Intent intent = it.getData();

        uri = UCrop.getOutput(intent);
        return uri;
    }

    public static final CropResultMapper INSTANCE = new CropResultMapper();
}
