// A plain stand-in for the Unity engine, which hands in the real UnityPlayer at run time.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
{
    public static Activity currentActivity;

    /** The messages delivered so far, in order, as "object method argument". */
    public static final List<String> messages = new ArrayList<String>();

    /** Stands for Unity delivering a message to a game object. */
    public static void UnitySendMessage(String gameObject, String method, String argument)
    {
        // No game object gets this here; it is only printed and stored.
        String message = gameObject + " " + method + " " + argument;
        System.out.println(message);
        messages.add(message);
    }
}
