// Replaces an event the maker's SDK posts on the EventBus: the install referrer was updated.
package b.b.g.b;

public class ReUpdateEvent {
}
