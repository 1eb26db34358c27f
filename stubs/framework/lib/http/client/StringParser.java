// Replaces the maker's SDK body parser under its old name: the body stays text.
package framework.lib.http.client;

public class StringParser extends lite.kit.http.request.StringParser {
}
