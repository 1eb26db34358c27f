// Stand-in for the maker's analytics SDK: the registry of its add-on modules, which it keeps.
package b.b.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class j {
    private static final j INSTANCE = new j();
    public final List<Object> modules = new CopyOnWriteArrayList<>();

    public static j b() {
        return INSTANCE;
    }

    public void a(Object module) {
        modules.add(module);
    }
}
