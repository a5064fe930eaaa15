/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher). The registry serves it, but its
 * encryption lives in native libraries built for Android devices, which a JVM under Robolectric can't load. Only the
 * member the app calls: the passphrase's bytes.
 */
package net.sqlcipher.database;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SQLiteDatabase {
    public static byte[] getBytes(char[] data) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        return Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
    }
}
