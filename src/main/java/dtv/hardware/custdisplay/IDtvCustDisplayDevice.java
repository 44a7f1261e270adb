package dtv.hardware.custdisplay;

import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.IEventSource;
import dtv.hardware.IDtvDevice;
import dtv.pos.framework.scope.ValueKey;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * A customer display device (line display).
 */
public interface IDtvCustDisplayDevice extends IDtvDevice {

    /** The transaction scope key of the line item the display shows instead of the last one. */
    ValueKey<IRetailTransactionLineItem> CURRENT_CUST_DISPLAY_LINE_ITEM =
            new ValueKey<>(IRetailTransactionLineItem.class, "CURRENT_CUST_DISPLAY_LINE_ITEM");

    /** Where the customer displays hear that a tender was cancelled. */
    IEventSource TENDER_CANCELLED_EVENT_DESCRIPTOR = new EventDescriptor("CustDisplayTenderCancelled");

    /** The event posted when a tender was cancelled. */
    EventEnum TENDER_CANCELLED_EVENT = new EventEnum("cancel tender");
}
