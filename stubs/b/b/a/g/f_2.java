// Stand-in for the maker's ad SDK: the unified loader. Its ads are kept under the shared id 1001
// and it reports on the EventBus (AdLoadedEvent, AdClosedEvent) with the id it was made for.
package b.b.a.g;

import android.app.Activity;

import b.b.a.a.AdLoadedEvent;
import b.b.a.e.a_2;
import de.greenrobot.event.EventBus;

public class f_2 {
    private final int id;

    public f_2(Activity activity, int id) {
        this.id = id;
    }

    /** Loads: the ad is kept under 1001 and posted as AdLoadedEvent(id). */
    public void a() {
        a_2.a().load(1001, ad -> EventBus.getDefault().post(new AdLoadedEvent(id)));
    }

    /** Shows the ad kept under 1001 for placement; false when none is loaded. */
    public boolean a(int placement) {
        return a_2.a().show(1001, null, placement);
    }
}
