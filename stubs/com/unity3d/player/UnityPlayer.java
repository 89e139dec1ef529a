// A plain stand-in for Unity's player, so the project's Unity bridge runs: what the game would be sent is printed
// to standard output, one line a message.
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** Test hook of this stand-in (not Unity's): every message sent, as "object.method: msg". */
    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String obj, String method, String msg) {
        sent.add(obj + "." + method + ": " + msg);
        System.out.println("UnitySendMessage " + obj + "." + method + ": " + msg);
    }
}
