// Stand-in for the maker's ad SDK: the loader for one ad id, reporting to its listener.
package b.b.a.e;

import android.app.Activity;
import android.view.ViewGroup;

public class l {
    private final int id;
    private b.b.a.e.c.b_2 listener;

    public l(Activity activity, int id) {
        this.id = id;
    }

    /** The load timeout; loads here never time out. */
    public void a(long timeout) {
    }

    public void a(b.b.a.e.c.b_2 listener) {
        this.listener = listener;
    }

    /** Loads: the ad is kept under its id and reported loaded. */
    public void e() {
        a_2.a().load(id, ad -> listener.c(ad.a));
    }

    /** Shows the loaded ad (the container is not used); false when none is loaded. */
    public boolean a(ViewGroup container) {
        return a_2.a().show(id, listener, id);
    }
}
