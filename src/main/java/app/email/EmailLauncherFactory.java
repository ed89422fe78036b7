package app.email;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Creates the launcher that the activity's menu sends its items through.
 */
public interface EmailLauncherFactory {
    EmailLauncher createLauncher(AppCompatActivity activity, Context context);
}
