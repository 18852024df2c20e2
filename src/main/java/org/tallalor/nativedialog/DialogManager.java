/*
 * Shows native Android alert dialogs for Unity and reports button presses back to a Unity object
 * named NativeDialogManager. Each show call takes the next id from a shared counter, returns it at
 * once, and posts the dialog's construction to the UI thread of Unity's current activity. The
 * dialog is stored under that id in a shared map, and a button click sends the id back through
 * UnitySendMessage and drops the entry, so Unity can match each reply to its call.
 */
package org.tallalor.nativedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class DialogManager
{
    /**
     * Dialogs keyed by the id handed to Unity; entries are added on the UI thread and removed when
     * a button is clicked.
     */
    private static SparseArray<AlertDialog> _dialogs;
    /**
     * Last id handed out; because it is pre-incremented from 0, the first id is 1.
     */
    private static int _id;

    static
    {
        _dialogs = new SparseArray<AlertDialog>();
        _id = 0;
    }

    public static int showOneBtnDialog(final String title, final String msg, final String btnText, final boolean parseHyperLinks)
    {
        // The id is taken on the caller's thread before the dialog exists, so it can be returned
        // at once while the dialog appears later.
        final int id = ++_id;
        final Activity unityActivity = UnityPlayer.currentActivity;

        unityActivity.runOnUiThread(new Runnable() {
            public void run() {
                DialogInterface.OnClickListener onOkBtnClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Unity's OnDialogClosed receives the id as text, e.g. "3" for the third
                        // dialog shown.
                        UnityPlayer.UnitySendMessage("NativeDialogManager", "OnDialogClosed", String.valueOf(id));
                        _dialogs.remove(id);
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(unityActivity, android.R.style.Theme_Material_Dialog_Alert);
                // With cancelable set to false, back presses and outside touches do not dismiss
                // it, so the button is the way to close it.
                builder.setTitle(title)
                        .setPositiveButton(btnText, onOkBtnClickListener)
                        .setCancelable(false).create();
                AlertDialog dialog = parseHyperLinks ? builder.setMessage(Html.fromHtml(msg)).show() : builder.setMessage(msg).show();

                // The message TextView is only found after show(), and the link movement method is
                // what makes HTML anchors tappable.
                if (parseHyperLinks) ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

                _dialogs.put(id, dialog);
            }
        });

        // Returned before the Runnable runs, so _dialogs may not hold this id yet.
        return id;
    }

    public static int showTwoBtnDialog(final String title, final String msg, final String positiveBtnText, final String negativeBtnText, final boolean parseHyperLinks)
    {
        final int id = ++_id;
        final Activity unityActivity = UnityPlayer.currentActivity;

        unityActivity.runOnUiThread(new Runnable() {
            public void run() {
                DialogInterface.OnClickListener onOkBtnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        UnityPlayer.UnitySendMessage("NativeDialogManager", "OnDialogClosed", String.valueOf(id));
                        _dialogs.remove(id);
                    }
                };

                DialogInterface.OnClickListener onCancelBtnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The negative button reports OnDialogCanceled instead, so Unity can tell
                        // the two answers apart; on SparseArray, delete and remove do the same.
                        UnityPlayer.UnitySendMessage("NativeDialogManager", "OnDialogCanceled", String.valueOf(id));
                        _dialogs.delete(id);
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(unityActivity, android.R.style.Theme_Material_Dialog_Alert);
                builder.setTitle(title)
                        .setPositiveButton(positiveBtnText, onOkBtnClickListener)
                        .setNegativeButton(negativeBtnText, onCancelBtnClickListener)
                        .setCancelable(true).create();
                AlertDialog dialog = parseHyperLinks ? builder.setMessage(Html.fromHtml(msg)).show() : builder.setMessage(msg).show();

                if (parseHyperLinks) ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

                _dialogs.put(id, dialog);
            }
        });

        return id;
    }
}
