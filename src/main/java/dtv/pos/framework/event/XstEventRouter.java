package dtv.pos.framework.event;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.event.IXstEventType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Routes the events of the station (user actions, hardware input): the listeners added for an
 * event type see the events of that type, and the default handler (the op chain processor) sees
 * every event.
 */
public class XstEventRouter implements IXstEventListener {

    private static final Logger logger_ = LogManager.getLogger(XstEventRouter.class);

    private volatile IXstEventListener _defaultHandler;
    private final List<Object[]> _listeners = new CopyOnWriteArrayList<>();

    /**
     * Sets the handler of every event.
     * @param argHandler the handler
     */
    public void setDefaultEventHandler(IXstEventListener argHandler) {
        _defaultHandler = argHandler;
    }

    /**
     * Adds a listener for the events of a type.
     * @param argListener the listener
     * @param argType the event type
     */
    public void addListener(IXstEventListener argListener, IXstEventType argType) {
        _listeners.add(new Object[] {argListener, argType});
    }

    /**
     * Routes an event.
     * @param argEvent the event
     */
    public void fireEvent(IXstEvent argEvent) {
        logger_.debug("event {}", argEvent);
        for (Object[] l : _listeners) {
            if (l[1] == null || l[1].equals(argEvent.getType())) {
                ((IXstEventListener) l[0]).handleXstEvent(argEvent);
            }
        }
        IXstEventListener handler = _defaultHandler;
        if (handler != null) {
            handler.handleXstEvent(argEvent);
        }
        else {
            logger_.warn("no handler for {}", argEvent);
        }
    }

    @Override
    public void handleXstEvent(IXstEvent argEvent) {
        fireEvent(argEvent);
    }
}
