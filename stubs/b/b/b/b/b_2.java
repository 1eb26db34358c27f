// Stand-in for the maker's analytics SDK: the bridge its config hands events to.
package b.b.b.b;

import android.os.Bundle;

public interface b_2 {
    /** An event by category, action and label. */
    void a(String category, String action, String label);

    /** An event by type with its parameters. */
    void a(String eventType, Bundle params);
}
