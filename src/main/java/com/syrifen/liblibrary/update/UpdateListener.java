/*
 * Download events for one update; UpdateService implements them to drive notifications,
 * installation and its downloading flag.
 */
package com.syrifen.liblibrary.update;

import java.io.File;

public interface UpdateListener {

	void onStart(int fileLength);

	void onProgress(float progress, int totalBytes);

	void onSuccess(File file, Build build);

	void onWarning(String reason);

	void onError(String reason);

	void onFinish();

}
