package dtv.event.handler;

import dtv.event.Event;
import dtv.event.EventHandler;

/**
 * A handler that drops the events posted while it is still handling one on the same thread, so
 * that changes it makes itself do not bring it back.
 */
public abstract class BlockingHandler extends EventHandler {

    private final ThreadLocal<Boolean> _busy = ThreadLocal.withInitial(() -> Boolean.FALSE);

    @Override
    public void receive(Event argEvent) {
        if (_busy.get()) {
            return;
        }
        _busy.set(Boolean.TRUE);
        try {
            handle(argEvent);
        }
        finally {
            _busy.set(Boolean.FALSE);
        }
    }
}
