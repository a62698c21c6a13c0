/*
 * Lists local audio and builds MusicInfo entries from it. scanLocalAudio runs on a pool thread,
 * queries MediaStore's external files table for audio rows with a positive size and a duration of
 * at least 500 ms, keeps rows whose file exists with a supported extension, reads the artist with
 * one MediaMetadataRetriever, and posts the list, newest row id first, to callback through
 * HanderUtils. createMusicInfo builds a single entry for a path from its own metadata. Durations
 * stored in MusicInfo are the millisecond values multiplied by 1000.
 */
package com.syrifen.liblibrary.utils.media;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.syrifen.liblibrary.run.ThreadPoolUtils;
import com.syrifen.liblibrary.utils.HanderUtils;
import com.syrifen.liblibrary.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioUtils {

  private static final String[] PROJECTION =
      { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
          MediaStore.Audio.AudioColumns.TITLE,
      };

  /**
   * 构建筛选条件
   *
   * @return 筛选条件字符串
   */
  private static String buildSelection() {
    //最小时长（毫秒）
    int mEndDuration = 500;
    //如果不符合规则的不显示
    boolean isContainSmall = Math.max(mEndDuration, 0) == 0;
    // mEndDuration is 500, so isContainSmall is false and the operator becomes "<=", giving "500
    // <= duration and duration <= 9223372036854775807".
    String small = isContainSmall ? "" : "=";
    return String.format(Locale.CHINA, "%d <%s " + MediaStore.Audio.Media.DURATION + " and "
        + MediaStore.Audio.Media.DURATION + " <= %d", Math.max(mEndDuration, 0), small, Long.MAX_VALUE);
  }

  /**
   * 构造查询的 where 子句，条件为：
   * <ul>
   * <li>音频类型；
   * <li>文件大小大于 0；
   * <li>满足时长筛选条件。
   * </ul>
   *
   * @param selection 时长筛选条件（见：{@link #buildSelection()}）
   * @return where 子句
   */
  private static String buildWhereClause(String selection) {
    // The media type placeholder is filled by scanLocalAudio with the audio media type.
    return MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0 AND " + selection;
  }

  public static MusicInfo createMusicInfo(String startMusic) {
    MusicInfo info = new MusicInfo();
    info.setFilePath(startMusic);
    info.setExoplayerPath(startMusic);
    MediaMetadataRetriever rd = new MediaMetadataRetriever();
    try {
      String mTitle;
      long mDuration;
      rd.setDataSource(startMusic);
      mTitle = rd.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
      // The millisecond duration is multiplied by 1000, so 3000 becomes 3000000; if extraction
      // fails the title and duration keep the MusicInfo defaults and the trim values copy that
      // duration.
      mDuration = Long.valueOf(rd.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
      info.setDuration(mDuration);
      info.setTitle(mTitle);
    } catch (Exception ignored) {
    } finally {
      try {
        rd.release();
      } catch (Exception ignored) {
      }
    }
    info.setArtist("");
    info.setMimeType(1);
    info.setTrimIn(0L);
    info.setTrimOut(info.getDuration());
    info.setOldTrimOut(info.getDuration());
    info.setCutTrimout(info.getDuration());
    return info;
  }

  /**
   * The file must exist and end in one of five extensions, compared case-insensitively, so
   * "Song.MP3" passes.
   */
  private static Boolean isSupportedAudio(String path) { //检测文件是否存在及文件类型
    if (path == null || path.isEmpty()) {
      return false;
    }
    File musicFile = new File(path);
    if (!musicFile.exists()) {
      return false;
    } else {
      return path.toLowerCase().endsWith(".mp3") || path.toLowerCase().endsWith(".m4a")
          || path.toLowerCase().endsWith(".aac") || path.toLowerCase().endsWith(".wav")
          || path.toLowerCase().endsWith(".flac");
    }
  }

  public static void scanLocalAudio(final Activity activity, final LocalAudioCallback callback) {
    ThreadPoolUtils.execute(new Runnable() {
      @Override public void run() {
        final Uri uri = MediaStore.Files.getContentUri("external");

        String selection = buildWhereClause(buildSelection());

        String[] selectionArgs = { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) };

        // Sorting by _ID descending puts the most recently added rows first.
        Cursor query = activity.getContentResolver()
            .query(uri, PROJECTION, selection, selectionArgs, MediaStore.Files.FileColumns._ID + " DESC");
        int mDuration;

        final List<MusicInfo> musicList = new ArrayList<>();
        // When the query returns null the callback is never called; an empty result still posts an
        // empty list.
        if (query != null) {
          if (query.getCount() > 0) {
            query.moveToFirst();
            // One retriever serves all rows and is released after the loop.
            MediaMetadataRetriever rd = new MediaMetadataRetriever();
            do {
              int columnIndexOrThrow = query.getColumnIndexOrThrow(PROJECTION[1]);
              String path = query.getString(columnIndexOrThrow);
              Log.e("aaaaa", "path-" + path);
              if (isSupportedAudio(path)) {
                mDuration = query.getInt(query.getColumnIndexOrThrow(PROJECTION[2]));
                Log.e("===>", "sd: mp3 duration: " + mDuration);
                String title = query.getString(query.getColumnIndexOrThrow(PROJECTION[3]));
                String artist = "";
                try {
                  rd.setDataSource(path);
                  String resultArtist = rd.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                  // An empty or missing artist tag is stored as the text "null", while a failure
                  // to read the file leaves the artist as an empty string.
                  artist = (resultArtist != null && !resultArtist.isEmpty()) ? resultArtist : "null";
                } catch (Exception e) {
                  e.printStackTrace();
                }

                String titleWithoutSuffix = FileUtils.removeFileExtension(new File(path).getName());
                // The cursor title is always replaced by removeFileExtension of the file name whenever
                // the two differ.
                if (!TextUtils.equals(titleWithoutSuffix, title)) {
                  title = titleWithoutSuffix;
                }
                MusicInfo info = new MusicInfo();
                info.setFilePath(path);
                info.setExoplayerPath(path);
                // The cursor duration in milliseconds is multiplied by 1000, matching
                // createMusicInfo.
                info.setDuration(mDuration * 1000L);
                info.setTitle(title);
                info.setArtist(artist);
                info.setMimeType(1);
                info.setTrimIn(0L);
                info.setTrimOut(info.getDuration());
                info.setOldTrimOut(info.getDuration());
                info.setCutTrimout(info.getDuration());
                musicList.add(info);
              }
            } while (query.moveToNext());
            try {
              rd.release();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          query.close();
          HanderUtils.post(new Runnable() {
            @Override public void run() {
              callback.onResult(musicList);
            }
          });
        }
      }
    });
  }

}
