/*
 * Turns Uris returned by the platform into plain file-system paths, and asks the media scanner to
 * index a saved file. getFilePathFromUri first rewrites a document Uri into a content Uri,
 * sometimes with an _id selection. A shared content query then reads the DATA column, a file Uri
 * yields its path, and anything else yields null. scanMediaFile is called after an image is moved
 * into the album so the gallery can list it; its only feedback is a log line from the shared
 * listener.
 */
package io.moreless.islanding.main.share

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import io.moreless.islanding.utils.Logger
import java.net.URISyntaxException

object FileUtils2 {

    @JvmStatic
    fun scanMediaFile(context: Context, filePath: String) {
        // Passing null MIME types lets the scanner infer the type from the extension; the listener
        // only logs, so callers get no signal when the scan ends.
        MediaScannerConnection.scanFile(context, arrayOf(filePath), null, LogScanListener)
    }

    // Resolves a document, content or file Uri to a local file path
    @JvmStatic
    @Throws(URISyntaxException::class)
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        // These three are reassigned by the document branches so that the single content query
        // below can serve every case.
        var fileUri = uri
        var selection: String? = null
        var selectionArgs: Array<String>? = null

        // DocumentsContract exists only from API 19, so older devices skip straight to the scheme
        // checks.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context.applicationContext, fileUri)) {
            if ("com.android.externalstorage.documents" == fileUri.authority) {
                val documentId = DocumentsContract.getDocumentId(fileUri)
                // A document id such as "primary:Pictures/a.jpg" splits into ["primary",
                // "Pictures/a.jpg"]; only the second part is appended to the external storage
                // root, so the volume prefix is ignored.
                val split = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            } else if ("com.android.providers.downloads.documents" == fileUri.authority) {
                val id = DocumentsContract.getDocumentId(fileUri)
                // Download document ids are parsed as a Long and appended as the last path segment
                // of the public downloads content Uri; the selection stays null, so that row is
                // queried directly.
                fileUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id)!!)
            } else if ("com.android.providers.media.documents" == fileUri.authority) {
                val docId = DocumentsContract.getDocumentId(fileUri)
                // A media document id such as "image:1234" gives type "image" and row id "1234",
                // which becomes the _id selection argument.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                // For any other type prefix, fileUri stays the document Uri, but the _id selection
                // is still applied to it.
                if ("image" == type) {
                    fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    fileUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    fileUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }

                selection = "_id=?"
                selectionArgs = arrayOf(split[1])
            }
        }

        if ("content".equals(fileUri.scheme, ignoreCase = true)) {

            // For this photos provider authority, the last path segment is returned as the path
            // without running any query.
            if ("com.google.android.apps.photos.content" == fileUri.authority) {
                return fileUri.lastPathSegment
            }

            val projection = arrayOf(MediaStore.Images.Media.DATA)
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(fileUri, projection, selection, selectionArgs, null)
                // A missing DATA column or a null cursor throws here; the empty catch absorbs it,
                // and the method falls through to return null.
                val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index)
                }
            } catch (e: Exception) {
            } finally {
                // Runs on the early return inside the try as well, so the cursor is closed on
                // every path.
                cursor?.close()
            }

        } else if ("file".equals(fileUri.scheme, ignoreCase = true)) {
            return fileUri.path
        }

        // Reached for other schemes, for failed queries and for queries that return no rows.
        return null
    }

    /**
     * One stateless listener instance is reused for every scan request.
     */
    private object LogScanListener : MediaScannerConnection.OnScanCompletedListener {
        override fun onScanCompleted(path: String?, uri: Uri?) {
            Logger.debug("scanMediaFile success ---> path=$path")
            Logger.debug("scanMediaFile success ---> uri=$uri")
        }
    }

}
