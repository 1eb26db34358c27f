// Stand-in for the maker's ad SDK: a loaded ad in its cache. Every ad here is from network "am"
// with d 0 (a test may raise d to pass the loading threshold of b.b.a.b.i).
package b.b.a.e.a;

public class b_2 {
    public b.b.a.e.d.b_2 a = new b.b.a.e.d.b_2();
    public int d;
}
