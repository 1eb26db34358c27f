// Replaces the maker's SDK shift cipher: every char of the text moved by n.
package common.core.util.codec;

public class TextCipher {
    public static String shift(String text, int n) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] + n);
        }
        return new String(chars);
    }
}
