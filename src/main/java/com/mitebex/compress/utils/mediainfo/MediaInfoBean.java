package com.mitebex.compress.utils.mediainfo;

import java.io.Serializable;

/**
 * What the details screens show of a photo or a video. Sizes are bytes, bit rates bits per
 * second, durations seconds, sampling rates kHz; a photo has no stream beans.
 */
public class MediaInfoBean implements Serializable {
    /** "image" or "video" */
    public String fileType;
    public String name;
    public String format;
    /**
     * fileSize and bitRate hold whole numbers as text; duration has two decimals, e.g. "12.50".
     */
    public String fileSize;
    public String bitRate;
    public String duration;
    public MediaInfoVideoBean mediaInfoVideoBean;
    /**
     * Null for a photo, and for a video that lacks such a track or was not read as MP4.
     */
    public MediaInfoAudioBean mediaInfoAudioBean;

    public static class MediaInfoVideoBean implements Serializable {
        public String bitRate;
        public int width;
        public int height;
        public String frameRate;
    }

    public static class MediaInfoAudioBean implements Serializable {
        public String bitRate;
        public String channels;
        public String samplingRate;
        public String frameRate;
    }
}
