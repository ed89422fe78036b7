/*
 * Links a MediaPlayer to a seek bar and a chronometer. updatePosition polls the player every 100
 * ms through the handler and copies the position to the seek bar. A drag by the user seeks the
 * player and shifts the chronometer's base to match. On completion the polling is cancelled, both
 * views are reset to zero, and the caller's listener is notified. Seek-bar progress is treated as
 * milliseconds in both directions.
 */
package app.audio.engine;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.SeekBar;

import java.util.Objects;

public class MediaPlaybackController implements
    PlaybackController,
    MediaPlayer.OnCompletionListener,
    SeekBar.OnSeekBarChangeListener
 {
    public final MediaPlayer mediaPlayer;
    public final Chronometer chronometer;
    public final SeekBar seekBar;
    public final MediaPlayer.OnCompletionListener completionListener;
    public final Handler handler;

    /**
     * The chronometer, seek bar and completion listener must not be null, or a
     * NullPointerException is thrown here. The player may be null, and updatePosition and
     * onProgressChanged both allow for that.
     */
    public MediaPlaybackController(MediaPlayer mediaPlayer,
                                   Chronometer chronometer,
                                   SeekBar seekBar,
                                   Handler handler,
                                   MediaPlayer.OnCompletionListener completionListener) {
        this.mediaPlayer = mediaPlayer;
        this.chronometer = Objects.requireNonNull(chronometer);
        this.seekBar = Objects.requireNonNull(seekBar);
        this.handler = handler;
        this.completionListener = Objects.requireNonNull(completionListener);
    }

    // Moves the seek bar to the current position and reschedules itself every 100 ms.
    public final void updatePosition() {
        if (mediaPlayer != null) {
            int progress = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(progress);
        }
        // Each call posts one more, so calling this twice starts two parallel loops. The loops
        // stop only when the handler's queue is cleared, as onCompletion and DeleteConfirmListener
        // do.
        handler.postDelayed(this::updatePosition, 100);
    }

     @Override
     public void onCompletion(MediaPlayer player) {
         // Cancels every pending post on this handler before the views are reset, so a late tick
         // cannot move the seek bar off zero.
         handler.removeCallbacksAndMessages(null);
         chronometer.stop();
         // Setting the base to the current time makes the chronometer read zero.
         chronometer.setBase(SystemClock.elapsedRealtime());
         seekBar.setProgress(0);
         // Passes on this controller's own player, not the player argument.
         completionListener.onCompletion(mediaPlayer);
     }

     @Override
     public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         // Progress set by updatePosition arrives with fromUser false, so polling never feeds back
         // into a seek.
         if (mediaPlayer != null && fromUser) {
             mediaPlayer.seekTo(progress);
             // A chronometer shows now minus its base. Seeking to 5000 ms sets the base five
             // seconds in the past, so it shows 00:05.
             chronometer.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getCurrentPosition());
         }
     }

     @Override
     public void onStartTrackingTouch(SeekBar seekBar) {

     }

     @Override
     public void onStopTrackingTouch(SeekBar seekBar) {

     }
 }
