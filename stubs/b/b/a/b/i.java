// Stand-in for the maker's ad SDK: the per-id threshold above which a loaded ad's d shows
// "loading"; 0 for every id here.
package b.b.a.b;

public class i {
    public static int a(int id) {
        return 0;
    }
}
