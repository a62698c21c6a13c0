package org.devio.takephoto.model;

/**
 * Stand-in for the TakePhoto library (org.devio.takephoto), which no registry serves: the members
 * TakePhotoFragment calls; the camera itself is not there.
 */
public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
