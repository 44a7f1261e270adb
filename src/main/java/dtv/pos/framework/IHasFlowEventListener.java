package dtv.pos.framework;

import dtv.event.IEventSource;

/**
 * An object that listens to the flow of the station (e.g. to forget its data when the transaction
 * ends). Beans of this kind are registered at start-up with the transaction scope as flow source.
 */
public interface IHasFlowEventListener {

    /**
     * Registers the object's handlers with the flow source.
     * @param argFlowEventSource the source of the flow events (the transaction scope)
     */
    void registerEventListener(IEventSource argFlowEventSource);
}
