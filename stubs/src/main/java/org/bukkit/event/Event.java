// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.Event.
package org.bukkit.event;

public abstract class Event {
    /**
     * Kept but never exposed. The library offers isAsynchronous() for it.
     */
    private final boolean async;

    public Event() { this(false); }
    public Event(boolean isAsync) { this.async = isAsync; }

    public String getEventName() { return getClass().getSimpleName(); }
    public abstract HandlerList getHandlers();
}
