// Stand-in for the maker's ad log model: one ad event, as the ad log request sends it.
package common.sdk.model.ads;

public class AdEvent {
    public String placement;
    public int slotType;
    public int slotIndex;
    /** -1 while the slot has no sub index. */
    public int slotSubIndex = -1;
    public int adType;
    public String callToAction;
    public String cacheUsage;
}
