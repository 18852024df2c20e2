/*
 * Runs DialogManager under Robolectric with the UnityPlayer class from stubs recording every
 * message. Each test shows dialogs and reads them back through Robolectric's shadow of the latest
 * AlertDialog. It then clicks buttons and compares the recorded "object method id" strings against
 * the ids the show calls returned. setUp must run before each test so that a fresh Activity is
 * current and the shared message list starts empty.
 */
package org.tallalor.nativedialog;

import static android.content.DialogInterface.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest
{
    static final String CLOSED = "NativeDialogManager OnDialogClosed ";

    @Before
    public void setUp()
    {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // messages is a static list shared by all tests, so without this the list comparisons
        // would also see messages from earlier tests.
        UnityPlayer.messages.clear();
    }

    /**
     * Only the most recently shown dialog is returned, so a dialog must be captured before another
     * is shown, as the first test does with a.
     */
    static AlertDialog latest() { return ShadowAlertDialog.getLatestAlertDialog(); }

    static TextView message(AlertDialog dialog) { return (TextView) dialog.findViewById(android.R.id.message); }

    static void press(AlertDialog dialog, int which)
    {
        dialog.getButton(which).performClick();
        // Runs whatever the click posted to the main looper, so the resulting Unity message is
        // recorded before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void oneButtonDialogSendsClosedWithItsOwnId()
    {
        int first = DialogManager.showOneBtnDialog("Notice", "<b>Saved</b>", "OK", false);
        AlertDialog a = latest();
        int second = DialogManager.showOneBtnDialog("Notice", "Again", "OK", false);
        // Consecutive calls are expected to return ids one apart, for example 3 and then 4.
        assertEquals(first + 1, second);
        assertEquals("Notice", shadowOf(a).getTitle().toString());
        // With the html flag false, the tags stay in the text as typed.
        assertEquals("<b>Saved</b>", message(a).getText().toString());
        assertEquals("OK", a.getButton(BUTTON_POSITIVE).getText().toString());
        assertFalse(shadowOf(a).isCancelable());

        // Closing the newer dialog first proves that each close reports its own dialog's id,
        // giving second before first in the list.
        press(latest(), BUTTON_POSITIVE);
        press(a, BUTTON_POSITIVE);
        assertEquals(asList(CLOSED + second, CLOSED + first), UnityPlayer.messages);
    }

    @Test
    public void twoButtonDialogSendsClosedOrCanceled()
    {
        int id = DialogManager.showTwoBtnDialog("Quit?", "Sure?", "Yes", "No", false);
        // Unlike the one-button dialog, this one is expected to be cancelable.
        assertTrue(shadowOf(latest()).isCancelable());
        press(latest(), BUTTON_POSITIVE);
        int other = DialogManager.showTwoBtnDialog("Quit?", "Sure?", "Yes", "No", false);
        press(latest(), BUTTON_NEGATIVE);
        assertEquals(asList(CLOSED + id, "NativeDialogManager OnDialogCanceled " + other), UnityPlayer.messages);
    }

    @Test
    public void htmlMessageHasClickableLinks()
    {
        String html = "Read <a href=\"https://example.org/rules\">the rules</a>";
        DialogManager.showOneBtnDialog("Rules", html, "OK", true);
        TextView one = message(latest());
        DialogManager.showTwoBtnDialog("Rules", html, "Yes", "No", true);
        for (TextView view : new TextView[] { one, message(latest()) })
        {
            // With the html flag true, the markup is rendered: the anchor tags disappear from the
            // text and the href survives as a link span.
            assertEquals("Read the rules", view.getText().toString());
            assertEquals("https://example.org/rules", view.getUrls()[0].getURL());
            assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        }
    }
}
