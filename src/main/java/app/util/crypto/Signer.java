/*
 * sign digests the text with MD5, and hex encodes it. hex is shared with FileMd5, so both produce
 * the same text format.
 */
package app.util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request text: the lower-case hex MD5 of its UTF-8 bytes.
 */
public class Signer {
    public static String sign(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x pads to two digits and prints a negative byte as its unsigned value, e.g. 5
            // gives "05" and -1 gives "ff". A 16-byte digest gives 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
