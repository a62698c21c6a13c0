/*
 * Gets the comment string on success, or an error with no detail.
 */
package com.syrifen.liblibrary.utils.file;

public interface FileCommentCallback {
    void onSuccess(String comment);

    void onError();
}
