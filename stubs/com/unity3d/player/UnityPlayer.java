// Stand-in for Unity's UnityPlayer: Unity is not here, so a message to a GameObject is printed.
package com.unity3d.player;

public class UnityPlayer {
    /** Prints one line "gameObject.method message" where Unity would deliver the message. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println(gameObject + "." + method + " " + message);
    }
}
