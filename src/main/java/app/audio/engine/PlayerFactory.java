/*
 * Gives callers a PlaybackController for the given views and completion callback without their
 * building the player; DefaultPlayerFactory is one implementation.
 */
package app.audio.engine;

import android.media.MediaPlayer;
import android.widget.Chronometer;
import android.widget.SeekBar;

public interface PlayerFactory {
    PlaybackController create(
        Chronometer chronometer,
        SeekBar seekBar,
        MediaPlayer.OnCompletionListener completionListener);
}
