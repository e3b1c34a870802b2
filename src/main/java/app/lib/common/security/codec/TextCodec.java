/*
 * A symmetric text codec. encode converts text to UTF-8, XORs it with the repeating key bytes and
 * Base64-encodes the result without line breaks. decode reverses those steps, so decode(encode(t,
 * k), k) returns t. The public key field holds the default key.
 */
package app.lib.common.security.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of the app-config reply between app and server: the UTF-8 bytes of the text,
 * XORed with the bytes of the key (repeated), in Base64.
 */
public class TextCodec {

    public static final String key = "xunjituoke";

    public static String decode(String data, String key) {
        if (data == null) {
            return null;
        }
        // Null data gives null. Invalid Base64 makes Base64.decode throw IllegalArgumentException.
        byte[] bytes = xor(Base64.decode(data, Base64.DEFAULT), key);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String encode(String text, String key) {
        byte[] bytes = xor(text.getBytes(StandardCharsets.UTF_8), key);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] xor(byte[] bytes, String key) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[bytes.length];
        // Byte i is XORed with key byte i mod key length; with a 3-byte key, for example, byte 4
        // uses key byte 1. Applying the same XOR twice restores the input, which is why both
        // directions share this method.
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
        }
        return out;
    }
}
