package com.oblato.clearmyvoice;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import app.di.InjectedFragment;
import app.di.RecordingHost;
import app.di.RecordingSavedListener;
import app.audio.engine.AudioRecorder;
import app.audio.engine.PlaybackController;
import app.audio.engine.MediaPlaybackController;
import app.audio.engine.PlayerFactory;
import app.audio.engine.RecorderFactory;
import app.audio.engine.Recording;
import app.audio.engine.RecordingLoop;
import app.audio.EncodeThreadFactory;
import app.ui.bindings.RecordingBindingBase;
import app.ui.dialogs.DeleteDialogLauncher;
import app.ui.dialogs.SaveProgressDialog;
import app.recording.RecordingState;
import app.output.FileNamerHolder;
import app.output.ShareIntentFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Screen that moves through INIT, RECORDING and PREVIEW. It acts as the RecordingHost that the
 * save thread reports back to. The factories and helpers are never assigned here, so they must be
 * set before startRecording runs.
 */
public class RecordingFragment extends InjectedFragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, RecordingHost, RecordingSavedListener {

    public DeleteDialogLauncher deleteDialogLauncher;
    public RecorderFactory recorderFactory; ///< Creates the AudioRecorder object
    public Recording recorder; ///< The AudioRecorder object
    public EncodeThreadFactory recordingSaver; ///< Creates the thread that saves recorded data in the background
    public Thread saveThread; ///< The thread saving the recording
    public FileNamerHolder recordingNamer; ///< Provides names for new recording files
    public File recordingFile; ///< The most recent recording
    public ShareIntentFactory shareIntentFactory; ///< Creates share intents

    public PlayerFactory playerFactory;
    public PlaybackController player; ///< Controls playback of the recording

    public ImageView playButton; ///< Button that starts playback
    public ImageView pauseButton; ///< Button that pauses playback
    public SeekBar playbackSeekBar;
    public Chronometer timer; ///< The Timer UI

    public RecordingBindingBase binding;

    public SaveProgressDialog saveDialog; ///< The dialog shown while the recording is being saved

    /**
     * Exactly one of these three layouts is visible at a time, chosen by updateForState.
     */
    public LinearLayout idleLayout;
    public LinearLayout recordingLayout;
    public LinearLayout previewLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root itself and the container
        // attaches it.
        binding =  DataBindingUtil.inflate(inflater, R.layout.recording_fragment, container, false);
        binding.setFragment(this);

        View view = binding.getRoot();

        idleLayout = binding.idleLayout;
        recordingLayout = binding.recordingLayout;
        previewLayout = binding.previewLayout;

        timer = binding.timer;
        playButton = binding.playButton;
        pauseButton = binding.pauseButton;
        playbackSeekBar = binding.playbackSeekBar;

        // This has to come after the layouts and timer are bound, or updateForState hits null
        // fields.
        updateForState(RecordingState.INIT);

        //Update the action bar if there is one
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the screen from the preview releases the player and drops its position updates.
        if (player != null) {
            ((MediaPlaybackController) player).handler.removeCallbacksAndMessages(null);
            ((MediaPlaybackController) player).mediaPlayer.release();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The play button appears only once prepareAsync finishes, because startPlayback reads the
        // duration of a prepared player.
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
    }

    /**
     * Updates the UI for the specified state
     * @param recordingState The state to update the UI for.
     */
    public final void updateForState(RecordingState recordingState)  {
        // Only the PREVIEW branch can throw, via preparePlayer, and by then the layouts have
        // already switched.
        try {
            switch (recordingState) {
                case INIT:
                    idleLayout.setVisibility(View.VISIBLE);
                    recordingLayout.setVisibility(View.GONE);
                    previewLayout.setVisibility(View.GONE);
                    // Resetting the base to now makes the chronometer read zero.
                    timer.setBase(SystemClock.elapsedRealtime());
                    break;
                case RECORDING:
                    idleLayout.setVisibility(View.GONE);
                    recordingLayout.setVisibility(View.VISIBLE);
                    previewLayout.setVisibility(View.GONE);
                    break;
                case PREVIEW:
                    idleLayout.setVisibility(View.GONE);
                    recordingLayout.setVisibility(View.GONE);
                    previewLayout.setVisibility(View.VISIBLE);
                    preparePlayer();
                    break;
            }
        } catch (IOException e) {
            System.out.println(e);
            // A file that can't be read leaves no preview to play, so the player is released and
            // the screen goes back to the start.
            ((MediaPlaybackController) player).mediaPlayer.release();
            updateForState(RecordingState.INIT);
        }
    }

    // Starts a new recording
    /// Enables the keep screen on flag, Initializes the AudioRecorder object, starts recording, and starts the timer
    public void startRecording(){
        //Keep the screen on while recording
        (requireActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Get the location of the recording file to save
        Context context = requireContext();
        // The app's private files directory needs no storage permission. mkdir creates one level,
        // and the parent always exists.
        File recordingsDir = new File(context.getFilesDir(), "Recordings");
        if (!recordingsDir.exists()) {
            recordingsDir.mkdir();
        }
        // This file is reused later by the saver, the player and the share intent.
        recordingFile = new File(recordingsDir, recordingNamer.namer.createFileName());

        //Initialize the rawRecorder
        recorder = recorderFactory.createRecorder();
        // The cast assumes the factory returns an AudioRecorder; any other type throws
        // ClassCastException.
        AudioRecorder rawRecorder = (AudioRecorder) recorder;
        // A fresh buffer for each recording keeps earlier audio out of the new one.
        rawRecorder.output = new ByteArrayOutputStream();
        // If the AudioRecord failed to initialize, nothing is captured, but the timer and UI still
        // switch to RECORDING.
        if (rawRecorder.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("Low Level Recording", "Audio Record can't initialize!");
        } else {
            rawRecorder.audioRecord.startRecording();
            Log.v("Low Level Recording", "Start recording");
            // The flag is raised before the loop thread starts; stopRecording lowers it.
            rawRecorder.recording = true;
            rawRecorder.recordingThread = new Thread(new RecordingLoop(rawRecorder), "AudioRecorder Thread");
            rawRecorder.recordingThread.start();
        }

        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();

        //Change the UI
        updateForState(RecordingState.RECORDING);

    }


    // Stop recording
    /// Stops recording audio from the microphone, then starts a thread that saves the data to the recording file
    /**
     * Called after the user stops recording. Disables the keep screen on flag, stops recording audio, starts
     * the thread that saves the data and shows the save dialog.
     */
    public void stopRecording() {

        //Allow the screen to sleep other apps are used
        (requireActivity()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Stop the timer
        timer.stop();
        timer.setBase(SystemClock.elapsedRealtime());

        //Stop recording audio
        AudioRecorder rawRecorder = (AudioRecorder) recorder;
        // The AudioRecord is released and nulled, so it is never reused. Each startRecording
        // creates a new recorder.
        rawRecorder.recording = false;
        // The loop thread is let finish its last read first, or it would reach the AudioRecord after
        // it is nulled below. There is no thread, and nothing to stop, when the AudioRecord failed
        // to initialize.
        if (rawRecorder.recordingThread != null) {
            try {
                rawRecorder.recordingThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            rawRecorder.audioRecord.stop();
        }
        rawRecorder.audioRecord.release();
        rawRecorder.audioRecord = null;
        rawRecorder.recordingThread = null;
        // This copies the bytes captured so far. Later writes to the stream are not included.
        byte[] recordedData = rawRecorder.output.toByteArray();

        //Start saving.
        saveThread = recordingSaver.createThread(this,
                recordedData, recordingFile);
        // Encoding and writing run off the UI thread. The saver then calls onRecordingSaved() on this
        // host.
        saveThread.start();

        //Show the saving dialog
        saveDialog = new SaveProgressDialog(requireContext());
        saveDialog.show();
    }

    public void onSaveClicked() {
        deleteDialogLauncher.showDeleteDialog(requireContext(),
                this.recordingFile, this);
    }

    /**
     * Called once the recording has been saved.
     */
    @Override
    public void onRecordingSaved() {
        //Dismiss the saving dialog
        saveDialog.dismiss();

        //Show saved toast
        Toast.makeText(requireContext(), requireContext().getResources().getText(R.string.RecordingFragment_saved), Toast.LENGTH_SHORT).show();

        //Update the view for Preview mode
        updateForState(RecordingState.PREVIEW);
    }

    /**
     * Called when the play button is clicked. Toggles the button states and starts Playback.
     */
    public void startPlayback(){
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);

        MediaPlaybackController audioPlayer = (MediaPlaybackController) player;
        // The maximum is the duration in milliseconds, so progress is in the same unit as the
        // playback position.
        audioPlayer.seekBar.setMax(audioPlayer.mediaPlayer.getDuration());
        audioPlayer.mediaPlayer.start();
        // Backdating the base by the current position resumes the display. For example, after a
        // pause at 5000 ms it continues from 0:05.
        audioPlayer.chronometer.setBase(SystemClock.elapsedRealtime() - audioPlayer.mediaPlayer.getCurrentPosition());
        audioPlayer.chronometer.start();
        audioPlayer.updatePosition();
    }

    //Prepares MediaPlayer for reproduction(Playback)
    public final void preparePlayer() throws IOException {
        // Player controller
        player = playerFactory.create(timer, playbackSeekBar, this);
        // The cast assumes the factory returns a MediaPlaybackController.
        MediaPlaybackController audioPlayer = (MediaPlaybackController) player;
        audioPlayer.mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        // This reads the file written by the save thread, which is why PREVIEW is entered from
        // onRecordingSaved().
        audioPlayer.mediaPlayer.setDataSource(recordingFile.getAbsolutePath());
        audioPlayer.mediaPlayer.setOnPreparedListener(this);
        // Prepared events go to this fragment to show the play button; completion events go to the
        // player itself.
        audioPlayer.mediaPlayer.setOnCompletionListener(audioPlayer);
        audioPlayer.mediaPlayer.prepareAsync();
        audioPlayer.seekBar.setProgress(0);
        audioPlayer.seekBar.setOnSeekBarChangeListener(audioPlayer);

    }

    /**
     * Called when the pause button is clicked. Toggles the button states and Pauses playback.
     */
    public void pausePlayback(){
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);

        MediaPlaybackController audioPlayer = (MediaPlaybackController) player;
        audioPlayer.mediaPlayer.pause();
        audioPlayer.chronometer.stop();
        // This drops every pending callback on the player's handler so nothing queued keeps
        // running while paused.
        audioPlayer.handler.removeCallbacksAndMessages(null);
    }

    public void shareRecording(){
        Context context = requireContext();
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        Uri path = FileProvider.getUriForFile(context,
                "com.oblato.clearmyvoice.fileprovider",
                recordingFile);
        Intent shareIntent = shareIntentFactory.createIntent(path, recordingFile);
        // A negative request code means no result is delivered back.
        startActivityForResult(shareIntent, -1);

        //After sharing release the player and go back to the start
        ((MediaPlaybackController) player).handler.removeCallbacksAndMessages(null);
        ((MediaPlaybackController) player).mediaPlayer.release();
        updateForState(RecordingState.INIT);
    }
}
