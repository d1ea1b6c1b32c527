// Stand-in for Forge's EventBus: priority-ordered listeners dispatched by event class.
package net.minecraftforge.eventbus;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private record L(Class<?> type, EventPriority priority, boolean canceled, Object owner, Consumer<Event> run) {}
    private final List<L> listeners = new CopyOnWriteArrayList<>();

    private synchronized void add(L l) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.compareTo(l.priority) <= 0) i++;
        listeners.add(i, l);
    }

    @Override public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> c = statics ? (Class<?>) target : target.getClass();
        for (Method m : c.getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
            MethodHandle h;
            try { m.setAccessible(true); h = MethodHandles.lookup().unreflect(m); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            MethodHandle bound = statics ? h : h.bindTo(target);
            add(new L(m.getParameterTypes()[0], s.priority(), s.receiveCanceled(), target, e -> {
                try { bound.invoke(e); } catch (Throwable t) { throw EventBus.<RuntimeException>sneaky(t); }
            }));
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X { throw (X) t; }

    @Override public void unregister(Object target) { listeners.removeIf(l -> l.owner == target); }

    @Override public <T extends Event> void addListener(Consumer<T> listener) { addListener(EventPriority.NORMAL, listener); }

    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class) throw new IllegalStateException("Cannot resolve event type of " + listener);
        add(new L(type, priority, false, listener, (Consumer<Event>) listener));
    }

    /**
     * Listener exceptions leave post unhandled, while Forge's bus first hands them to its
     * exception handler.
     */
    @Override public boolean post(Event event) {
        for (L l : listeners)
            if (l.type.isInstance(event) && (l.canceled || !event.isCanceled())) l.run.accept(event);
        return event.isCanceled();
    }
}
