/*
 * Shows modal dialogs from the custom_dialog_show and note layouts. showDialog and
 * showDialogWithIntent both inflate custom_dialog_show, put the message in tvTitle and make the
 * dialog non-cancelable, so only the layout's button reacts; in showDialog it dismisses, in
 * showDialogWithIntent it starts cls as a fresh task. showNoteDialog shows the note layout,
 * cancelable, with no button wiring.
 */
package com.evrito.sonyAcademy.pojo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;

public class CustomDialogBox {
    /**
     * message is rendered as HTML through Html.fromHtml. showDialogWithIntent sets plain text instead.
     */
    public static void showDialog(final Context context, String message) {
        final Dialog dialog = new Dialog(context);
        // Must come before setContentView; Android rejects requestWindowFeature once content has
        // been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_show);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        Button button = dialog.findViewById(R.id.button);
        tvTitle.setText(Html.fromHtml(message));
        dialog.show();
        // Although called after show(), it still applies: back presses and outside taps no longer
        // close the dialog.
        dialog.setCancelable(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public static void showNoteDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.note);


        dialog.show();
        dialog.setCancelable(true);

    }

    public static void showDialogWithIntent(final Context context, String message, final Class<?> cls) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_show);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        Button button = dialog.findViewById(R.id.button);
        tvTitle.setText(message);
        dialog.show();
        dialog.setCancelable(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, cls);
                // CLEAR_TASK with NEW_TASK clears the existing task and makes cls its root, so
                // back does not return to the screen that showed the dialog.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
