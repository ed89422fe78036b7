package app.output;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares a recording as an AAC audio stream that the receiving app may read.
 */
public class AudioShareIntentFactory implements ShareIntentFactory {

    @Override
    public Intent createIntent(Uri uri, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/aac");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
