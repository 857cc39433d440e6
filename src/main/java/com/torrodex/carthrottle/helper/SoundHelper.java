package com.torrodex.carthrottle.helper;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a short raw sound once, and frees the player when it ends.
 */
public final class SoundHelper {

    public static void playShortSound(Context context, int rawResId) {
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        if (player == null) return;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
