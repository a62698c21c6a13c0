/*
 * Reads media metadata with MediaMetadataRetriever and turns it into MediaData or MusicInfo.
 * getMediaData reads a file's duration, size and dimensions, swapping width and height by
 * rotation; it returns null when the file is missing or extraction throws. The two MusicInfo
 * builders read duration, title and artist from an asset or a file, fall back to the file name for
 * a missing title, and return null on any failure, including a missing duration.
 */
package com.syrifen.liblibrary.utils.media;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.syrifen.liblibrary.utils.LibUtils;
import com.syrifen.liblibrary.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;

public class MediaMsgUtils {

  public static MediaData getMediaData(String path) throws IOException {
    File file = new File(path);
    if (!file.exists()) {
      return null;
    }
    MediaMetadataRetriever retr = new MediaMetadataRetriever();
    MediaData mediaData = null;
    try {
      int width;
      int height;
      retr.setDataSource(path);
      // 时长(毫秒)
      String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      int widths = TextUtils.isEmpty(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
          ? 0 : Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
      int heights = TextUtils.isEmpty(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
          ? 0 : Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
      // A rotation of "90" makes the output portrait: 1920 by 1080 gives width 1080 and height
      // 1920; any other rotation gives width 1920 and height 1080.
      if ("90".equals(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))) {
        width = Math.min(widths, heights);
        height = Math.max(widths, heights);
      } else {
        width = Math.max(widths, heights);
        height = Math.min(widths, heights);
      }
      // Kept in milliseconds, unlike the MusicInfo durations; an empty value becomes 0.
      long videoDuration = Integer.valueOf(TextUtils.isEmpty(duration) ? "0" : duration);
      String oldName = file.getName();
      // Size in whole kilobytes, truncated: 1536 bytes gives 1.
      long videoSize = file.length() / 1024;
      mediaData = new MediaData(0, 2, path, path, videoDuration, 0L, oldName, false, videoSize,
          width, height);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      retr.release();
    }
    return mediaData;
  }

  public static MusicInfo getMusicInfoFromAsset(String path) throws IOException {
    MediaMetadataRetriever retr = new MediaMetadataRetriever();
    try {
      AssetFileDescriptor descriptor = LibUtils.getContext().getAssets().openFd(path);
      retr.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
      descriptor.close();
      String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      String title = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
      String author = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
      MusicInfo musicInfo = new MusicInfo();
      musicInfo.setFilePath(path);
      // A missing duration makes parseLong throw, so the method returns null; otherwise
      // milliseconds times 1000 is stored, 2000 becoming 2000000.
      musicInfo.setDuration(Long.parseLong(duration) * 1000);
      // Falls back to the asset path with its extension removed when the title tag is empty.
      musicInfo.setTitle(TextUtils.isEmpty(title) ? FileUtils.removeFileExtension(path) : title);
      musicInfo.setArtist(author);
      musicInfo.setMimeType(1);
      musicInfo.setTrimIn(0);
      musicInfo.setTrimOut(musicInfo.getDuration());
      musicInfo.setOldTrimOut(musicInfo.getDuration());
      musicInfo.setCutTrimout(musicInfo.getDuration());
      return musicInfo;
    } catch (Exception e) {
      return null;
    } finally {
      retr.release();
    }
  }

  public static MusicInfo getMusicInfoFromFile(String path) throws IOException {
    File file = new File(path);
    if (!file.exists()) {
      return null;
    }
    MediaMetadataRetriever retr = new MediaMetadataRetriever();
    try {
      long modifiedTime = file.lastModified();
      retr.setDataSource(file.getAbsolutePath());
      String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      String title = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
      String author = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
      MusicInfo musicInfo = new MusicInfo();
      musicInfo.setFilePath(file.getAbsolutePath());
      // Same handling as the asset version: a missing duration ends in null, a present one is
      // stored times 1000.
      musicInfo.setDuration(Long.parseLong(duration) * 1000);
      musicInfo.setTitle(TextUtils.isEmpty(title) ? FileUtils.removeFileExtension(file.getName()) : title);
      musicInfo.setArtist(author);
      musicInfo.setMimeType(1);
      musicInfo.setTrimIn(0);
      musicInfo.setTrimOut(musicInfo.getDuration());
      musicInfo.setOldTrimOut(musicInfo.getDuration());
      musicInfo.setCutTrimout(musicInfo.getDuration());
      // Only the file variant records the last-modified time, in milliseconds since the epoch.
      musicInfo.setLastModifiedTime(modifiedTime);
      return musicInfo;
    } catch (Exception e) {
      return null;
    } finally {
      retr.release();
    }
  }
}
