/*
 * Shows a delete confirmation for a file on behalf of a RecordingHost; DefaultDeleteDialogLauncher
 * implements it.
 */
package app.ui.dialogs;

import android.content.Context;

import app.di.RecordingHost;

import java.io.File;

public interface DeleteDialogLauncher {

    void showDeleteDialog(Context context, File file, RecordingHost recordingHost);
}
