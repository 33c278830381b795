// Stand-in for the YouTube Android Player API's YouTubePlayerView (not served): a plain View whose
// initialize hands the listener a player, as a service that accepted the key would. The player keeps
// and logs the style and the video it is asked for.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            private PlayerStyle style;
            private String videoId;

            @Override
            public void setPlayerStyle(PlayerStyle style) {
                this.style = style;
                Log.i("YouTubePlayer", "style " + style);
            }

            @Override
            public void loadVideo(String videoId) {
                this.videoId = videoId;
                Log.i("YouTubePlayer", "loadVideo " + videoId + " (" + style + ")");
            }
        }, false);
    }
}
