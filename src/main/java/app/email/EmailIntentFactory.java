package app.email;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.oblato.clearmyvoice.R;

/**
 * Makes the intent that writes a mail to the app's contact address.
 */
public class EmailIntentFactory {

    public Intent createEmailIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        return intent;
    }
}
