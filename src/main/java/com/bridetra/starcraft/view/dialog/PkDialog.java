/*
 * Shows a bare TextView in the given theme, with the title on the first line and the pid on the
 * second; nothing else is set on the dialog.
 */
package com.bridetra.starcraft.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Dialog that shows the opponent of a pk
 */
public class PkDialog extends Dialog {

    public PkDialog(Context context, int theme, String pid, String title) {
        super(context, theme);
        TextView text = new TextView(context);
        text.setText(title + "\n" + pid);
        setContentView(text);
    }
}
