/*
 * Names an audio output file after the current time, in the form CMV_yyyyMMdd_HHmmss.aac.
 */
package app.output;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFileNamer implements FileNamer {

    @Override
    public String createFileName() {
        Date date = new Date();
        // Locale.US keeps the digits ASCII whatever the device locale.
        return "CMV_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date) + ".aac";
    }
}
