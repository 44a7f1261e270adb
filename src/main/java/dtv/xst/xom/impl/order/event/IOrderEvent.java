package dtv.xst.xom.impl.order.event;

import dtv.util.crypto.EncString;

/**
 * An event that carries an order number, e.g. the scan of an order document.
 */
public interface IOrderEvent {
    /** @return the order number */
    String getAccountNumber();

    /** @return the data read, as sensitive data */
    EncString getData();
}
