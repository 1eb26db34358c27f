// Stand-in for the maker's analytics SDK: its config builder, which keeps what it is given.
// The fields are named after what AnalyticsInitializer passes to each setter.
package b.b.c;

public class a_2 {
    public String mainServer;
    public String reportServer;
    public String dataServer;
    public int cacheSize;
    public String modulePath;
    public String sessionPath;
    public String syncPath;
    public String updatePath;
    public String settingsPath;
    /** {server, product id}. */
    public String[] partner;
    /** {server, path} given to b(String, String) and to c(String, String). */
    public String[] uploadB;
    public String[] uploadC;
    public b.b.b.b.a_2 callback;
    public b.b.b.b.b_2 eventBridge;

    public void a(String s) {
        mainServer = s;
    }

    public void c(String s) {
        reportServer = s;
    }

    public void b(String s) {
        dataServer = s;
    }

    public void a(int bytes) {
        cacheSize = bytes;
    }

    public void d(String s) {
        modulePath = s;
    }

    public void f(String s) {
        sessionPath = s;
    }

    public void h(String s) {
        syncPath = s;
    }

    public void g(String s) {
        updatePath = s;
    }

    public void e(String s) {
        settingsPath = s;
    }

    public void a(String server, String productId) {
        partner = new String[] {server, productId};
    }

    public void b(String server, String path) {
        uploadB = new String[] {server, path};
    }

    public void c(String server, String path) {
        uploadC = new String[] {server, path};
    }

    public void a(b.b.b.b.a_2 callback) {
        this.callback = callback;
    }

    public void a(b.b.b.b.b_2 eventBridge) {
        this.eventBridge = eventBridge;
    }
}
