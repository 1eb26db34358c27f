// Stand-in for the maker's ad SDK: the unified loader's ads, which share the one ad cache.
package b.b.a.b;

import b.b.a.e.a_2;

public class o {
    /** The loaded ad kept under id (1001 for the unified loader), or null. */
    public static b.b.a.e.a.b_2 a(int id) {
        return a_2.a().a(id);
    }
}
