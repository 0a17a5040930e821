/*
 * Null-safe checks: isNotEmpty is false for null or empty text, and isEqual treats two nulls as
 * equal.
 */
package sdk.util;

public class Constants {
    public static final String DEFAULT_CHANNEL = "";

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
