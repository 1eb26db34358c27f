// Replaces the maker's SDK home config model: one section, its type, switch and items.
package base.sdk.model;

import java.util.List;

public class HomeSection {
    private int type;
    private boolean enabled;
    private List<HomeItem> items;

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<HomeItem> getItems() {
        return items;
    }
}
