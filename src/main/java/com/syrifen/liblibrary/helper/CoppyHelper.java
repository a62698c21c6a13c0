/*
 * Puts plain text on the system clipboard using the library's global context, under the fixed
 * label "Label". Nothing happens when the clipboard service is unavailable.
 */
package com.syrifen.liblibrary.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.syrifen.liblibrary.utils.LibUtils;

public class CoppyHelper {
    public static void copyToClipboard(String str) {
        ClipboardManager clipboard =
                (ClipboardManager) LibUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", str);
        if (null != clipboard) {
            clipboard.setPrimaryClip(clip);
        }
    }
}
