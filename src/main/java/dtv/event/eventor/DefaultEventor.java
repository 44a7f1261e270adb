package dtv.event.eventor;

import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.EventManager;
import dtv.event.Eventor;

/**
 * Posts events for one source through the program's {@link EventManager}.
 */
public class DefaultEventor implements Eventor {

    private final Object _source;

    /**
     * @param argSource the source of the posted events
     */
    public DefaultEventor(Object argSource) {
        _source = argSource;
    }

    @Override
    public void post(EventEnum argName) {
        post(argName, null);
    }

    @Override
    public void post(EventEnum argName, Object argPayload) {
        EventManager.getInstance().post(new Event(_source, argName, argPayload));
    }

    @Override
    public void post(String argName, Object argPayload) {
        post(new EventEnum(argName), argPayload);
    }
}
