/*
 * Turns a Uri and its File into an Intent; implementations choose the action.
 */
package app.output;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public interface ShareIntentFactory {
    Intent createIntent(Uri uri, File file);
}
