/*
 * Shows a titled alert with one positive button, whose clicks go to the given listener.
 */
package com.veltatix.SaveForInstagram.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogShowUtil {
    public static void showOneButtonDialog(Context context, String strTitle, String strMessage,
                                           String strButton, DialogInterface.OnClickListener listener) {
        // The dialog is built and shown at once and isn't returned, so callers can't dismiss it
        // themselves.
        new AlertDialog.Builder(context)
                .setTitle(strTitle)
                .setMessage(strMessage)
                .setPositiveButton(strButton, listener)
                .show();
    }
}
