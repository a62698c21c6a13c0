/*
 * Adds a row to the device media store for a file. The file type picks the video, audio or image
 * table, and the columns come from the path, size and modification time. The file can also be
 * handed to the media scanner, and a path can be classed as media by the MIME type its extension
 * maps to.
 */
package com.syrifen.liblibrary.utils.file;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Entries in the device's media store for files the app wrote.
 */
class FileInsertUtils {

    /**
     * type as in FileUtils.insertMediaFile: 2 video, 4 audio, any other an image.
     */
    static Uri insertMediaFile(Context context, String path, long size, int type, int orientation, long lastModified) {
        Uri table;
        // For example, type 2 goes to the video table, 4 to the audio table, and 1 or any other
        // value to the image table.
        switch (type) {
            case 2:
                table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 4:
                table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, FileUriUtils.getMimeType(path));
        values.put(MediaStore.MediaColumns.SIZE, size);
        // The media store keeps seconds, so a lastModified of 1,500 ms is stored as 1.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, lastModified / 1000);
        // Orientation is a column only the images table has, so video and audio rows leave it out.
        if (table == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        }
        // The result is the new row's uri, or null when the provider refuses the row.
        return context.getContentResolver().insert(table, values);
    }

    static void scanMediaFile(Context context, String filePath) {
        // The scan is started with no MIME types and no completion listener, so the caller is
        // never told when it ends.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    static boolean isMediaFile(String filePath) {
        String type = FileUriUtils.getMimeType(filePath);
        return type.startsWith("image/") || type.startsWith("video/") || type.startsWith("audio/");
    }
}
