/*
 * All rows live in one in-memory SQLite table, `files`. Table URIs differ only by a `media_type`
 * filter, and item URIs add an `_id` filter. Each query first rescans storage and refreshes
 * `_size` from disk, so sizes follow files the app has written since insert.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.boxes.MovieBox;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric does not have.
 * Tests and the start command register it. It indexes the real files under external storage
 * before each query (new files only, as a lagging media scanner would: a deleted file keeps its
 * row), answers queries on the files, images, video and audio tables, inserts rows for files the
 * app writes, and opens those files.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String[] IMAGES = {"jpg", "jpeg", "png", "gif", "webp", "bmp"};
    private static final String[] VIDEOS = {"mp4", "3gp", "mkv", "mov"};
    private static final String[] AUDIOS = {"mp3", "wav", "m4a", "aac", "flac"};

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, title TEXT, artist TEXT, mime_type TEXT, media_type INTEGER,"
                + " relative_path TEXT, bucket_display_name TEXT, _size INTEGER, duration INTEGER,"
                + " width INTEGER, height INTEGER, orientation INTEGER, date_added INTEGER, date_modified INTEGER)");
        return true;
    }

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** media_type of a table uri: 1 images, 2 audio, 3 video, -1 the files table. */
    private static int tableType(Uri uri) {
        String table = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        switch (table) {
            case "images":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            case "audio":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            case "video":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            default:
                return -1;
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean in(String value, String[] values) {
        for (String v : values) {
            if (v.equals(value)) return true;
        }
        return false;
    }

    private static int mediaTypeOf(String name) {
        String ext = extension(name);
        if (in(ext, IMAGES)) return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (in(ext, VIDEOS)) return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        if (in(ext, AUDIOS)) return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
    }

    private static String mimeOf(String name, int mediaType) {
        String ext = extension(name);
        switch (mediaType) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                return "image/" + (ext.equals("jpg") ? "jpeg" : ext);
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                return "video/" + ext;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO:
                return "audio/" + (ext.equals("mp3") ? "mpeg" : ext);
            default:
                return "application/octet-stream";
        }
    }

    /** Adds a row for each file under external storage that has none yet. */
    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (mediaTypeOf(file.getName()) != MediaStore.Files.FileColumns.MEDIA_TYPE_NONE) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                db.insertWithOnConflict("files", null, describe(values), SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
    }

    /** Fills the columns the real store derives from the file itself. */
    private ContentValues describe(ContentValues values) {
        File file = new File(values.getAsString("_data"));
        int mediaType = mediaTypeOf(file.getName());
        long now = System.currentTimeMillis() / 1000;
        values.put("_display_name", file.getName());
        values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        values.put("media_type", mediaType);
        values.put("mime_type", mimeOf(file.getName(), mediaType));
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("_size", file.length());
        values.put("date_added", file.exists() ? file.lastModified() / 1000 : now);
        values.put("date_modified", file.exists() ? file.lastModified() / 1000 : now);
        if (!file.exists()) return values;
        if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            values.put("width", options.outWidth);
            values.put("height", options.outHeight);
        } else if (mediaType != MediaStore.Files.FileColumns.MEDIA_TYPE_NONE) {
            // Only images get `width` and `height` here, unlike the platform's store, which also
            // fills them for video. Duration is read only from MP4 headers and WAV byte rates, so
            // other audio and video formats such as mp3 or flac get 0, where the platform's store
            // reports their real length.
            values.put("duration", durationMillis(file));
        }
        return values;
    }

    /** An MP4's duration from its movie header, a WAV's from its byte rate; 0 for the rest. */
    private static long durationMillis(File file) {
        try {
            if (extension(file.getName()).equals("wav")) {
                try (RandomAccessFile wav = new RandomAccessFile(file, "r")) {
                    wav.seek(28);
                    int byteRate = Integer.reverseBytes(wav.readInt());
                    return byteRate <= 0 ? 0 : (file.length() - 44) * 1000 / byteRate;
                }
            }
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(file));
            MovieBox movie = demuxer.getMovie();
            demuxer.close();
            return movie.getDuration() * 1000 / movie.getTimescale();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan(root());
        try (Cursor rows = db.rawQuery("SELECT _id, _data FROM files", null)) {
            while (rows.moveToNext()) {
                File file = new File(rows.getString(1));
                if (file.exists()) {
                    db.execSQL("UPDATE files SET _size = ? WHERE _id = ?", new Object[]{file.length(), rows.getLong(0)});
                }
            }
        }
        StringBuilder where = new StringBuilder("1");
        List<String> args = new ArrayList<>();
        int type = tableType(uri);
        if (type >= 0) {
            where.append(" AND media_type = ?");
            args.add(String.valueOf(type));
        }
        if (isItem(uri)) {
            where.append(" AND _id = ?");
            args.add(uri.getLastPathSegment());
        }
        if (selection != null) {
            where.append(" AND (").append(selection).append(')');
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        }
        return db.query("files", projection, where.toString(), args.toArray(new String[0]), null, null, sortOrder);
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    /**
     * A row for a file the app is about to write: its path from DATA, or from RELATIVE_PATH and
     * DISPLAY_NAME under external storage, where a name already taken gets a number, as a device's
     * store does: "sunset.jpg" becomes "sunset (1).jpg".
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues();
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        if (path == null) {
            File dir = new File(root(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
            File file = new File(dir, name);
            for (int n = 1; file.exists() || DatabaseUtils.queryNumEntries(db, "files", "_data = ?",
                    new String[]{file.getAbsolutePath()}) > 0; n++) {
                file = new File(dir, name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
            }
            path = file.getAbsolutePath();
        }
        row.put("_data", path);
        describe(row);
        if (values.containsKey(MediaStore.MediaColumns.RELATIVE_PATH)) {
            row.put("relative_path", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        }
        long id = db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_IGNORE);
        if (id == -1) {
            try (Cursor cursor = db.rawQuery("SELECT _id FROM files WHERE _data = ?", new String[]{path})) {
                cursor.moveToFirst();
                id = cursor.getLong(0);
            }
        }
        return ContentUris.withAppendedId(uri, id);
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        try (Cursor cursor = db.rawQuery("SELECT _data FROM files WHERE _id = ?",
                new String[]{String.valueOf(ContentUris.parseId(uri))})) {
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return new File(cursor.getString(0));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = fileOf(uri);
        file.getParentFile().mkdirs();
        // as on a device, "w" truncates what the file held
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode("w".equals(mode) ? "wt" : mode));
    }

    @Override
    public String getType(Uri uri) {
        try {
            File file = fileOf(uri);
            return mimeOf(file.getName(), mediaTypeOf(file.getName()));
        } catch (FileNotFoundException | NumberFormatException e) {
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // This stub ignores the values and selection, changes no row and always returns 0, unlike
        // the platform's media store, which updates the matching rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the row with the URI's id is removed, and the selection is ignored. The file stays
        // on disk, unlike the platform's store, which also deletes an item's file.
        return db.delete("files", "_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
    }
}
