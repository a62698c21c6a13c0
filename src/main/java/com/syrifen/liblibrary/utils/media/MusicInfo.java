/*
 * A mutable holder for one audio track and its trim points. Every field starts at zero or null
 * until a caller sets it. Only filePath, duration and title can be read back; the other fields
 * have setters only.
 */
package com.syrifen.liblibrary.utils.media;

/**
 * A piece of music and its trim points; durations and trim points in microseconds.
 */
public class MusicInfo {

    private String filePath;
    private String exoplayerPath;
    private long duration;
    private String title;
    private String artist;
    /**
     * mimeType is an int code, not a MIME string such as "audio/mpeg"; the meaning of its values
     * is set by callers.
     */
    private int mimeType;
    /**
     * The four trim fields share the microsecond unit, so a 2.5-second trim point is 2,500,000.
     */
    private long trimIn;
    private long trimOut;
    private long oldTrimOut;
    private long cutTrimout;
    private long lastModifiedTime;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setExoplayerPath(String exoplayerPath) {
        this.exoplayerPath = exoplayerPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    public void setOldTrimOut(long oldTrimOut) {
        this.oldTrimOut = oldTrimOut;
    }

    public void setCutTrimout(long cutTrimout) {
        this.cutTrimout = cutTrimout;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }
}
