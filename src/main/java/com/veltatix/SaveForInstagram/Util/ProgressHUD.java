/*
 * A small dialog with a spinner and a message that blocks the screen while work runs.
 */
package com.veltatix.SaveForInstagram.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.veltatix.SaveForInstagram.R;

public class ProgressHUD extends Dialog {
    public ProgressHUD(Context context) {
        super(context);
    }

    /**
     * Builds, fills and shows the dialog in one step and returns it, so the caller can dismiss it
     * when the work ends.
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean bIndeterminate,
                                   boolean bCancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD hud = new ProgressHUD(context);
        // A window feature must be requested before setContentView; Android throws if content is
        // already added.
        hud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hud.setContentView(R.layout.progress_hud);
        ((TextView) hud.findViewById(R.id.message)).setText(message);
        // With bCancelable true, Back cancels the HUD and cancelListener is called; with false,
        // the HUD stays until dismissed in code.
        hud.setCancelable(bCancelable);
        hud.setOnCancelListener(cancelListener);
        hud.show();
        return hud;
    }
}
