// Stand-in for an event the maker's ad SDK posts on the EventBus: an ad was clicked.
package b.b.a.a;

public class AdClickEvent {
    public int type;

    public AdClickEvent(int type) {
        this.type = type;
    }
}
