// Stand-in for an event the maker's ad SDK posts on the EventBus: a reward was given for an ad.
package b.b.a.a;

public class AdRewardEvent {
    public int placement;
    public int amount;

    public AdRewardEvent(int placement, int amount) {
        this.placement = placement;
        this.amount = amount;
    }
}
