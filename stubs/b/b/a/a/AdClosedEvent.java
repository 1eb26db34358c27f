// Stand-in for an event the maker's ad SDK posts on the EventBus: an ad was closed.
package b.b.a.a;

public class AdClosedEvent {
    public int placement;

    public AdClosedEvent(int placement) {
        this.placement = placement;
    }
}
