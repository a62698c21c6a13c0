/*
 * Maps channel id strings to enum constants. DEFULT is returned for any id that matches none,
 * including null.
 */
package com.syrifen.liblibrary.helper.channle;

import android.text.TextUtils;

public enum Channel {
    HW("39002"),
    XIM("38003"),
    OPPO("38005"),
    VIVO("38002"),
    YYB("38001"),
    DEFULT("0");

    Channel(String id) {
        this.channelId = id;
    }

    private String channelId;

    public static Channel fromChannelId(String channelId) {
        Channel[] channels = Channel.values();
        int count = channels.length;

        // Scans in declaration order. TextUtils.equals treats two nulls as equal and null against
        // a value as unequal.
        for (int i = 0; i < count; ++i) {
            Channel channel = channels[i];
            if (TextUtils.equals(channel.getChannelId(), channelId)) {
                return channel;
            }
        }
        return DEFULT;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Changes the shared constant for the whole process, so later fromChannelId lookups use the
     * new id.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
