/*
 * Wraps android.util.Log, writing every message at error or wtf priority under one shared tag.
 * debug and debugDump log only when debugEnabled is set, which init derives from the tag's
 * loggability or a debug build type. logErrorAtLevel and logObject log only while logLevel is at
 * most Log.DEBUG, and the rest always log. formatMessage applies the caller's format, then walks
 * the stack to find the first frame outside this class.
 */
package sdk.util;

import android.util.Log;

import java.util.Locale;

public class Logger {

    public static String tag;
    public static boolean debugEnabled;

    /**
     * Defaults to 0, below Log.DEBUG (3), so the level-gated methods log unless it is raised.
     */
    public static int logLevel;

    public static void init(String tag, String buildType) {
        // Called from SdkEntry's static initializer; the tag is stored upper-cased.
        Logger.tag = tag.toUpperCase();
        debugEnabled = Log.isLoggable(Logger.tag, Log.VERBOSE) || "debug".equalsIgnoreCase(buildType);
    }

    public static void logErrorAtLevel(String fmt, Object... args) {
        if (Log.DEBUG >= logLevel) {
            Log.e(tag, formatMessage(fmt, args));
        }
    }

    public static void debugDump(Object object) {
        if (debugEnabled) {
            object = (object == null) ? "null" : object.toString();
            Log.e(tag, formatMessage("", object));
        }
    }

    public static void debug(String fmt, Object... args) {
        if (debugEnabled) {
            Log.e(tag, formatMessage(fmt, args));
        }
    }

    public static void wtf(String fmt, Object... args) {
        Log.wtf(tag, formatMessage(fmt, args));
    }

    public static void logObject(Object object) {
        if (Log.DEBUG >= logLevel) {
            object = (object == null) ? "null" : object.toString();
            Log.e(tag, formatMessage("", object));
        }
    }

    public static void dumpObject(Object object) {
        object = (object == null) ? "null" : object.toString();
        Log.e(tag, formatMessage("", object));
    }

    public static void logError(String fmt, Object... args) {
        Log.e(tag, formatMessage(fmt, args));
    }

    public static String formatMessage(String text, Object... args) {
        if (null != args) {
            // A null varargs array skips formatting, but an empty one still runs String.format, so
            // a literal % in text must be written as %%.
            text = String.format(Locale.US, text, args);
        }
        Throwable t = new Throwable().fillInStackTrace();
        StackTraceElement[] stackTraceElementList = t.getStackTrace();

        // 从调用栈中找出调用方的类名和方法名
        String caller = "<unknown>";
        // Frame 0 and every Logger frame are skipped, so the first remaining frame is the caller;
        // names are cut at the last '.' and '$', so sdk.entry.SdkEntry$1.onResult becomes
        // 1.onResult.
        for (int i = 1; i < stackTraceElementList.length; i++) {
            if (stackTraceElementList[i].getClassName().equals(Logger.class.getName())) {
                continue;
            }
            String callerClassName = stackTraceElementList[i].getClassName();
            callerClassName = callerClassName.substring(callerClassName.lastIndexOf('.') + 1);
            callerClassName = callerClassName.substring(callerClassName.lastIndexOf('$') + 1);

            caller = callerClassName + "." + stackTraceElementList[i].getMethodName();
            break;
        }
        return String.format(Locale.US, "",
                Thread.currentThread().getId(),
                caller,
                text);
    }
}
