package app.ui.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import com.oblato.clearmyvoice.R;

/**
 * Shown while a recording is being saved; it can't be cancelled, the save dismisses it.
 */
public class SaveProgressDialog extends ProgressDialog {

    public SaveProgressDialog(Context context) {
        super(context);
        setMessage(context.getText(R.string.SaveProgressDialog_message));
        setIndeterminate(true);
        setCancelable(false);
    }
}
