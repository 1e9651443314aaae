// Stand-in for Forge's IEventBus: listeners by event type; post tells whether a listener cancelled.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    boolean post(Event event);

    static IEventBus create() {
        record Listener(Class<?> type, Consumer<Event> action) {}
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
                listeners.add(new Listener(type, (Consumer<Event>) listener));
            }

            // Listeners run in the order they were added, without Forge's priorities, and once the
            // event is cancelled the later ones are skipped.
            public boolean post(Event event) {
                for (Listener listener : List.copyOf(listeners)) {
                    if (event.isCanceled()) break;
                    if (listener.type().isInstance(event)) listener.action().accept(event);
                }
                return event.isCanceled();
            }
        };
    }
}
