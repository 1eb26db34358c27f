// Stand-in for the maker's ad SDK: the ad object its listener receives; a is the ad network.
package b.b.a.e.d;

public class b_2 {
    public String a = "am";
}
