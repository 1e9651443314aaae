// Stand-in for Forge's InputEvent: a key was pressed on the client.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class Key extends InputEvent {
        public Key(int key) {
        }
    }
}
