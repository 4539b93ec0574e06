/*
 * Moves a file by copying its bytes to the new path and then deleting the source, and names the
 * Islanding album directory under the public Pictures folder. moveFile delegates to copyAndDelete,
 * which checks the inputs and prepares the destination, streams the bytes with writeStreamToFile,
 * and calls deleteFile on the source only after the copy succeeded. Failures come back as false,
 * with I/O exceptions caught and printed.
 */
package io.moreless.islanding.main.share;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    public static File getAlbumDir() {
        // Only builds the File object; the directory is not created here.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Islanding");
    }

    public static boolean moveFile(File oldPath, File newPath) {
        return copyAndDelete(oldPath, newPath);
    }

    private static boolean copyAndDelete(File oldFile, File newFile) {
        // Null paths, or moving a file onto itself, return false before anything on disk is
        // touched.
        if (oldFile == null || newFile == null || oldFile.equals(newFile)) {
            return false;
        }

        if (!oldFile.exists() || !oldFile.isFile()) {
            return false;
        }

        if (newFile.exists()) {
            // An existing destination is deleted up front; if that fails the move stops with the
            // source intact.
            if (!newFile.delete()) {
                return false;
            }
        }

        boolean isSuccess = false;
        File parentFile = newFile.getParentFile();
        if (parentFile != null) {
            // && binds tighter than ||, so this passes when a missing parent was created or an
            // existing parent is a directory; a null parent, as with a bare relative name, fails.
            if (!parentFile.exists() && parentFile.mkdirs() || parentFile.exists() && parentFile.isDirectory()) {
                isSuccess = true;
            }
        }

        if (!isSuccess) {
            return false;
        }

        try {
            if (writeStreamToFile(newFile, new FileInputStream(oldFile))) {
                // A false result here can still leave the full copy at newFile when the source
                // cannot be deleted.
                return deleteFile(oldFile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean deleteFile(File file) {
        boolean result = false;
        if (file == null) {
            return false;
        }

        // A file that no longer exists counts as deleted; a directory is not deleted and yields
        // false.
        if (!file.exists() || file.isFile() && file.delete()) {
            result = true;
        }
        return result;
    }

    private static boolean writeStreamToFile(File file, InputStream inputStream) {
        OutputStream outputStream = null;
        try {
            try {

                outputStream = new BufferedOutputStream(new FileOutputStream(file));

                byte[] buffer = new byte[8192];
                int readLen = 0;
                // Copies up to 8192 bytes per read until read returns -1 at end of stream.
                while ((readLen = inputStream.read(buffer, 0, 8192)) != -1) {
                    outputStream.write(buffer, 0, readLen);
                }
                // Closing here flushes the buffered bytes; true is returned only after that close
                // succeeded.
                outputStream.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                // The input stream is closed in every case, so the caller hands over ownership of
                // it.
                inputStream.close();
            } catch (IOException e) {
        e.printStackTrace();
    }
    try {
        if (outputStream != null){
        outputStream.close();
        }
    } catch (IOException e) {
        e.printStackTrace();
    }
}
    return false;
}

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
