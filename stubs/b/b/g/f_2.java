// Stand-in for an add-on module of the maker's analytics SDK: keeps its context and number.
package b.b.g;

import android.content.Context;

public class f_2 {
    public final Context context;
    public final int n;

    public f_2(Context context, int n) {
        this.context = context;
        this.n = n;
    }
}
