/*
 * Shows a yes/no confirmation before one recording file is deleted. The title, message and button
 * labels come from string resources. The positive button runs a DeleteConfirmListener for that
 * file and host, and the negative button only closes the dialog.
 */
package app.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.di.RecordingHost;

import com.oblato.clearmyvoice.R;

import java.io.File;

public class DefaultDeleteDialogLauncher implements DeleteDialogLauncher {

    @Override
    public void showDeleteDialog(
            Context context, File file, RecordingHost recordingHost) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CharSequence text = context.getResources().getText(R.string.DeleteDialog_title);
        builder.setTitle(text);
        text = context.getResources().getText(R.string.DeleteDialog_delete_message);
        builder.setMessage(text);
        builder.setIcon(R.drawable.ic_delete_button_primarycolor);
        text = context.getResources().getText(R.string.yes);
        // A new listener is built per dialog, because it must carry this file and host.
        builder.setPositiveButton(text, new DeleteConfirmListener(file, recordingHost));
        text = context.getResources().getText(R.string.no);
        // The shared INSTANCE is enough here, since closing the dialog needs no per-dialog state.
        builder.setNegativeButton(text, DismissClickListener.INSTANCE);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
