package com.hw.videoprocessor.util;

/**
 * Stand-in for the VideoProcessor library (com.hw.videoprocessor), which no registry serves:
 * progress from 0 to 1.
 */
public interface VideoProgressListener {
    void onProgress(float progress);
}
