package app.ui.bindings;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

import com.oblato.clearmyvoice.RecordingFragment;

public abstract class RecordingBindingBase extends ViewDataBinding {
  public final Chronometer timer;
  public final ImageView pauseButton;
  public final ImageView playButton;
  public final ImageView recordButton;
  public final ImageView saveButton;
  public final ImageView shareButton;
  public final ImageView stopButton;
  public final LinearLayout idleLayout;
  public final LinearLayout previewLayout;
  public final LinearLayout recordingLayout;
  public final SeekBar playbackSeekBar;

  /**
   * The fragment whose methods the buttons call.
   */
  public RecordingFragment fragment;

  /**
   * The view arguments must come in the order the subclass casts them from its bindings array.
   */
  public RecordingBindingBase(Object bindingComponent, View root, int localFieldCount
      , LinearLayout buttonsLayout
      , Chronometer chronometer
      , ImageView pause
      , ImageView play
      , ImageView record
      , ImageView save
      , ImageView share
      , ImageView stop
      , LinearLayout initLayout
      , LinearLayout linearLayoutRecorder
      , LinearLayout previewLayout
      , LinearLayout recordingLayout
      , SeekBar seekBar
      ) {
    super(bindingComponent, root, localFieldCount);
    this.timer = chronometer;
    this.pauseButton = pause;
    this.playButton = play;
    this.recordButton = record;
    this.saveButton = save;
    this.shareButton = share;
    this.stopButton = stop;
    this.idleLayout = initLayout;
    this.previewLayout = previewLayout;
    this.recordingLayout = recordingLayout;
    this.playbackSeekBar = seekBar;
  }

  public abstract void setFragment(RecordingFragment fragment);
}
