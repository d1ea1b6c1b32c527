// Stand-in for Forge's InputEvent: raw mouse buttons and interaction key presses.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    public abstract static class MouseButton extends InputEvent {
        private final int button, action;

        /**
         * The modifiers argument is dropped here; Forge keeps it for getModifiers().
         */
        protected MouseButton(int button, int action, int modifiers) { this.button = button; this.action = action; }

        public int getButton() { return button; }
        public int getAction() { return action; }

        @Cancelable
        public static class Pre extends MouseButton {
            public Pre(int button, int action, int modifiers) { super(button, action, modifiers); }
        }
    }

    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private boolean swingHand = true;

        public void setSwingHand(boolean value) { swingHand = value; }
        public boolean shouldSwingHand() { return swingHand; }
    }
}
