// Replaces the maker's SDK advertising-id helper. There is no advertising id on this host, so
// every install is organic. transform escapes non-ASCII chars for the request header.
package common.core.util.device;

import android.content.Context;

public class IdUtil {
    // {advertising id, its source}: both empty (organic).
    public static String[] getIds(Context ctx) {
        return new String[] {"", ""};
    }

    // Limit-ad-tracking flag: false, as there is no ad id.
    public static boolean isEnabled(Context ctx) {
        return false;
    }

    // The JSON text with every non-ASCII char written as a JSON unicode escape (backslash, u,
    // four hex digits); JSON readers undo it.
    public static String transform(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 0x7f) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
