/*
 * Runs when the user confirms a deletion. It removes the file, closes the dialog, stops the host's
 * playback polling, releases its player, and then returns the fragment to the INIT state.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import app.audio.engine.MediaPlaybackController;
import app.di.RecordingHost;
import app.recording.RecordingState;

import com.oblato.clearmyvoice.RecordingFragment;

import java.io.File;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final File file;
    public final RecordingHost fragment;

    public DeleteConfirmListener(File file, RecordingHost fragment) {
        this.file = file;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The boolean result of delete is ignored, so the steps below run whether or not the file
        // was removed.
        file.delete();
        dialogInterface.dismiss();
        // The host must be a RecordingFragment whose player is a MediaPlaybackController, or these
        // casts throw.
        RecordingFragment recordingFragment = (RecordingFragment) fragment;
        ((MediaPlaybackController)recordingFragment.player).handler.removeCallbacksAndMessages(null);
        ((MediaPlaybackController)recordingFragment.player).mediaPlayer.release();
        // This runs last, after the player has been released, so the screen resets only once
        // playback resources are gone.
        recordingFragment.updateForState(RecordingState.INIT);
    }
}
