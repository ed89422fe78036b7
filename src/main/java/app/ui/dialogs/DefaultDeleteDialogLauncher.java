package app.ui.dialogs;

import a.b.c.h;

import android.content.Context;

import androidx.appcompat.app.AlertController;

import app.di.RecordingHost;

import com.oblato.clearmyvoice.R;

import java.io.File;

public class DefaultDeleteDialogLauncher implements DeleteDialogLauncher {

    /**
     * Confirming deletes the file and resets the host's screen; declining only dismisses the
     * dialog.
     */
    @Override
    public void showDeleteDialog(
            Context context, File file, RecordingHost recordingHost) {
        h.a_2 builder = new h.a_2(context);
        CharSequence text = context.getResources().getText(R.string.DeleteDialog_title);
        AlertController.b_2 params = builder.a_4;
        params.e =text;
        text = context.getResources().getText(R.string.DeleteDialog_delete_message);
        params.g = text;
        params.c = R.drawable.ic_delete_button_primarycolor;
        text = context.getResources().getText(R.string.yes);
        // A new listener per dialog binds it to this file and host.
        DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(file, recordingHost);
        params.h = text;
        params.i= deleteConfirmListener;
        text = context.getResources().getText(R.string.no);
        final DismissClickListener dismissClickListener = DismissClickListener.INSTANCE;
        params.j = text;
        params.k = dismissClickListener;
        h dialog = builder.a();
        dialog.show();
    }
}
