/*
 * True when the directory exists already or mkdirs created it, along with any missing parents.
 */
package sdk.util.file;

import java.io.File;

public class FileUtils {
    public static boolean ensureDirectory(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
