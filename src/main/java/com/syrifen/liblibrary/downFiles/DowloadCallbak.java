/*
 * Receives start, current file index, byte progress and the final list of saved paths from a
 * download run.
 */
package com.syrifen.liblibrary.downFiles;

import java.util.List;

public interface DowloadCallbak {

    void onStart();

    void onFinish(List<String> list);

    void onFileIndex(int index);

    void onProgress(long contentLength, long curProgress, int index);
}
