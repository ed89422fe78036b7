package com.oblato.clearmyvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import app.audio.engine.AudioRecorder;
import app.audio.engine.MediaPlaybackController;
import app.ui.bindings.RecordingBinding;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordingScreenTest {
    static final int TONE_BYTES = 44100; // half a second of 16-bit mono at 44100 Hz

    RecordingActivity activity;
    RecordingFragment fragment;

    @Before
    public void start() {
        // The microphone gives half a second of a 1 kHz tone, then nothing.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int sent;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, TONE_BYTES - sent) & ~1;
                for (int i = 0; i < n; i += 2) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 1000 * ((sent + i) / 2) / 44100.0));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                sent += n;
                return n;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        fragment = StartTest.recordingFragment(activity);
    }

    int flags() {
        return activity.getWindow().getAttributes().flags;
    }

    /** Records the tone with the record button, then stops and saves it with the stop button. */
    void recordAndSave() throws Exception {
        fragment.binding.recordButton.performClick();
        assertTrue((flags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.VISIBLE, fragment.recordingLayout.getVisibility());
        assertTrue(fragment.recordingFile.getName().matches("CMV_\\d{8}_\\d{6}\\.aac"));
        assertEquals(new File(activity.getFilesDir(), "Recordings"), fragment.recordingFile.getParentFile());
        AudioRecorder recorder = (AudioRecorder) fragment.recorder;
        long deadline = System.currentTimeMillis() + 10000;
        while (recorder.output.size() < TONE_BYTES && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        assertEquals(TONE_BYTES, recorder.output.size());

        fragment.binding.stopButton.performClick();
        assertEquals(0, flags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertNull(recorder.audioRecord);
        assertTrue(fragment.saveDialog.isShowing());
        fragment.saveThread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordAndStopSavesTheVoiceAsAac() throws Exception {
        recordAndSave();

        assertFalse(fragment.saveDialog.isShowing());
        assertEquals(activity.getString(R.string.RecordingFragment_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.previewLayout.getVisibility());
        assertEquals(View.GONE, fragment.idleLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.playButton.getVisibility());
        byte[] aac = java.nio.file.Files.readAllBytes(fragment.recordingFile.toPath());
        assertEquals(TONE_BYTES, SavePathTest.adtsPayload(aac).length);
    }

    @Test
    public void playPauseSeekAndCompletionDriveThePlayer() throws Exception {
        recordAndSave();
        MediaPlaybackController player = (MediaPlaybackController) fragment.player;

        fragment.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(2000, fragment.playbackSeekBar.getMax());
        assertEquals(View.VISIBLE, fragment.pauseButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(500, fragment.playbackSeekBar.getProgress());

        fragment.pauseButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, fragment.playButton.getVisibility());
        shadowOf(fragment.playbackSeekBar).getOnSeekBarChangeListener().onProgressChanged(fragment.playbackSeekBar, 1500, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1500, player.mediaPlayer.getCurrentPosition());
        // A programmatic change is not a drag and does not seek.
        shadowOf(fragment.playbackSeekBar).getOnSeekBarChangeListener().onProgressChanged(fragment.playbackSeekBar, 100, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1500, player.mediaPlayer.getCurrentPosition());

        fragment.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(0, fragment.playbackSeekBar.getProgress());
        assertEquals(View.VISIBLE, fragment.playButton.getVisibility());
        assertEquals(View.GONE, fragment.pauseButton.getVisibility());
    }

    @Test
    public void shareSendsTheFileThroughTheFileProvider() throws Exception {
        recordAndSave();
        fragment.playButton.performClick();

        fragment.binding.shareButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("audio/aac", intent.getType());
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.oblato.clearmyvoice.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(fragment.recordingFile.getName()));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(((MediaPlaybackController) fragment.player).mediaPlayer).getState());
        assertEquals(View.VISIBLE, fragment.idleLayout.getVisibility());
        // Sharing while playing also drops the seek bar updates that would read the released player.
        assertFalse(((MediaPlaybackController) fragment.player).handler.hasMessagesOrCallbacks());
    }

    @Test
    public void stopAfterTheMicrophoneFailedToInitializeDoesNotCrash() throws Exception {
        fragment.recorderFactory = () -> {
            AudioRecorder failed = (AudioRecorder) new app.audio.engine.DefaultRecorderFactory().createRecorder();
            failed.audioRecord.release(); // a released AudioRecord reports STATE_UNINITIALIZED
            return failed;
        };
        fragment.binding.recordButton.performClick();
        assertEquals(View.VISIBLE, fragment.recordingLayout.getVisibility());

        fragment.binding.stopButton.performClick();
        assertNull(((AudioRecorder) fragment.recorder).audioRecord);
        fragment.saveThread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.previewLayout.getVisibility());
    }

    @Test
    public void leavingThePreviewWhilePlayingReleasesThePlayerAndItsUpdates() throws Exception {
        recordAndSave();
        MediaPlaybackController player = (MediaPlaybackController) fragment.player;
        fragment.playButton.performClick();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.aboutFragment));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
        assertFalse(player.handler.hasMessagesOrCallbacks());
    }

    @Test
    public void deleteDialogNoKeepsTheFileYesDeletesIt() throws Exception {
        recordAndSave();
        File file = fragment.recordingFile;

        fragment.binding.saveButton.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.DeleteDialog_delete_message),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(file.exists());
        assertEquals(View.VISIBLE, fragment.previewLayout.getVisibility());

        fragment.playButton.performClick();
        fragment.binding.saveButton.performClick();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(((MediaPlaybackController) fragment.player).mediaPlayer).getState());
        assertFalse(((MediaPlaybackController) fragment.player).handler.hasMessagesOrCallbacks());
        assertEquals(View.VISIBLE, fragment.idleLayout.getVisibility());
    }

    @Test
    public void mapperRejectsMissingAndWrongTagsAndIgnoresUnknownLayouts() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new View(activity);
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_recording));
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.recording_fragment));
        RuntimeException noTag = assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.recording_fragment));
        assertEquals("view must have a tag", noTag.getMessage());
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, new View[] {view}, R.layout.about_fragment));
        view.setTag("layout/about_fragment_0");
        IllegalArgumentException wrongTag = assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, view, R.layout.whats_new_fragment));
        assertEquals("The tag for whats_new_fragment is invalid. Received: layout/about_fragment_0", wrongTag.getMessage());
        // Through DataBindingUtil the layout comes back as its binding class.
        assertTrue(DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.recording_fragment, null, false) instanceof RecordingBinding);
    }
}
