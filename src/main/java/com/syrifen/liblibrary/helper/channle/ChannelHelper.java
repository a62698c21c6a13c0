/*
 * Reads the channel id from manifest meta-data and caches the matching Channel. The boolean flags
 * are fixed once, when the class first loads.
 */
package com.syrifen.liblibrary.helper.channle;

import android.text.TextUtils;

import com.syrifen.liblibrary.utils.ManifestUtils;

public class ChannelHelper {

    private static Channel channel;
    /**
     * These initializers run after channel is declared, so the first getChannel call here does the
     * lookup and caches it for the rest.
     */
    public static final boolean isHw = getChannel() == Channel.HW;
    public static final boolean isXim = getChannel() == Channel.XIM;
    public static final boolean isOppo = getChannel() == Channel.OPPO;
    public static final boolean isVivo = getChannel() == Channel.VIVO;
    public static final boolean isYyb = getChannel() == Channel.YYB;

    public static Channel getChannel() {
        if (channel != null) {
            return channel;
        }
        String mchannel = ManifestUtils.getMetaData("UMENG_CHANNEL");
        // An empty value returns DEFULT without caching it, so every later call reads the
        // meta-data again.
        if (TextUtils.isEmpty(mchannel)) {
            return Channel.DEFULT;
        }
        channel = Channel.fromChannelId(mchannel);
        return channel;
    }
}
