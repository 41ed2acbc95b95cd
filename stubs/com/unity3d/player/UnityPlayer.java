// Stand-in for the Unity engine's UnityPlayer: not the engine. It keeps the current activity and
// writes each message for Unity as one log line with the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("Unity", object + "." + method + ": " + text);
    }
}
