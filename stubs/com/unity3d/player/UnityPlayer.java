// Stand-in for the Unity engine's player (the engine is not rebuilt): a message sent to the game
// is printed as the game would receive it.
package com.unity3d.player;

public final class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
