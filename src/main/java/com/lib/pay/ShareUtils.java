/*
 * Builds share intents for local files and for text, then opens the system chooser. Each
 * file-sharing entry point turns its File into a Uri through getShareUri. Before Android N that is
 * a plain file uri. From N on it is a FileProvider uri, swapped for a MediaStore uri when the
 * resolver reports a video, image or audio type. The three query helpers find or insert that
 * MediaStore row by absolute path. shareAudioFile and shareFileToApps build one targeted intent
 * per app and hand the first to the chooser, with the rest as initial intents; shareFile and
 * shareText send a single untargeted intent. The class keeps no state.
 */
package com.lib.pay;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    /**
     * Tag used for every debug log line written by this class.
     */
    private static final String LOG_TAG = "LIB_TAG";

    public ShareUtils() {
    }

    public static void shareAudioFile(Context context, File audioFile) {
        if (context != null && audioFile != null && audioFile.exists()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The uri is resolved once and reused in every targeted intent, so every listed app
            // receives the same uri.
            Uri uri = getShareUri(context, audioFile);
            String fileType = "audio/*";
            Log.d(LOG_TAG, "shareFile fileType " + fileType);
            Log.d(LOG_TAG, "shareFile uri: " + uri);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(fileType);
            List<Intent> targetedShareIntents = new ArrayList<>();
            PackageManager pm = context.getPackageManager();
            // The generic intent serves only as a query to find matching activities; it is never
            // started itself.
            List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
            if (resInfo != null && resInfo.size() > 0) {
                for (ResolveInfo info : resInfo) {
                    // skip the media app itself
                    if (!"com.clipzz.media".equals(info.activityInfo.packageName)) {
                        // Each target gets its own intent pinned to that activity's component.
                        // Type, stream and grant flags are set again because the generic intent is
                        // not reused here.
                        Intent targeted = new Intent(Intent.ACTION_SEND);
                        targeted.setType("audio/*");
                        targeted.putExtra(Intent.EXTRA_STREAM, uri);
                        targeted.setAction(Intent.ACTION_SEND);
                        targeted.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        targeted.addCategory(Intent.CATEGORY_DEFAULT);
                        targeted.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        targeted.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ActivityInfo activityInfo = info.activityInfo;
                        targeted.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                        targetedShareIntents.add(targeted);
                    }
                }
            }
            try {
                // The first targeted intent becomes the chooser's main intent, and the rest go in
                // EXTRA_INITIAL_INTENTS, so each app appears once. If no other activity matched,
                // remove(0) throws IndexOutOfBoundsException, the catch prints it and no chooser
                // opens.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
                context.startActivity(chooserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(LOG_TAG, "shareFile context is null or file is empty.");
        }
    }

    public static void shareFile(Context context, File videoFile, boolean isVideo) {
        if (context != null && videoFile != null && videoFile.exists()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri uri = getShareUri(context, videoFile);

            // The type comes only from the flag, not from the file itself, so an image passed with
            // isVideo true is offered to video receivers.
            String fileType = isVideo ? "video/*" : "image/*";
            Log.d(LOG_TAG, "shareFile fileType " + fileType);

            Log.d(LOG_TAG, "shareFile uri: " + uri);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(fileType);

            try {
                String shareTitle = videoFile.getName();
                // Exceptions from createChooser or startActivity are printed here and not passed
                // to the caller.
                Intent chooserIntent = Intent.createChooser(shareIntent, shareTitle);
                context.startActivity(chooserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(LOG_TAG, "shareFile context is null or file is empty.");
        }
    }

    /**
     * Picks the uri to share for a file. Below Android N it is a file uri built from the path.
     * From N on, FileProvider builds a content uri under the authority made of the package name
     * plus ".shareFileProvider", which needs a provider declared with that authority.
     */
    private static Uri getShareUri(Context context, File videoFile) {
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(videoFile);
        } else {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".shareFileProvider", videoFile);
            ContentResolver contentResolver = context.getContentResolver();
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                // prefer a media store uri for known media types
                String fileType = contentResolver.getType(uri);
                Uri mediaUri = null;
                // A null or empty type, or one outside the three media families, keeps the
                // FileProvider uri.
                if (!TextUtils.isEmpty(fileType)) {
                    if (fileType.contains("video/")) {
                        // The MediaStore lookup can return null, for example when the insert
                        // fails. The FileProvider uri is then shared.
                        mediaUri = queryVideoUri(context, videoFile);
                    } else if (fileType.contains("image/")) {
                        mediaUri = queryImageUri(context, videoFile);
                    } else if (fileType.contains("audio/")) {
                        mediaUri = queryAudioUri(context, videoFile);
                    }
                }
                // Only a non-null media uri replaces the FileProvider uri.
                if (mediaUri != null) uri = mediaUri;
            }
        }
        return uri;
    }

    /**
     * Looks up the file's row in external audio by its absolute path in the DATA column. If there
     * is no row, it inserts one with just that path and returns the new uri, or null when the file
     * is gone. The cursor is closed on every path.
     */
    private static Uri queryAudioUri(Context context, File musicFile) {
        String videoPath = musicFile.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        Uri uri = Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = Audio.AudioColumns.DATA + "=? ";
        String[] selectionArgs = new String[] {
                videoPath
        };
        Cursor cursor = cr.query(uri, new String[] {
                Audio.AudioColumns._ID
        }, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(Audio.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/audio/media"), id + "");
        } else {
            if (cursor != null) cursor.close();
            if (musicFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(Audio.Media.DATA, videoPath);
                return context.getContentResolver().insert(Audio.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * The image form of queryAudioUri. It matches DATA against the absolute path in external
     * images and returns the row's uri under the images base. With no match it inserts a row
     * holding only the path, or returns null if the file is gone. The cursor is closed on each
     * branch.
     */
    private static Uri queryImageUri(Context context, File imageFile) {
        String videoPath = imageFile.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        Uri uri = Images.Media.EXTERNAL_CONTENT_URI;
        String selection = Images.ImageColumns.DATA + "=? ";
        String[] selectionArgs = new String[] {
                videoPath
        };
        Cursor cursor = cr.query(uri, new String[] {
                Images.ImageColumns._ID
        }, selection, selectionArgs, null);
        // moveToFirst is false on an empty cursor, so no match falls through to the insert branch.
        // If several rows share the path, only the first is used.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), id + "");
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(Images.Media.DATA, videoPath);
                return context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * The video form of the same lookup: it searches external video by path, inserts a path-only
     * row when nothing matches and the file exists, and otherwise returns null.
     */
    private static Uri queryVideoUri(Context context, File videoFile) {
        String videoPath = videoFile.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        Uri uri = Video.Media.EXTERNAL_CONTENT_URI;
        String selection = Video.VideoColumns.DATA + "=? ";
        String[] selectionArgs = new String[] {
                videoPath
        };
        Cursor cursor = cr.query(uri, new String[] {
                Video.VideoColumns._ID
        }, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(Video.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), id + "");
        } else {
            if (cursor != null) cursor.close();
            if (videoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(Video.Media.DATA, videoPath);
                return context.getContentResolver().insert(Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Sends plain text through a chooser with a fixed title. Unlike the file methods, nothing here
     * is caught, so a failure from startActivity reaches the caller.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text); // 分享内容
        context.startActivity(Intent.createChooser(intent, "分享")); // 选择分享通道
    }

    /**
     * Offers the file to two fixed activities in two fixed packages. The first becomes the
     * chooser's main intent and the second an initial intent. fileType is used as the MIME type
     * for both, and getShareUri runs once for each target.
     */
    public static void shareFileToApps(Context context, File photoFile, String fileType) {
        List<Intent> targetedShareIntents = new ArrayList<>();
        targetedShareIntents
                .add(createTargetShareIntent(context, photoFile, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI",
                        fileType));
        targetedShareIntents.add(
                createTargetShareIntent(context, photoFile, "com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity", fileType));
        try {
            // The try covers only the chooser. The two targeted intents are built above it, so
            // anything they throw reaches the caller.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a send intent pinned to one named activity, carrying the file's uri and the given
     * type. It also grants read access to that package before the intent is sent.
     */
    private static Intent createTargetShareIntent(Context context, File audioFile, String packageName, String className,
            String fileType) {
        ComponentName comp = new ComponentName(packageName, className);
        Intent targetedShare = new Intent();
        targetedShare.setComponent(comp);
        targetedShare.setAction(Intent.ACTION_SEND);
        targetedShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        targetedShare.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        targetedShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = getShareUri(context, audioFile);
        Log.d(LOG_TAG, "shareFile uri: " + uri);
        targetedShare.putExtra(Intent.EXTRA_STREAM, uri);
        targetedShare.setType(fileType);
        // Grants the named package read access to the uri directly, in addition to the read flag
        // carried on the intent.
        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return targetedShare;
    }

    public static void shareAudioToApps(Context context, File audioFile) {
        shareFileToApps(context, audioFile, "audio/*");
    }
}
