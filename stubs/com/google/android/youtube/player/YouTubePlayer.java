// Stand-in for the YouTube Android Player API's YouTubePlayer (not served): only the members that the
// plug-in uses. There is no video service here: the player keeps and logs what it is asked to show.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    enum PlayerStyle { MINIMAL }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    void setPlayerStyle(PlayerStyle style);

    void loadVideo(String videoId);
}
