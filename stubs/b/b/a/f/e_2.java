// Stand-in for the maker's ad SDK: the loader for ad id 2, which reports its ad as a native one.
package b.b.a.f;

import android.app.Activity;

import b.b.a.e.a_2;

public class e_2 {
    private final int id;
    private b.b.a.e.c.b_2 listener;

    public e_2(Activity activity, int id) {
        this.id = id;
    }

    public void a(b.b.a.e.c.b_2 listener) {
        this.listener = listener;
    }

    /** Loads: the ad is kept under its id and reported as a native ad loaded. */
    public void a() {
        a_2.a().load(id, ad -> listener.a(new b.b.a.e.a.a_2()));
    }

    /** Shows the loaded ad; false when none is loaded. */
    public boolean b() {
        return a_2.a().show(id, listener, id);
    }
}
