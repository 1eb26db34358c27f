// Replaces the maker's SDK home config model: the list of sections (see HomeConfigHelper).
package base.sdk.model;

import java.util.List;

public class HomeContent {
    private List<HomeSection> sections;

    public int getSectionCount() {
        return sections == null ? 0 : sections.size();
    }

    public List<HomeSection> getSections() {
        return sections;
    }
}
