/*
 * Formats seconds since the epoch with the given pattern, the US locale and the default time zone.
 */
package sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatDate(int seconds, String pattern) {
        // The long literal widens the product, so a large second count doesn't overflow int.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000L));
    }
}
