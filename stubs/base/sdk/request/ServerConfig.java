// Replaces the maker's SDK server settings under their old name (the URLs are common.core.net.ServerConfig's).
package base.sdk.request;

public class ServerConfig {
    public enum ServerType { BASE_IF }

    public static String getEnvironment() {
        return "release";
    }
}
