// Stand-in for an event the maker's ad SDK posts on the EventBus: an ad was loaded.
package b.b.a.a;

public class AdLoadedEvent {
    public int placement;

    public AdLoadedEvent(int placement) {
        this.placement = placement;
    }
}
