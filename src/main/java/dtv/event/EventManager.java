package dtv.event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.ClassUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Delivers posted events to the handlers registered on their source. A descriptor source is
 * matched by name, any other source by identity and by the descriptors of its types. Handlers on
 * the privileged descriptor see the events of every source.
 */
public class EventManager {

    private static final Logger logger_ = LogManager.getLogger(EventManager.class);
    private static final EventManager INSTANCE = new EventManager();
    private static final EventDescriptor PRIVILEGED = new EventDescriptor(EventDescriptor.PRIVILEGED);

    private static final Map<Class<?>, List<EventDescriptor>> TYPES = new ConcurrentHashMap<>();

    private final Map<Object, List<Registration>> _registrations = new HashMap<>();

    /** @return the event manager of the program */
    public static EventManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers a handler for all events of a source.
     * @param argHandler the handler
     * @param argSource the source
     */
    public void registerEventHandler(IEventAware argHandler, Object argSource) {
        registerEventHandler(argHandler, argSource, null);
    }

    /**
     * Registers a handler for the events of a source that pass a constraint.
     * @param argHandler the handler
     * @param argSource the source
     * @param argConstraint the constraint, or null for all events
     */
    public synchronized void registerEventHandler(IEventAware argHandler, Object argSource,
            IEventConstraint argConstraint) {
        if (argSource == null || argHandler == null) {
            return;
        }
        // sources that are gone, and lists whose handlers are all gone, go too
        _registrations.entrySet().removeIf(e -> {
            e.getValue().removeIf(r -> r._handler.get() == null);
            return e.getValue().isEmpty()
                    || (e.getKey() instanceof Identity && ((Identity) e.getKey())._object.get() == null);
        });
        _registrations.computeIfAbsent(key(argSource), k -> new ArrayList<>())
                .add(new Registration(argHandler, argConstraint));
    }

    /**
     * Removes a handler from a source.
     * @param argHandler the handler
     * @param argSource the source
     */
    public synchronized void deregisterEventHandler(IEventAware argHandler, Object argSource) {
        if (argSource == null) {
            return;
        }
        List<Registration> regs = _registrations.get(key(argSource));
        if (regs != null) {
            regs.removeIf(r -> r._handler.get() == argHandler || r._handler.get() == null);
            if (regs.isEmpty()) {
                _registrations.remove(key(argSource));
            }
        }
    }

    /**
     * Removes all handlers from a source.
     * @param argSource the source
     */
    public synchronized void deregisterEventHandlers(Object argSource) {
        if (argSource != null) {
            _registrations.remove(key(argSource));
        }
    }

    /**
     * Delivers an event to the handlers on its source and to the privileged handlers.
     * @param argEvent the event
     */
    public void post(Event argEvent) {
        post(argEvent, argEvent.getSource());
    }

    /**
     * Delivers an event to the handlers on a target. A target other than the event's source (a model passing
     * on the change of a part of it, e.g. a document of its line) reaches its own handlers alone.
     * @param argEvent the event
     * @param argTarget the object whose handlers hear the event
     */
    public void post(Event argEvent, Object argTarget) {
        List<Registration> targets = new ArrayList<>();
        synchronized (this) {
            // the handlers of objects that are gone (models registering theirs and never taking them back) go too
            addLive(targets, _registrations.get(key(argTarget)));
            // a descriptor named after a class (new EventDescriptor(X.class)) hears the events of every X
            if (argTarget == argEvent.getSource() && argTarget != null && !(argTarget instanceof EventDescriptor)) {
                for (EventDescriptor type : typesOf(argEvent.getSource().getClass())) {
                    addLive(targets, _registrations.get(type));
                }
            }
            if (argTarget == argEvent.getSource() && !PRIVILEGED.equals(argEvent.getSource())) {
                addLive(targets, _registrations.get(PRIVILEGED));
            }
        }
        for (Registration reg : targets) {
            IEventAware handler = reg._handler.get();
            if ((reg._constraint == null || reg._constraint.isMet(argEvent))
                    && handler instanceof EventHandler) {
                try {
                    ((EventHandler) handler).receive(argEvent);
                }
                catch (RuntimeException ex) {
                    logger_.error("handler failed on " + argEvent, ex);
                }
            }
        }
    }

    /* adds the registrations whose handlers still live, dropping the others from the list */
    private static void addLive(List<Registration> argTargets, List<Registration> argRegs) {
        if (argRegs != null) {
            argRegs.removeIf(r -> r._handler.get() == null);
            argTargets.addAll(argRegs);
        }
    }

    /* the descriptors of a class, its superclasses and its interfaces */
    private static List<EventDescriptor> typesOf(Class<?> argClass) {
        return TYPES.computeIfAbsent(argClass, c -> {
            List<EventDescriptor> types = new ArrayList<>();
            types.add(new EventDescriptor(c));
            ClassUtils.getAllSuperclasses(c).forEach(t -> types.add(new EventDescriptor(t)));
            ClassUtils.getAllInterfaces(c).forEach(t -> types.add(new EventDescriptor(t)));
            return types;
        });
    }

    private static Object key(Object argSource) {
        return (argSource instanceof EventDescriptor) ? argSource : new Identity(argSource);
    }

    /** A source compared by identity, held weakly. */
    private static final class Identity {
        private final WeakReference<Object> _object;
        private final int _hash;

        Identity(Object argObject) {
            _object = new WeakReference<>(argObject);
            _hash = System.identityHashCode(argObject);
        }

        @Override
        public boolean equals(Object argOther) {
            if (this == argOther) {
                return true;
            }
            Object object = _object.get();
            return (argOther instanceof Identity) && object != null && ((Identity) argOther)._object.get() == object;
        }

        @Override
        public int hashCode() {
            return _hash;
        }
    }

    /**
     * A handler with its constraint. The handler is held weakly: it is heard as long as its owner (the model or
     * view whose field it is) is in use, and goes with it.
     */
    private static final class Registration {
        private final WeakReference<IEventAware> _handler;
        private final IEventConstraint _constraint;

        Registration(IEventAware argHandler, IEventConstraint argConstraint) {
            _handler = new WeakReference<>(argHandler);
            _constraint = argConstraint;
        }
    }
}
