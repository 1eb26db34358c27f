// Replaces the maker's SDK event carrying the keyword found in the install referrer.
package base.sdk.growth.event;

public class KeywordEvent {
    public String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
