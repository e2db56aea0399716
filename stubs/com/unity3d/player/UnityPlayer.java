// Stand-in for the Unity engine's UnityPlayer: prints each message sent to Unity and keeps it.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    /** Each message sent to Unity, as {object, method, message}, in order. */
    public static final List<String[]> sent = Collections.synchronizedList(new ArrayList<String[]>());

    /**
     * Unity would pass this to the method of the named GameObject; this stub delivers nothing.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        System.out.println("UnitySendMessage " + obj + " " + method + " " + msg);
        sent.add(new String[] {obj, method, msg});
    }
}
