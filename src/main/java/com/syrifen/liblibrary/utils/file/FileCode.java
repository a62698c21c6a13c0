package com.syrifen.liblibrary.utils.file;

/**
 * Why a save failed.
 */
public enum FileCode {
    /** no bitmap, or one already recycled */
    BITMAP_EMPTY,
    /** the file could not be written */
    WRITE_ERROR
}
