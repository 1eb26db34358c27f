// Stand-in for the maker's ad SDK: a loaded native ad, as its listener receives it.
package b.b.a.e.a;

public class a_2 {
}
