// Stand-in for the maker's analytics SDK: a callback handed to its config; it has no methods.
package b.b.b.b;

public interface a_2 {
}
