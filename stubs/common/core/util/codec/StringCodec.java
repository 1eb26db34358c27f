// Replaces the maker's SDK string codec. decode hands the text back as written: the code's
// hidden strings stay as they are. encode is real Base64 without line wraps.
package common.core.util.codec;

import android.util.Base64;

public class StringCodec {
    public static String decode(String text, String charset) {
        return text;
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // Base64 of data[offset, offset + len); the charset is not used.
    public static String encode(byte[] data, int offset, int len, String charset) {
        return Base64.encodeToString(data, offset, len, Base64.NO_WRAP);
    }
}
