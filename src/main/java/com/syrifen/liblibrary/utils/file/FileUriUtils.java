package com.syrifen.liblibrary.utils.file;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Uris for the app's files, through the FileProvider the manifest declares.
 */
class FileUriUtils {

    private static String authority(Context context) {
        // Must equal the authority the manifest declares for the provider, the package name plus
        // this suffix.
        return context.getPackageName() + ".shareFileProvider";
    }

    /**
     * A content uri that the intent grants others to read and write; a file uri before Android N.
     */
    static Uri getFileUri(File file, Intent intent, Context context) {
        // From N on, handing a file uri to another app throws FileUriExposedException, hence the
        // provider there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        // The flags go on the caller's intent, so whoever receives it may open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return FileProvider.getUriForFile(context, authority(context), file);
    }

    /**
     * Opens the file in the app that handles its type; an apk goes to the package installer.
     */
    static Intent getOpenFileIntent(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(getFileUri(file, intent, context), getMimeType(file.getName()));
        return intent;
    }

    static String getMimeType(String name) {
        // Lower-cased first, because MimeTypeMap looks extensions up exactly, so "MP4" would miss.
        String extension = FileUtils.getFileExtension(name).toLowerCase();
        if ("apk".equals(extension)) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }

    /**
     * The file a file or media uri points at, or null.
     */
    static String getRealPath(Context context, Uri uri) {
        // A file uri carries its path itself; any other uri is asked of the content resolver.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // A null cursor or an empty one gives null, and so does an IllegalArgumentException
            // from the query.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
