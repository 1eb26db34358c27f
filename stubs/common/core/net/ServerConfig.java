// Replaces the maker's SDK request layer: the server names, and the server URL setting.
package common.core.net;

public class ServerConfig {
    public enum HostType { BASE_IF }

    public static String getBaseUrl() {
        return "https://api.studio.example";
    }

    public static String getTimePath() {
        return "time/now";
    }

    public static String getStatUrl() {
        return "https://stat.studio.example";
    }

    /**
     * With the JVM system property server.url set (e.g. http://127.0.0.1:54321), the url's
     * scheme, host and port are replaced by it and its path is kept; unset, the url is as given.
     */
    public static String resolve(String url) {
        String server = System.getProperty("server.url");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (slash < 0 ? "" : url.substring(slash));
    }
}
