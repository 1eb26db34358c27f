// Stand-in for the maker's analytics SDK: the event recorder. It keeps each recorded event as a
// line in events ("basic/name", "view/name", "category/action/label") and logs it.
package platform.kit.analytics;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventRecorder {
    public final List<String> events = new CopyOnWriteArrayList<>();

    public void recordBasic(String name) {
        record("basic/" + name, false);
    }

    public void recordView(String view) {
        record("view/" + view, false);
    }

    public void recordEvent(String category, String action, String label, boolean realTime) {
        record(category + "/" + action + "/" + label, realTime);
    }

    private void record(String line, boolean realTime) {
        events.add(line);
        Log.i("SelfAnalytics", realTime ? line + " (real time)" : line);
    }
}
