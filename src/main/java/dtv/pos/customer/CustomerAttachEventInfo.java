/*
 * Describes when customer-related content should refresh: its constraint matches events that set
 * the customer party on a retail transaction. Each instance carries its own event descriptor named
 * PrivilegedEventDescriptor, created in the constructor and returned unchanged.
 */
package dtv.pos.customer;

import dtv.event.EventDescriptor;
import dtv.event.IEventConstraint;
import dtv.event.IEventSource;
import dtv.pos.framework.html.ContentInfo;
import dtv.xst.dao.trl.IRetailTransaction;

public class CustomerAttachEventInfo
        implements ContentInfo.ICustomRefreshInfo {

    private IEventSource _descriptor;

    /**
     * Create a new CustomerAttachEventInfo instance.
     */
    public CustomerAttachEventInfo() {
        _descriptor =  new EventDescriptor("PrivilegedEventDescriptor");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IEventConstraint getEventConstraint() {
        return IRetailTransaction.SET_CUSTOMERPARTY.toConstraint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IEventSource getEventDescriptor() {
        return _descriptor;
    }

}
