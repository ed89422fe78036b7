/*
 * Builds a MediaPlaybackController around a fresh MediaPlayer and a main-looper Handler, and
 * passes the caller's chronometer, seek bar and completion listener straight through.
 */
package app.audio.engine;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Chronometer;
import android.widget.SeekBar;

public class DefaultPlayerFactory implements PlayerFactory {
    @Override
    public PlaybackController create(
        Chronometer chronometer,
        SeekBar seekBar,
        MediaPlayer.OnCompletionListener completionListener) {
        return new MediaPlaybackController(
            new MediaPlayer(),
            chronometer,
            seekBar,
            new Handler(Looper.getMainLooper()),
            completionListener
        );
    }
}
