package dtv.event.constraint;

import java.util.Objects;

import dtv.event.Event;
import dtv.event.IEventConstraint;

/**
 * Lets through the events whose payload equals a value.
 */
public class PayloadConstraint implements IEventConstraint {

    private final Object _payload;

    /**
     * @param argPayload the payload let through
     */
    public PayloadConstraint(Object argPayload) {
        _payload = argPayload;
    }

    @Override
    public boolean isMet(Event argEvent) {
        return Objects.equals(_payload, argEvent.getPayload());
    }
}
