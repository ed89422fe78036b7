package app.email;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class DefaultEmailLauncherFactory implements EmailLauncherFactory {
    public final EmailIntentFactory emailIntents;

    public DefaultEmailLauncherFactory(EmailIntentFactory emailIntents) {
        this.emailIntents = emailIntents;
    }

    @Override
    public EmailLauncher createLauncher(AppCompatActivity activity, Context context) {
        return new EmailLauncher(activity, context, emailIntents);
    }
}
