// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served): only the
// type that a failed initialization hands on; the stand-in player never fails.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
