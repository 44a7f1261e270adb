package dtv.data2.access;

import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.EventHandler;
import dtv.event.EventManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Posts the change events of the data models. Posting {@link #CLOSE_EVENT} (on the descriptor of
 * this class) stops the model events until {@link #OPEN_EVENT} is posted, so that a batch of changes
 * does not post one event each.
 */
public final class ModelEventor {

    /** Posted to let model events through again. */
    public static final EventEnum OPEN_EVENT = new EventEnum("open model events");
    /** Posted to hold back model events. */
    public static final EventEnum CLOSE_EVENT = new EventEnum("close model events");

    private static volatile boolean closed_;
    /* The events held back on this thread while it saves, or null. */
    private static final ThreadLocal<List<Runnable>> heldBack_ = new ThreadLocal<>();
    /* The models kept apart: made outside the current work (a transaction made without an id, a sale built outside
       the transaction scope). */
    private static final Set<Object> apart_ = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /** Switches model events on and off on the OPEN and CLOSE events. */
    private static final EventHandler SWITCH = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            if (OPEN_EVENT.equals(argEvent.getName())) {
                closed_ = false;
            } else if (CLOSE_EVENT.equals(argEvent.getName())) {
                closed_ = true;
            }
        }
    };

    private ModelEventor() {
    }

    /** @return the handler to register for this class's descriptor */
    public static EventHandler getSwitchHandler() {
        return SWITCH;
    }

    /**
     * Keeps a model apart: its own changes are posted to no handler (those of the current work's models read
     * the current transaction).
     * @param argModel the model
     */
    public static void keepApart(Object argModel) {
        apart_.add(argModel);
    }

    /**
     * @param argModel a model
     * @return true when the model is kept apart ({@link #keepApart(Object)})
     */
    public static boolean isApart(Object argModel) {
        return apart_.contains(argModel);
    }

    /** @return true while model events are held back */
    public static boolean isClosed() {
        return closed_;
    }

    /**
     * Posts a model change event, unless model events are held back.
     * @param argModel the changed model (the event source)
     * @param argEvent the event
     * @param argPayload the new value
     */
    public static void post(Object argModel, EventEnum argEvent, Object argPayload) {
        post(argModel, argModel, argEvent, argPayload);
    }

    /**
     * Posts a model change event to the handlers on a model, unless model events are held back.
     * @param argModel the model whose handlers hear the event
     * @param argSource the changed model (the event source): that model or a part of it (a document's line)
     * @param argEvent the event
     * @param argPayload the new value
     */
    public static void post(Object argModel, Object argSource, EventEnum argEvent, Object argPayload) {
        if (!closed_) {
            Runnable post = () -> EventManager.getInstance().post(new Event(argSource, argEvent, argPayload), argModel);
            List<Runnable> held = heldBack_.get();
            if (held != null) {
                held.add(post);
            } else {
                post.run();
            }
        }
    }

    /**
     * Holds back the model events of this thread until {@link #postHeldBack()}: the key joins of a save
     * post theirs after it, so that no handler (a list redrawn on the event thread, reading related models)
     * waits for the data store that the save keeps locked.
     */
    public static void holdBack() {
        heldBack_.set(new ArrayList<>());
    }

    /** Posts the events held back on this thread since {@link #holdBack()}. */
    public static void postHeldBack() {
        List<Runnable> held = heldBack_.get();
        heldBack_.remove();
        if (held != null) {
            held.forEach(Runnable::run);
        }
    }
}
