// Stand-in for the maker's ad SDK: the cache of loaded ads by id, which its loaders fill and empty.
package b.b.a.e;

import android.os.Handler;
import android.os.Looper;

import b.b.a.a.AdClosedEvent;
import b.b.a.e.a.b_2;
import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Map<Integer, b_2> ads = new ConcurrentHashMap<>();

    public static a_2 a() {
        return INSTANCE;
    }

    /** The loaded ad for an id, or null. */
    public b_2 a(int id) {
        return ads.get(id);
    }

    /** A load always succeeds, later on the main looper: the ad is kept under id, then reported. */
    public void load(final int id, final Consumer<b_2> report) {
        new Handler(Looper.getMainLooper()).post(() -> {
            b_2 ad = new b_2();
            ads.put(id, ad);
            report.accept(ad);
        });
    }

    /**
     * Shows the ad kept under id: false when there is none; else it leaves the cache and its
     * close goes, on the main looper, to the listener or, without one, to the EventBus.
     */
    public boolean show(int id, final b.b.a.e.c.b_2 listener, final int placement) {
        if (ads.remove(id) == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.b();
            } else {
                EventBus.getDefault().post(new AdClosedEvent(placement));
            }
        });
        return true;
    }
}
