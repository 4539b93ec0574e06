// Stand-in for PixelShot (com.github.muddzdev:pixelshot, not on Maven Central): draws a view into a bitmap, optionally scaled, saves it as a PNG or JPG file under the given path and tells the listener the file's path or the failure.
package com.muddzdev.pixelshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class PixelShot {
    public interface PixelShotListener {
        void onPixelShotSuccess(String path);

        void onPixelShotFailed();
    }

    private final View view;
    private String path;
    private float scaleFactor = 1f;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String extension = ".jpg";
    private PixelShotListener listener;

    private PixelShot(View view) {
        this.view = view;
    }

    public static PixelShot of(View view) {
        return new PixelShot(view);
    }

    public PixelShot setPath(String path) {
        this.path = path;
        return this;
    }

    /** Scales the saved image by this factor of the view's size. */
    public PixelShot setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        return this;
    }

    public PixelShot toPNG() {
        format = Bitmap.CompressFormat.PNG;
        extension = ".png";
        return this;
    }

    public PixelShot setResultListener(PixelShotListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Runs on the calling thread and fails when no path is set, while PixelShot saves in the
     * background and defaults to the Pictures folder.
     */
    public void save() {
        String saved = null;
        try {
            int width = Math.round(view.getWidth() * scaleFactor);
            int height = Math.round(view.getHeight() * scaleFactor);
            if (width > 0 && height > 0 && path != null) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.scale(scaleFactor, scaleFactor);
                view.draw(canvas);
                File dir = new File(path);
                dir.mkdirs();
                String name = "PixelShot_" + System.currentTimeMillis();
                File file = new File(dir, name + extension);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (bitmap.compress(format, 100, out)) {
                        saved = file.getAbsolutePath();
                    }
                }
                bitmap.recycle();
            }
        } catch (Exception e) {
            saved = null;
        }
        if (listener != null) {
            if (saved != null) {
                listener.onPixelShotSuccess(saved);
            } else {
                listener.onPixelShotFailed();
            }
        }
    }
}
