/*
 * Streams the file through MD5 in 8192-byte chunks and hex-encodes the digest with Signer.hex, so
 * the result matches Signer.sign's format.
 */
package sdk.util.hash;

import app.util.crypto.Signer;

import java.io.FileInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileMd5 {
    /**
     * @return the file's MD5 in lower-case hex, or "" when it can't be read
     */
    public static String calculate(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return Signer.hex(digest.digest());
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            // A missing or unreadable file gives "". try-with-resources closes the stream on
            // either path.
            return "";
        }
    }
}
