// Stand-in for an event the maker's ad SDK posts on the EventBus: a rewarded ad was watched.
package b.b.a.a;

public class AdRewardedEvent {
    public int placement;

    public AdRewardedEvent(int placement) {
        this.placement = placement;
    }
}
