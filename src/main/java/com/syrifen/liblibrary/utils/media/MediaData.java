package com.syrifen.liblibrary.utils.media;

/**
 * One photo or video of the device's media store: type 2 is a video, 3 a photo; duration in
 * milliseconds, size in KiB.
 */
public class MediaData {

    private final long id;
    private final int type;
    private final String path;
    /**
     * MediaUtils2 fills this with the file path as well.
     */
    private final String uri;
    private final long duration;
    private final long addTime;
    private final String name;
    /**
     * Fixed when built; nothing here changes it later.
     */
    private final boolean selected;
    /**
     * KiB, truncated: 2048000 bytes is 2000.
     */
    private final long size;
    private final int width;
    private final int height;
    /**
     * Starts true, and only setLoadSuccess clears it.
     */
    private boolean loadSuccess = true;

    public MediaData(long id, int type, String path, String uri, long duration, long addTime, String name,
                     boolean selected, long size, int width, int height) {
        this.id = id;
        this.type = type;
        this.path = path;
        this.uri = uri;
        this.duration = duration;
        this.addTime = addTime;
        this.name = name;
        this.selected = selected;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * False once its thumbnail failed to load, which marks the file as damaged.
     */
    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }
}
