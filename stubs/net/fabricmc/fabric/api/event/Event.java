// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** An event: listeners registered in order; the host calls them in that order. */
public final class Event<T> {

    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    /** Host side: the listeners, in the order they were registered. */
    public List<T> listeners() { return listeners; }
}
