// Replaces the maker's SDK request layer: turns a reply's body text into its body object (the text).
package lite.kit.http.request;

public class StringParser {
    public Object parse(String text) {
        return text;
    }
}
