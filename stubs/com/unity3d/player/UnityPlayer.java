// Stand-in for the Unity engine's UnityPlayer (not served; Unity supplies the real class). Only the
// members that the plug-ins use: the game's activity, and UnitySendMessage, which cannot reach a C#
// script here and so logs what it is sent.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
