/*
 * Shows one dialog for each name in the press list, using DialogManagerTest's helpers to find it.
 * It prints the dialog's id, title, message, buttons and link state, then clicks the named button,
 * so the stub also prints the resulting message.
 */
package org.tallalor.nativedialog;

import static android.content.DialogInterface.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays Unity's part with the dialogs that the -D properties describe. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    @Test
    public void run()
    {
        // title has no default and is null without -Dtitle, while msg falls back to an empty
        // message.
        String title = System.getProperty("title"), msg = System.getProperty("msg", "");
        // One name gives a one-button dialog; with two or more names only the first two are used.
        String[] buttons = System.getProperty("buttons", "OK").split(",");
        boolean html = Boolean.getBoolean("html");
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        // Each entry shows a fresh dialog, so press=OK,No with buttons=OK,No shows two dialogs and
        // clicks positive and then negative.
        for (String press : System.getProperty("press", buttons[0]).split(","))
        {
            int id = buttons.length == 1 ? DialogManager.showOneBtnDialog(title, msg, buttons[0], html)
                    : DialogManager.showTwoBtnDialog(title, msg, buttons[0], buttons[1], html);
            AlertDialog dialog = DialogManagerTest.latest();
            TextView message = DialogManagerTest.message(dialog);
            System.out.println("id " + id + ": \"" + shadowOf(dialog).getTitle() + "\" " + message.getText()
                    + " [" + dialog.getButton(BUTTON_POSITIVE).getText() + "]"
                    + (buttons.length == 1 ? "" : " [" + dialog.getButton(BUTTON_NEGATIVE).getText() + "]")
                    + ", links clickable: " + (message.getMovementMethod() instanceof LinkMovementMethod));
            int button = java.util.Arrays.asList(buttons).indexOf(press);
            // The dialog is already open when an unknown name is rejected.
            if (button < 0) throw new IllegalArgumentException("no button " + press);
            // Index 0 maps to positive and any other index to negative.
            DialogManagerTest.press(dialog, button == 0 ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
        }
    }
}
