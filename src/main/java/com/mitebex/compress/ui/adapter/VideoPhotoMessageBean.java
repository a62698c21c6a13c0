/*
 * Serializable holder for a row's title and its old and new message text.
 */
package com.mitebex.compress.ui.adapter;

import java.io.Serializable;

public class VideoPhotoMessageBean implements Serializable {

    public String title;

    public String oldMessage;

    public String newMessage;
}
