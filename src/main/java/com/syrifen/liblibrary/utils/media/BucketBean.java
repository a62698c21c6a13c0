package com.syrifen.liblibrary.utils.media;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of media, or the bucket holding all of it.
 */
public class BucketBean {

    private final String name;
    private final List<MediaData> mediaList = new ArrayList<>();

    public BucketBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Gives the live list, not a copy; the loader fills the bucket through it.
     */
    public List<MediaData> getMediaList() {
        return mediaList;
    }
}
