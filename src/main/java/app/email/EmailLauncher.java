package app.email;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that starts the mail intent, the context it is built from, and its maker.
 */
public class EmailLauncher {
    public final AppCompatActivity activity;
    public final Context context;
    public final EmailIntentFactory emailIntents;

    public EmailLauncher(AppCompatActivity activity, Context context, EmailIntentFactory emailIntents) {
        this.activity = activity;
        this.context = context;
        this.emailIntents = emailIntents;
    }
}
