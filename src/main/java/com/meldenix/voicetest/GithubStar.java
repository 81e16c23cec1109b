/*
 * Shows a prompt asking the user to star a project, controlled by the boolean "askForStar" in the
 * default SharedPreferences. starDialog shows the dialog only while that flag is true. The
 * positive button opens the given URL and clears the flag, the negative button clears it, and the
 * neutral button leaves it set so the prompt appears again on the next call. setAskForStar lets
 * other code turn the prompt on or off.
 */
package com.meldenix.voicetest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

public class GithubStar {
    public static void setAskForStar(Context context, boolean isAsk) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("askForStar", isAsk);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following starDialog call already sees the new value.
        editor.apply();
    }

    public static void starDialog(final Context context, final String url) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so the prompt is shown when the key has never been written.
        boolean shouldAsk = shared.getBoolean("askForStar", true);
        if (shouldAsk) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.dialog_StarOnGitHub);
            builder.setPositiveButton(context.getString(R.string.dialog_OK_button), new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    // Runs only after startActivity returns; if that throws, for example because
                    // no app can open the URL, the flag stays set.
                    GithubStar.setAskForStar(context, false);
                }
            });
            builder.setNegativeButton(context.getString(R.string.dialog_NO_button), new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    GithubStar.setAskForStar(context, false);
                }
            });
            // A null listener just dismisses the dialog.
            builder.setNeutralButton(context.getString(R.string.dialog_Later_button), null);
            builder.create().show();
        }
    }
}
