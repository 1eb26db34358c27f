// Replaces an event the maker's SDK posts on the EventBus: the server config changed.
package b.b.d.c;

public class ConfigChangedEvent {
}
