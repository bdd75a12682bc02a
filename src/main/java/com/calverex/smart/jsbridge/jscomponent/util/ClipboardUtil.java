/*
 * Reads and writes the system clipboard as plain text through the ClipboardManager service.
 * Reading gives an empty string, never null, when there is no clip, no item or no text. Writing
 * replaces the primary clip with one unlabeled plain-text item.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    public static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String getClipboardText(Context context) {
        ClipboardManager manager = getClipboardManager(context);
        ClipData primaryClip = manager.getPrimaryClip();
        String clipboardText = "";

        if (primaryClip != null && primaryClip.getItemCount() >= 1) {
            // Only the first item of the clip is read; any further items are ignored.
            ClipData.Item item = manager.getPrimaryClip().getItemAt(0);
            if (item.getText() != null) {
                // Appending to the empty string turns the CharSequence into a String.
                clipboardText += item.getText() ;
            }

        }
        return clipboardText;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipData clip = ClipData.newPlainText(null, text);
        ClipboardManager manager = getClipboardManager(context);
        manager.setPrimaryClip(clip);
    }
}
