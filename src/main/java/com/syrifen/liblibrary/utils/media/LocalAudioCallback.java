/*
 * Gets the list of MusicInfo items that a local audio lookup found.
 */
package com.syrifen.liblibrary.utils.media;

import java.util.List;

public interface LocalAudioCallback {
    void onResult(List<MusicInfo> musicList);
}
