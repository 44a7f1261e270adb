package dtv.pos.framework.ui.model;

import dtv.event.EventEnum;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.ui.UIModelChangeType;
import dtv.pos.iframework.IModel;

/**
 * Base of the UI models: they post their changes as events with themselves as the source.
 */
public abstract class AbstractUIModel implements IModel {

    /** Posts the events of this model. */
    protected final Eventor events_ = new DefaultEventor(this);

    /** Empties the model and posts {@link UIModelChangeType#CLEARED}. */
    public void clearModel() {
        clearModelImpl();
        events_.post(UIModelChangeType.CLEARED, this);
    }

    /** Empties the content of the model. */
    protected abstract void clearModelImpl();

    /**
     * Posts an event of this model.
     * @param argEvent the event
     * @param argPayload the payload
     */
    protected void post(EventEnum argEvent, Object argPayload) {
        events_.post(argEvent, argPayload);
    }
}
