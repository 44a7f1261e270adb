package dtv.pos.register;

import dtv.pos.framework.event.XstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.event.IXstEventType;

/**
* An operation request that creates an event with all currently selected list items as data
* property of the event.
*/

public abstract class AbstractMakeMultipleSelectionDataEvent extends
AbstractMakeSelectedDataEvent {

    private static final long serialVersionUID = 1L;


    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void handleRequest(IXstEventListener argListener) {
        // Unlike the base class, the whole selection list is passed as event data, and it may be
        // null or empty.
        argListener.handleXstEvent(new XstEvent(new IXstEventType() {
        },
                getSelection()));
    }
}
