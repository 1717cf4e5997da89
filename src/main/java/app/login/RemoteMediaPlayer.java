package app.login;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Plays one ring preview from a URL at a time. playRemote may run on any thread: the player
 * prepares in the background and starts when ready, unless release came first.
 */
public class RemoteMediaPlayer {
    private static MediaPlayer mediaPlayer;

    public static synchronized void playRemote(String url, Context context) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            release();
        }
    }

    public static synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
