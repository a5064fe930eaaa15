package nl.zalrefen.app.data;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Legacy crypto helpers: derives the SecurePreferences key from a bundled pad and builds
 * SHA-256 based hashes.
 */
public abstract class LegacyCrypto {

    /** The legacy SecurePreferences key: XOR the pad in 64-byte blocks, Base64(NO_WRAP). */
    public static String generateSecurePreferencesKey() {
        byte[] padding = new byte[64];
        // Trailing bytes that do not fill a whole 64-byte block are not folded in.
        for (int offset = 0; offset + 64 <= Pad.length; offset += 64) {
            for (int j = 0; j < 64; j++) {
                padding[j] ^= Pad[offset + j];
            }
        }
        // NO_WRAP keeps the key on one line; 64 bytes always encode to 88 characters ending in
        // "==".
        return Base64.encodeToString(padding, Base64.NO_WRAP);
    }

    /** SHA-256(first + second + first), UTF-8 of plain concatenation, Base64(NO_PADDING|NO_WRAP). */
    public static String createHash(String first, String second) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The first argument appears twice, so argument order matters: ("a", "b") hashes
            // "aba".
            byte[] bytes = (first + second + first).getBytes("utf-8");
            // The 32-byte digest encodes to 43 characters without padding.
            return Base64.encodeToString(digest.digest(bytes),
                    Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide SHA-256 and UTF-8, so this is not expected to
            // happen.
            throw new Error(e);
        }
    }

    public static final char[] HEX_CHARS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /** Bundled key pad consumed by generateSecurePreferencesKey (placeholder value). */
    public static final byte[] Pad = {(byte) 0x00};
}
