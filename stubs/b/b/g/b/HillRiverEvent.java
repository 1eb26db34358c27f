// Replaces an event the maker's SDK posts on the EventBus: the hill and river configs are due a check.
package b.b.g.b;

public class HillRiverEvent {
}
