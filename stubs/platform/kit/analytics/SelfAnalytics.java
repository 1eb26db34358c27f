// Stand-in for the maker's analytics SDK: keeps what it is given (app id, report url, debug
// flag, started, user groups); its recorder keeps and logs the events.
package platform.kit.analytics;

import android.content.Context;

import org.json.JSONArray;

public class SelfAnalytics {
    public final String appId;
    public final String url;
    public boolean debug;
    public boolean started;
    public JSONArray userGroups;
    private final EventRecorder recorder = new EventRecorder();

    private SelfAnalytics(String appId, String url) {
        this.appId = appId;
        this.url = url;
    }

    public static SelfAnalytics create(Context context, String appId, String url, Object options) {
        return new SelfAnalytics(appId, url);
    }

    public EventRecorder getRecorder() {
        return recorder;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void start() {
        started = true;
    }

    public void setUserGroups(JSONArray userGroups) {
        this.userGroups = userGroups;
    }
}
