// Stand-in for the maker's analytics SDK: its entry point, one per process; it keeps the config.
package b.b.c;

import android.content.Context;

public class e_2 {
    private static e_2 instance;
    public final Context context;
    public a_2 config;

    private e_2(Context context) {
        this.context = context;
    }

    public static synchronized e_2 a(Context context) {
        if (instance == null) {
            instance = new e_2(context.getApplicationContext());
        }
        return instance;
    }

    public void a(a_2 config) {
        this.config = config;
    }
}
