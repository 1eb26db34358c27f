// Replaces the maker's SDK home config model: one item, naming an ad placement.
package base.sdk.model;

public class HomeItem {
    private String placementId;

    public String getPlacementId() {
        return placementId;
    }
}
