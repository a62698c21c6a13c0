/*
 * Reads whole files or asset files into strings, writes strings to files and saves bitmaps as
 * image files. Both readers share readAll, which decodes UTF-8 only once all the bytes are in.
 * Writers create missing parent directories first. Failures print a stack trace and end quietly,
 * as null from the readers, false from saveBitmap or nothing at all from writeStringToFile.
 */
package com.syrifen.liblibrary.utils.file;

import android.graphics.Bitmap;

import com.syrifen.liblibrary.utils.LibUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text and bitmaps to and from files; text is UTF-8.
 */
class FileStream {

    /**
     * Null when the file cannot be read.
     */
    static String readFileToString(File file) {
        // try-with-resources closes the stream whether the read succeeds or throws.
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when the asset is missing.
     */
    static String readAssetFile(String assetPath) {
        // The asset path is relative to the assets root, and it needs LibUtils.getContext() to
        // return a context.
        try (InputStream in = LibUtils.getContext().getAssets().open(assetPath)) {
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bytes are decoded once at the end rather than per 4096-byte chunk, so a multi-byte
     * character split across a chunk boundary still decodes correctly.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void writeStringToFile(String text, File file) {
        FileUtils.createParentDirs(file.getAbsolutePath());
        // Any existing file is overwritten, not appended to. A failed write leaves only a stack
        // trace, and the caller gets no signal.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap at full quality; the callback, when given, hears the outcome too.
     */
    static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, FileSaveCallback callback) {
        // This check comes before compress, which cannot work on a recycled bitmap, and it lets
        // the caller tell an empty bitmap from a write failure.
        if (bitmap == null || bitmap.isRecycled()) {
            if (callback != null) callback.onError(FileCode.BITMAP_EMPTY);
            return false;
        }
        FileUtils.createParentDirs(new File(path).getAbsolutePath());
        boolean saved;
        try (OutputStream out = new FileOutputStream(path)) {
            // Lossless formats such as PNG ignore the quality value of 100.
            saved = bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        // The callback runs after the stream is closed, so on onSuccess the file is complete on
        // disk.
        if (callback != null) {
            if (saved) {
                callback.onSuccess(path);
            } else {
                callback.onError(FileCode.WRITE_ERROR);
            }
        }
        return saved;
    }
}
