// Stand-in for Fabric API's Event: keeps what is registered for the game to call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    public final List<T> handlers = new ArrayList<>();

    public void register(T handler) {
        handlers.add(handler);
    }
}
