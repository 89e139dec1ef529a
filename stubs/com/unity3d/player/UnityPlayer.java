// A plain stand-in for Unity's player, so the project's Unity bridge runs: what the game would be sent is printed
// to standard output, one line a message.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String obj, String method, String msg) {
        System.out.println("UnitySendMessage " + obj + "." + method + ": " + msg);
    }
}
