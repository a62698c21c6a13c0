/*
 * Loads photos, videos or both from the media store's files table on a pool thread, then hands the
 * result to the callback on the main thread. query filters by media type and sorts newest first.
 * Each row becomes one MediaData that is added both to an all-media bucket and to a bucket for its
 * parent folder's name. Folder buckets are kept in the order their first, and so newest, item
 * appears.
 */
package com.syrifen.liblibrary.utils.media;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.syrifen.liblibrary.R;
import com.syrifen.liblibrary.run.ThreadPoolUtils;
import com.syrifen.liblibrary.utils.HanderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos and videos, newest first, grouped by folder.
 */
public class MediaUtils2 {

    /**
     * query reads these columns by position (0 id, 1 path, 2 media type, 3 duration, 4 size, 5
     * width, 6 height, 7 display name, 8 date added), so reordering this array breaks those
     * getX(index) calls.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
    };

    /**
     * mediaType 2 reads videos, 3 photos, any other both. The first bucket holds everything, the
     * others one folder each; the callback runs on the main thread.
     */
    public static void loadMedia(final Activity activity, final int mediaType, final LocalMediaCallback2 callback) {
        // The content query can be slow, so it runs off the main thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The same activity supplies both the content resolver and the bucket name
                // resource.
                final List<BucketBean> buckets = query(activity, mediaType);
                HanderUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(buckets);
                    }
                });
            }
        });
    }

    private static List<BucketBean> query(Activity activity, int mediaType) {
        // Selection arguments must be strings, so the media type constants are converted.
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String selection;
        String[] args;
        int allName;
        if (mediaType == 2) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            args = new String[]{video};
            allName = R.string.lib_string_video;
        } else if (mediaType == 3) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            args = new String[]{image};
            allName = R.string.lib_string_photo;
        } else {
            // Any mediaType other than 2 or 3 matches both images and videos.
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?,?)";
            args = new String[]{image, video};
            allName = R.string.lib_string_video_photo;
        }
        BucketBean all = new BucketBean(activity.getString(allName));
        Map<String, BucketBean> folders = new LinkedHashMap<>();
        // Sorting by date added descending, with id descending as a tie-break, makes two items
        // added in the same second still come out in a fixed order.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                PROJECTION, selection, args, MediaStore.Files.FileColumns.DATE_ADDED + " DESC, "
                        + MediaStore.Files.FileColumns._ID + " DESC")) {
            // A null cursor skips the loop, so the result is just the empty all-media bucket.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Any row that is not a video becomes type 3, a photo.
                int type = cursor.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? 2 : 3;
                // The path doubles as the uri. Size is turned from bytes into KiB, so 3,000,000
                // bytes become 2929. Every item starts unselected.
                MediaData data = new MediaData(cursor.getLong(0), type, path, path, cursor.getLong(3),
                        cursor.getLong(8), cursor.getString(7), false, cursor.getLong(4) / 1024,
                        cursor.getInt(5), cursor.getInt(6));
                all.getMediaList().add(data);
                // Buckets are keyed by folder name only, so for example /sdcard/DCIM/Camera and
                // /sdcard/Backup/Camera share one "Camera" bucket.
                String folder = new File(path).getParentFile().getName();
                // Each MediaData object goes into both lists, so a change made through one bucket
                // shows in the other.
                BucketBean bucket = folders.get(folder);
                if (bucket == null) {
                    bucket = new BucketBean(folder);
                    folders.put(folder, bucket);
                }
                bucket.getMediaList().add(data);
            }
        }
        List<BucketBean> buckets = new ArrayList<>();
        // The all-media bucket always comes first, even when it is empty.
        buckets.add(all);
        buckets.addAll(folders.values());
        return buckets;
    }
}
