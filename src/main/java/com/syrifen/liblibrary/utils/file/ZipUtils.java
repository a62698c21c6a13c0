/*
 * Reads the comment stored on one named entry of a zip archive.
 */
package com.syrifen.liblibrary.utils.file;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class ZipUtils {

    /**
     * The comment of one entry of the zip.
     */
    static String getZipComment(String zipPath, String entryName) throws IOException {
        // try-with-resources closes the archive on both the return path and the throw path.
        try (ZipFile zip = new ZipFile(zipPath)) {
            ZipEntry entry = zip.getEntry(entryName);
            // A missing entry is raised as FileNotFoundException, so it cannot be confused with an
            // entry that has no comment, for which getComment returns null.
            if (entry == null) {
                throw new FileNotFoundException(entryName + " is not in " + zipPath);
            }
            return entry.getComment();
        }
    }
}
